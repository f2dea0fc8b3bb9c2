/*
 * Presenter for booking cars: it loads a user's past orders page by page, places a new order and
 * cancels one, each through NetworkDateSource with a result callback and an error callback. All
 * three report through the view's shared onSuccess and onError, told apart only by the second
 * argument, which is the caller's isRefush, 2 or 3. On failed or errored history and cancel
 * requests the view still gets onSuccess, with an empty string in place of a bean.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.AppointCarInsertOrderBean;
import com.valvito.xzcitycard.bean.AppointCarOrderBean;
import com.valvito.xzcitycard.bean.CancleApppointCarBean;
import com.valvito.xzcitycard.bean.reqbean.CarOrder;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.mvpview.AppointCarMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;
import com.valvito.xzcitycard.utils.gaodeMap.LocationInfo;

import javax.inject.Inject;

public class AppointCarPresenter extends BasePresenter<AppointCarMvpView> {
    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public AppointCarPresenter() {

    }

    /**
     * 获取预约用车订单历史数据
     * @param userId
     * @param page 第几页
     * @param rows 多少行
     */
    public void getAppointCarHistory(String  userId, final Integer  page, final Integer  rows, final Integer isRefush) {
        CarOrder  rw = new CarOrder();
        // userId must be a decimal integer string; parseInt throws NumberFormatException for null
        // or non-numeric input before any request is sent.
        rw.setUserId(Integer.parseInt(userId));
        // page and rows travel as strings built by concatenation, e.g. page 2 and rows 10 become
        // "2" and "10"; a null Integer becomes "null".
        mNetworkDateSource.getCarOrdersForPage(rw, ""+page, ""+rows,new SubscribeResult<BaseRes<AppointCarOrderBean>>() {
            @Override
            protected void onOk(BaseRes<AppointCarOrderBean> response) {
                AppointCarOrderBean bean = response.getReturnValue();
                getMvpView().onSuccess(bean, isRefush );
            }
            @Override
            protected void onFailure(BaseRes<AppointCarOrderBean> response) {
                getMvpView().onSuccess("", isRefush);
            }
        },new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().onSuccess("", isRefush);
            }
        });
    }

    /**
     * 插入订单
     * @param userId
     * @param startlocationInfo 起点坐标
     * @param endlocationInfo  终点
     * @param phone 乘车人手机号码
     * @param startTime 出发时间
     */
    public  void insertOrder(String  userId, LocationInfo startlocationInfo, String endlocationInfo, String phone, final String startTime){
        // The dialog is dismissed on every path below: ok result, failure result and thrown error.
        getMvpView().showLoadingDialog();
        mNetworkDateSource.insertAppointCarOrder(userId, startlocationInfo, endlocationInfo,phone, startTime, new SubscribeResult<BaseRes<AppointCarInsertOrderBean>>() {
            @Override
            protected void onOk(BaseRes<AppointCarInsertOrderBean> response) {
                getMvpView().dismissLoadingDialog();
                AppointCarInsertOrderBean bean = response.getReturnValue();
                // A returned state of 1 counts as a placed order; any other state value goes to
                // onError.
                if(bean.getState() == 1){
                    getMvpView().onSuccess("", 2);
                }else{
                    getMvpView().onError("",2 );
                }
            }
            @Override
            protected void onFailure(BaseRes<AppointCarInsertOrderBean> response) {
                // A failed response only closes the dialog; the view gets neither onSuccess nor
                // onError here.
                getMvpView().dismissLoadingDialog();
            }
        },new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }

    /**
     * 取消预约的订单
     * @param orderId
     * @param userId
     */
    public void cancleAppointCar(String  orderId, String userId){
        // No loading dialog is shown for cancelling, unlike insertOrder.
        mNetworkDateSource.cancleAppointCar(orderId, userId, new SubscribeResult<BaseRes<CancleApppointCarBean>>() {
            @Override
            protected void onOk(BaseRes<CancleApppointCarBean> response) {
                CancleApppointCarBean bean = response.getReturnValue();
                getMvpView().onSuccess(bean, 3 );
            }
            @Override
            protected void onFailure(BaseRes<CancleApppointCarBean> response) {
                getMvpView().onSuccess("", 3);
            }
        },new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().onSuccess("", 3);
            }
        });
    }
}
