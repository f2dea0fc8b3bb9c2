/*
 * Presenter that stores a new address locally: addMyAddress writes the MyAddress through the
 * application's JalriroDb and then reports success to the attached view.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.github.jalriro.db.JalriroDb;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MyAddress;
import com.valvito.xzcitycard.mvpview.AddMyAddressMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import javax.inject.Inject;

public class AddMyAddressPresenter extends BasePresenter<AddMyAddressMvpView> {
    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public AddMyAddressPresenter() {

    }

    public void addMyAddress(MyAddress myAddress){
        JalriroDb mJalriroDb = CustomApp.getInstance().getJalriroDb();
        mJalriroDb.save(myAddress);
        // Reached only if save returns normally; an exception thrown by save skips this view
        // callback.
        getMvpView().onSuccess();
    }
}
