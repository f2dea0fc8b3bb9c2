/*
 * Declares the per-activity Dagger component, which fills the @Inject fields of each listed
 * activity from ActivityModule plus whatever ApplicationComponent exposes. ApplicationComponent is
 * a dependency rather than a parent, so only its provision methods (context, application, event
 * bus and database) reach these activities. An activity must call its own inject overload before
 * touching injected fields. Dagger picks the overload by the argument's declared type, so a
 * subclass passed here gets only the members of the listed class injected.
 */
package com.valvito.xzcitycard.injection.component;

import com.valvito.xzcitycard.injection.PerActivity;
import com.valvito.xzcitycard.injection.module.ActivityModule;
import com.valvito.xzcitycard.mvpview.activity.AddMyAddressActivity;
import com.valvito.xzcitycard.mvpview.activity.AppiontCarHistoryActivity;
import com.valvito.xzcitycard.mvpview.activity.ApplyHuiCardActivity;
import com.valvito.xzcitycard.mvpview.activity.AppointCarActivity;
import com.valvito.xzcitycard.mvpview.activity.BindingBusCardActivity;
import com.valvito.xzcitycard.mvpview.activity.CityCardApplyActivity;
import com.valvito.xzcitycard.mvpview.activity.CommonScanActivity;
import com.valvito.xzcitycard.mvpview.activity.ForgetPwdActivity;
import com.valvito.xzcitycard.mvpview.activity.ImprovePersonInfoActivity;
import com.valvito.xzcitycard.mvpview.activity.InputtipsActivity;
import com.valvito.xzcitycard.mvpview.activity.InvitationCodeActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentFirstActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentResultActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentSecondActivity;
import com.valvito.xzcitycard.mvpview.activity.LoginActivity;
import com.valvito.xzcitycard.mvpview.activity.LossReportActivity;
import com.valvito.xzcitycard.mvpview.activity.MainActivity;
import com.valvito.xzcitycard.mvpview.activity.MainNewActivity;
import com.valvito.xzcitycard.mvpview.activity.MessageListActivity;
import com.valvito.xzcitycard.mvpview.activity.ModifyNikeNameActivity;
import com.valvito.xzcitycard.mvpview.activity.ModifyPasswordActivity;
import com.valvito.xzcitycard.mvpview.activity.ModifyPhoneActivity;
import com.valvito.xzcitycard.mvpview.activity.MyActivity;
import com.valvito.xzcitycard.mvpview.activity.MyAddressManagerActivity;
import com.valvito.xzcitycard.mvpview.activity.OrderListActivity;
import com.valvito.xzcitycard.mvpview.activity.PayActivity;
import com.valvito.xzcitycard.mvpview.activity.QrOrdersActivity;
import com.valvito.xzcitycard.mvpview.activity.QueryPayActivity;
import com.valvito.xzcitycard.mvpview.activity.RealApplyHuiCardActivity;
import com.valvito.xzcitycard.mvpview.activity.RealBindingBusCardActivity;
import com.valvito.xzcitycard.mvpview.activity.RealToBeMerchantActivity;
import com.valvito.xzcitycard.mvpview.activity.Register1Activity;
import com.valvito.xzcitycard.mvpview.activity.Register2Activity;
import com.valvito.xzcitycard.mvpview.activity.SelectApplyNetActivity;
import com.valvito.xzcitycard.mvpview.activity.SelectCountyActivity;
import com.valvito.xzcitycard.mvpview.activity.ShopingMallActivity;
import com.valvito.xzcitycard.mvpview.activity.ShoppingMallDetailActivity;
import com.valvito.xzcitycard.mvpview.activity.SplashActivity;
import com.valvito.xzcitycard.mvpview.activity.ToBeMerchantActivity;

import dagger.Component;

/**
 * 注解适配器
 */
@PerActivity
@Component(
        dependencies = ApplicationComponent.class,
        modules = ActivityModule.class
)
public interface ActivityComponent
{

    /**
     * Each overload takes exactly one activity type. A new injectable activity needs its own
     * overload here; otherwise the call either fails to compile or matches a supertype overload
     * that skips the subclass's own fields.
     */
    void inject(SplashActivity splashActivity);

    void inject(MainActivity mainActivity);
    /**
     * MainNewActivity has its own overload separate from MainActivity; the parameter name has no
     * effect, and only the argument's static type selects the overload.
     */
    void inject(MainNewActivity mainActivity);  
    void inject(LoginActivity loginActivity);

    void inject(BindingBusCardActivity bindingBusCardActivity);


    void inject(Register1Activity register1Activity);

    void inject(Register2Activity register2Activity);

    void inject(ApplyHuiCardActivity applyHuiCardActivity);
    void inject(SelectApplyNetActivity selectApplyNetActivity);
    void inject(SelectCountyActivity selectCountyActivity);
    void inject(ForgetPwdActivity forgetPwdActivity);

    void inject(RealBindingBusCardActivity realBindingBusCardActivity);
    void inject(QueryPayActivity realBindingBusCardActivity);
    void inject(RealApplyHuiCardActivity realApplyHuiCardActivity);

    void inject(MyActivity myActivity);

    void inject(MyAddressManagerActivity myAddressManagerActivity);

    void inject(ModifyNikeNameActivity modifyNikeNameActivity);

    void inject(InvitationCodeActivity invitationCodeActivity);

    void inject(ToBeMerchantActivity toBeMerchantActivity);

    void inject(CommonScanActivity commonScanActivity);

    /**
     * PayActivity is injected through this overload whatever the parameter is called.
     */
    void inject(PayActivity captureActivity);

    //成为商家

    void inject(RealToBeMerchantActivity realToBeMerchantActivity);

    // 网上缴费
    void inject(LivingPaymentActivity livingPaymentActivity);
    /**
     * The payment-step activities share a parameter name but each still needs its own overload,
     * because overloads are resolved by parameter type.
     */
    void inject(LivingPaymentFirstActivity livingPaymentActivity);
    void inject(LivingPaymentSecondActivity livingPaymentActivity);
    void inject(LivingPaymentResultActivity livingPaymentActivity);

    //商城

    void inject(ShopingMallActivity shopingMallActivity);

    // 约车
    void inject(AppointCarActivity appointCarActivity);
    /**
     * Any binding these activities request must come from ActivityModule or the four
     * ApplicationComponent provision methods, otherwise Dagger reports a missing binding for this
     * component.
     */
    void inject(AppiontCarHistoryActivity appiontCarHistoryActivity);
    void inject(ImprovePersonInfoActivity improvePersonInfoActivity);
    void inject(AddMyAddressActivity addMyAddressActivity);
    void inject(InputtipsActivity inputtipsActivity);
    void inject(CityCardApplyActivity cityCardApplyActivity);//城市通卡申请
    void inject(LossReportActivity lossActivity);
    void inject(ShoppingMallDetailActivity shoppingMallDetailActivity);
    void inject(ModifyPhoneActivity modifyPhoneActivity);
    void inject(QrOrdersActivity qrOrdersActivity);
    void inject(OrderListActivity orderListActivity);

    void inject(ModifyPasswordActivity modifyPasswordActivity);

    void inject(MessageListActivity messageListActivity);
}
