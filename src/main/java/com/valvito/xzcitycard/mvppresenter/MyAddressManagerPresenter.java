/*
 * Lists and deletes MyAddress records stored in the app-wide JalriroDb obtained from CustomApp. No
 * network call is made, although a NetworkDateSource is held. getMyAddress reports either the
 * loaded list or a failure message to the view. deletMyAddress removes one entity and notifies the
 * view of nothing.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.github.jalriro.db.JalriroDb;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MyAddress;
import com.valvito.xzcitycard.mvpview.MyAddressManagerMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import java.util.List;

import javax.inject.Inject;

public class MyAddressManagerPresenter extends BasePresenter<MyAddressManagerMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public MyAddressManagerPresenter() {

    }

    public void getMyAddress() {
        JalriroDb mJalriroDb = CustomApp.getInstance().getJalriroDb();
        List<MyAddress> list = mJalriroDb.findAllByWhereStr(MyAddress.class, "");
        // A null result and an empty list are treated the same. In both cases the view gets
        // onFailure with a fixed message instead of an empty list.
        if (list ==null ||list.size()==0){
            getMvpView().onFailure("没有数据");
        }else
            getMvpView().onSuccess(list);
    }

    /**
     * The view is not refreshed here. A screen showing the list must call getMyAddress again to
     * reflect the deletion.
     */
    public void deletMyAddress(MyAddress entity) {
        JalriroDb mJalriroDb = CustomApp.getInstance().getJalriroDb();
        mJalriroDb.delete(entity);

    }
}
