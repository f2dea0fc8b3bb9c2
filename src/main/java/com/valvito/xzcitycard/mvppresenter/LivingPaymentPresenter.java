/*
 * Runs the living-payment confirmation flow: it picks payee units for a service code locally,
 * queries the amount owed, creates an order and then pays it. Results reach the view through
 * shared onSuccess and onError methods whose int argument is a step tag: 1 for the unit list and
 * the created order, 2 for the amount query and the payment. The view therefore has to tell calls
 * with the same tag apart by the type of the object it receives. Every network step shows the
 * loading dialog and closes it on each path, but a thrown error only closes it and sends no
 * onError.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.PayOrder;
import com.valvito.xzcitycard.bean.PaymentInfo;
import com.valvito.xzcitycard.bean.PaymentMonery;
import com.valvito.xzcitycard.bean.PaymentUnit;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.mvpview.LivingPaymentMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Describe:生活缴费确认缴费界面逻辑
 */
public class LivingPaymentPresenter extends BasePresenter<LivingPaymentMvpView> {

    private NetworkDateSource mNetworkDateSource;

    @Inject
    public LivingPaymentPresenter() {
        mNetworkDateSource = NetworkDateSource.getInstance();
    }

    /**
     * Builds the list from a fixed table without any network call. An unknown or null code gives
     * an empty list, which is still delivered as onSuccess(list, 1). For example, "001" gives two
     * units coded 051602 and 051603, while "002" and "0021" both give code 051601 and differ only
     * in business types (0004/0005 versus 0001/0002).
     */
    public void getPaymentUnit(String code) {
        List<PaymentUnit> list = new ArrayList<>();
        if ("002".equals(code)) {
            PaymentUnit unit = new PaymentUnit();
            unit.setCode("051601");
            unit.setUnit("徐州供电公司");
            unit.setBusinesstype("0004");
            unit.setBusinesstype2("0005");
            list.add(unit);
        } else if ("0021".equals(code)) {
            PaymentUnit unit = new PaymentUnit();
            unit.setCode("051601");
            unit.setUnit("徐州供电公司");
            unit.setBusinesstype("0001");
            unit.setBusinesstype2("0002");
            list.add(unit);
        } else if ("001".equals(code)) {
            PaymentUnit unit = new PaymentUnit();
            unit.setCode("051602");
            unit.setUnit("淮海首创");
            unit.setBusinesstype("0001");
            unit.setBusinesstype2("0002");
            list.add(unit);

            PaymentUnit unit2 = new PaymentUnit();
            unit2.setCode("051603");
            unit2.setUnit("淮海康宏");
            unit2.setBusinesstype("0001");
            unit2.setBusinesstype2("0002");
            list.add(unit2);
        } else if ("003".equals(code)) {
            PaymentUnit unit = new PaymentUnit();
            unit.setCode("051601");
            unit.setUnit("徐州港华燃气公司");
            unit.setBusinesstype("0001");
            unit.setBusinesstype2("0002");
            list.add(unit);
        } else if ("004".equals(code)) {
            PaymentUnit unit = new PaymentUnit();
            unit.setCode("051601");
            unit.setUnit("江苏有线徐州分公司");
            unit.setBusinesstype("0004");
            unit.setBusinesstype2("0005");
            list.add(unit);
        } else if ("0041".equals(code)) {
            PaymentUnit unit = new PaymentUnit();
            unit.setCode("051601");
            unit.setUnit("江苏有线徐州分公司");
            unit.setBusinesstype("0001");
            unit.setBusinesstype2("0002");
            list.add(unit);
        }

        // Delivered synchronously and without the loading dialog, because no request is made.
        getMvpView().onSuccess(list, 1);
    }

    public void getPaymentMonery(String servicetype, String userid, String area, String businesstype) {
        getMvpView().showLoadingDialog();
        // onOk passes the returned PaymentMonery with tag 2; onFailure forwards the server message
        // with the same tag.
        mNetworkDateSource.getPaymentMonery(servicetype, userid, area, businesstype, new SubscribeResult<BaseRes<PaymentMonery>>() {
            @Override
            protected void onOk(BaseRes<PaymentMonery> response) {
                getMvpView().dismissLoadingDialog();
                PaymentMonery monery = response.getReturnValue();
                getMvpView().onSuccess(monery, 2);
            }

            @Override
            protected void onFailure(BaseRes<PaymentMonery> response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onError(response.getMessage(), 2);
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }

    /**
     * monery must be non-null, and its encrytype, userid, attach, orderid and tradeid are
     * forwarded as is. totalFee becomes text through string concatenation, so 150 becomes "150"
     * and a null Integer becomes "null" instead of throwing.
     */
    public void getOrder(PaymentMonery monery, Integer totalFee) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.getOrder(monery.getEncrytype(), monery.getUserid(), monery.getAttach(), monery.getOrderid(), totalFee+"", monery.getTradeid(), new SubscribeResult<BaseRes<PayOrder>>() {
            @Override
            protected void onOk(BaseRes<PayOrder> response) {
                getMvpView().dismissLoadingDialog();
                PayOrder payOrder = response.getReturnValue();
                getMvpView().onSuccess(payOrder, 1);
            }

            @Override
            protected void onFailure(BaseRes<PayOrder> response) {
                // Here onError runs before the dialog is dismissed, the reverse of the order used
                // in getPaymentMonery.
                getMvpView().onError(response.getMessage(), 1);
                getMvpView().dismissLoadingDialog();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }

    /**
     * The payment result and the amount-query result both use tag 2, so the view tells them apart
     * by object type (PaymentInfo versus PaymentMonery).
     */
    public void pay(String cardid, String password, String orderId, String businesstype) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.paymentMonery(cardid, password, orderId, businesstype, new SubscribeResult<BaseRes<PaymentInfo>>() {
            @Override
            protected void onOk(BaseRes<PaymentInfo> response) {
                getMvpView().dismissLoadingDialog();
                getMvpView().onSuccess(response.getReturnValue(), 2);
            }

            @Override
            protected void onFailure(BaseRes<PaymentInfo> response) {
                getMvpView().onError(response.getMessage(), 2);
                getMvpView().dismissLoadingDialog();
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }
}
