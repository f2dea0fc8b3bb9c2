/*
 * Wires activity classes to their presenters using Dagger. At construction it builds presenter
 * providers and, for each activity, a members injector that holds the providers that activity
 * needs; each inject overload then passes its activity to the matching injector. A caller gets an
 * instance only through builder(), must set both an ActivityModule and an ApplicationComponent,
 * and then calls build(), which refuses either value being missing. The constructor runs
 * initialize and then initialize1, and that order matters because several injectors built in
 * initialize1 read provider fields that initialize assigns. Several providers are shared, for
 * example the query-pay presenter provider is read by three injectors, so changing one provider
 * affects every screen wired to it. Some overloads only run a no-op injector, and the message list
 * overload builds a fresh injector on every call instead of keeping one in a field.
 */
package com.valvito.xzcitycard.injection.component;

import com.valvito.xzcitycard.injection.module.ActivityModule;
import com.valvito.xzcitycard.mvppresenter.AddMyAddressPresenter;
import com.valvito.xzcitycard.mvppresenter.AddMyAddressPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ApplyHuiCardPresenter;
import com.valvito.xzcitycard.mvppresenter.ApplyHuiCardPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.AppointCarPresenter;
import com.valvito.xzcitycard.mvppresenter.AppointCarPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.BindBusCardPresenter;
import com.valvito.xzcitycard.mvppresenter.BindBusCardPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.CityCardApplyPresenter;
import com.valvito.xzcitycard.mvppresenter.CityCardApplyPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.CommonScanPresenter;
import com.valvito.xzcitycard.mvppresenter.CommonScanPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter;
import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ForgetPwdPresenter;
import com.valvito.xzcitycard.mvppresenter.ForgetPwdPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ImprovePersonInfoPresenter;
import com.valvito.xzcitycard.mvppresenter.ImprovePersonInfoPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.InvitationCodePresenter;
import com.valvito.xzcitycard.mvppresenter.InvitationCodePresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.LivingPaymentPresenter;
import com.valvito.xzcitycard.mvppresenter.LivingPaymentPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.LoginPresenter;
import com.valvito.xzcitycard.mvppresenter.LoginPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.LossReportPresenter;
import com.valvito.xzcitycard.mvppresenter.LossReportPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.MainNewPresenter;
import com.valvito.xzcitycard.mvppresenter.MainNewPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.MessageListPresenter;
import com.valvito.xzcitycard.mvppresenter.MessageListPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ModifyNikeNamePresenter;
import com.valvito.xzcitycard.mvppresenter.ModifyNikeNamePresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ModifyPasswordPresenter;
import com.valvito.xzcitycard.mvppresenter.ModifyPasswordPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ModifyPhonePresenter;
import com.valvito.xzcitycard.mvppresenter.ModifyPhonePresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.MyAddressManagerPresenter;
import com.valvito.xzcitycard.mvppresenter.MyAddressManagerPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.MyPresenter;
import com.valvito.xzcitycard.mvppresenter.MyPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.QrOrdersPresenter;
import com.valvito.xzcitycard.mvppresenter.QrOrdersPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.RealApplyHuiCardPresenter;
import com.valvito.xzcitycard.mvppresenter.RealApplyHuiCardPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.Register1Presenter;
import com.valvito.xzcitycard.mvppresenter.Register1Presenter_Factory;
import com.valvito.xzcitycard.mvppresenter.Register2Presenter;
import com.valvito.xzcitycard.mvppresenter.Register2Presenter_Factory;
import com.valvito.xzcitycard.mvppresenter.SelectApplyNetPresenter;
import com.valvito.xzcitycard.mvppresenter.SelectApplyNetPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.SelectCountyPresenter;
import com.valvito.xzcitycard.mvppresenter.SelectCountyPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ShoppingDetailMallPresenter;
import com.valvito.xzcitycard.mvppresenter.ShoppingDetailMallPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ShoppingMallPresenter;
import com.valvito.xzcitycard.mvppresenter.ShoppingMallPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.SplashPresenter;
import com.valvito.xzcitycard.mvppresenter.SplashPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ToBeMerchantPresenter;
import com.valvito.xzcitycard.mvppresenter.ToBeMerchantPresenter_Factory;
import com.valvito.xzcitycard.mvpview.activity.AddMyAddressActivity;
import com.valvito.xzcitycard.mvpview.activity.AddMyAddressActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.AppiontCarHistoryActivity;
import com.valvito.xzcitycard.mvpview.activity.AppiontCarHistoryActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ApplyHuiCardActivity;
import com.valvito.xzcitycard.mvpview.activity.ApplyHuiCardActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.AppointCarActivity;
import com.valvito.xzcitycard.mvpview.activity.AppointCarActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.BindingBusCardActivity;
import com.valvito.xzcitycard.mvpview.activity.BindingBusCardActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.CityCardApplyActivity;
import com.valvito.xzcitycard.mvpview.activity.CityCardApplyActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.CommonScanActivity;
import com.valvito.xzcitycard.mvpview.activity.CommonScanActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ForgetPwdActivity;
import com.valvito.xzcitycard.mvpview.activity.ForgetPwdActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ImprovePersonInfoActivity;
import com.valvito.xzcitycard.mvpview.activity.ImprovePersonInfoActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.InputtipsActivity;
import com.valvito.xzcitycard.mvpview.activity.InvitationCodeActivity;
import com.valvito.xzcitycard.mvpview.activity.InvitationCodeActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentFirstActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentFirstActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentResultActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentSecondActivity;
import com.valvito.xzcitycard.mvpview.activity.LivingPaymentSecondActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.LoginActivity;
import com.valvito.xzcitycard.mvpview.activity.LoginActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.LossReportActivity;
import com.valvito.xzcitycard.mvpview.activity.LossReportActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.MainActivity;
import com.valvito.xzcitycard.mvpview.activity.MainNewActivity;
import com.valvito.xzcitycard.mvpview.activity.MainNewActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.MessageListActivity;
import com.valvito.xzcitycard.mvpview.activity.MessageListActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ModifyNikeNameActivity;
import com.valvito.xzcitycard.mvpview.activity.ModifyNikeNameActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ModifyPasswordActivity;
import com.valvito.xzcitycard.mvpview.activity.ModifyPasswordActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ModifyPhoneActivity;
import com.valvito.xzcitycard.mvpview.activity.ModifyPhoneActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.MyActivity;
import com.valvito.xzcitycard.mvpview.activity.MyActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.MyAddressManagerActivity;
import com.valvito.xzcitycard.mvpview.activity.MyAddressManagerActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.OrderListActivity;
import com.valvito.xzcitycard.mvpview.activity.PayActivity;
import com.valvito.xzcitycard.mvpview.activity.QrOrdersActivity;
import com.valvito.xzcitycard.mvpview.activity.QrOrdersActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.QueryPayActivity;
import com.valvito.xzcitycard.mvpview.activity.QueryPayActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.RealApplyHuiCardActivity;
import com.valvito.xzcitycard.mvpview.activity.RealApplyHuiCardActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.RealBindingBusCardActivity;
import com.valvito.xzcitycard.mvpview.activity.RealBindingBusCardActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.RealToBeMerchantActivity;
import com.valvito.xzcitycard.mvpview.activity.RealToBeMerchantActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.Register1Activity;
import com.valvito.xzcitycard.mvpview.activity.Register1Activity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.Register2Activity;
import com.valvito.xzcitycard.mvpview.activity.Register2Activity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.SelectApplyNetActivity;
import com.valvito.xzcitycard.mvpview.activity.SelectApplyNetActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.SelectCountyActivity;
import com.valvito.xzcitycard.mvpview.activity.SelectCountyActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ShopingMallActivity;
import com.valvito.xzcitycard.mvpview.activity.ShopingMallActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ShoppingMallDetailActivity;
import com.valvito.xzcitycard.mvpview.activity.ShoppingMallDetailActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.SplashActivity;
import com.valvito.xzcitycard.mvpview.activity.SplashActivity_MembersInjector;
import com.valvito.xzcitycard.mvpview.activity.ToBeMerchantActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Every provider and injector is kept in a field, so each is built once per component rather than
 * once per inject call. The fields are assigned only from the constructor, through initialize and
 * initialize1, and are never reassigned afterwards. One component can therefore inject many
 * instances of the same activity type with identical wiring.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Most fields come in pairs: a presenter provider, then the injector for the activity that
   * consumes it. A provider field may be read by more than one injector; those cases are noted
   * where they occur.
   */
  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<Register1Presenter> register1PresenterProvider;

  private MembersInjector<Register1Activity> register1ActivityMembersInjector;

  private Provider<Register2Presenter> register2PresenterProvider;

  private MembersInjector<Register2Activity> register2ActivityMembersInjector;

  private Provider<ForgetPwdPresenter> forgetPwdPresenterProvider;

  private MembersInjector<ForgetPwdActivity> forgetPwdActivityMembersInjector;

  private Provider<ModifyPasswordPresenter> modifyPasswordPresenterProvider;

  private MembersInjector<ModifyPasswordActivity> modifyPasswordActivityMembersInjector;

  private Provider<ModifyPhonePresenter> modifyPhonePresenterProvider;

  private MembersInjector<ModifyPhoneActivity> modifyPhoneActivityMembersInjector;

  /**
   * MyActivity needs two providers, so this provider and the one on the next line feed a single
   * injector. queryPayPresenterProvider is also read by the QueryPayActivity and
   * ApplyHuiCardActivity injectors.
   */
  private Provider<MyPresenter> myPresenterProvider;
  private Provider<QueryPayPresenter> queryPayPresenterProvider;
  private MembersInjector<MyActivity> myActivityMembersInjector;

  private Provider<ShoppingMallPresenter> shoppingMallPresenterProvider;

  private MembersInjector<ShopingMallActivity> shopingMallActivityMembersInjector;

  private Provider<ShoppingDetailMallPresenter> shoppingDetailMallPresenterProvider;

  private MembersInjector<ShoppingMallDetailActivity> shoppingMallDetailActivityMembersInjector;

  private Provider<MyAddressManagerPresenter> myAddressManagerPresenterProvider;

  private MembersInjector<MyAddressManagerActivity> myAddressManagerActivityMembersInjector;

  private Provider<ModifyNikeNamePresenter> modifyNikeNamePresenterProvider;

  private MembersInjector<ModifyNikeNameActivity> modifyNikeNameActivityMembersInjector;

  /**
   * bindBusCardPresenterProvider is shared by two injectors. One is for
   * RealBindingBusCardActivity, which also takes eCardBalancePresenterProvider. The other is for
   * BindingBusCardActivity, built in initialize1.
   */
  private Provider<BindBusCardPresenter> bindBusCardPresenterProvider;

  private Provider<ECardBalancePresenter> eCardBalancePresenterProvider;

  private MembersInjector<RealBindingBusCardActivity> realBindingBusCardActivityMembersInjector;

  private Provider<MainNewPresenter> mainNewPresenterProvider;

  private MembersInjector<MainNewActivity> mainNewActivityMembersInjector;

  private Provider<CityCardApplyPresenter> cityCardApplyPresenterProvider;

  private MembersInjector<CityCardApplyActivity> cityCardApplyActivityMembersInjector;

  /**
   * QueryPayActivity has no provider field of its own; its injector reuses
   * queryPayPresenterProvider.
   */
  private MembersInjector<QueryPayActivity> queryPayActivityMembersInjector;

  private Provider<QrOrdersPresenter> qrOrdersPresenterProvider;

  private MembersInjector<QrOrdersActivity> qrOrdersActivityMembersInjector;

  private Provider<InvitationCodePresenter> invitationCodePresenterProvider;

  private MembersInjector<InvitationCodeActivity> invitationCodeActivityMembersInjector;

  /**
   * selectApplyNetPresenterProvider also feeds the ImprovePersonInfoActivity injector, as its
   * second provider.
   */
  private Provider<SelectApplyNetPresenter> selectApplyNetPresenterProvider;

  private MembersInjector<SelectApplyNetActivity> selectApplyNetActivityMembersInjector;

  private Provider<ImprovePersonInfoPresenter> improvePersonInfoPresenterProvider;

  private MembersInjector<ImprovePersonInfoActivity> improvePersonInfoActivityMembersInjector;

  private Provider<LossReportPresenter> lossReportPresenterProvider;

  private MembersInjector<LossReportActivity> lossReportActivityMembersInjector;

  private Provider<ApplyHuiCardPresenter> applyHuiCardPresenterProvider;

  private MembersInjector<ApplyHuiCardActivity> applyHuiCardActivityMembersInjector;

  private Provider<AddMyAddressPresenter> addMyAddressPresenterProvider;

  private MembersInjector<AddMyAddressActivity> addMyAddressActivityMembersInjector;

  /**
   * BindingBusCardActivity owns no provider, like QueryPayActivity, and reuses
   * bindBusCardPresenterProvider.
   */
  private MembersInjector<BindingBusCardActivity> bindingBusCardActivityMembersInjector;

  /**
   * This provider feeds only RealToBeMerchantActivity; ToBeMerchantActivity itself receives a
   * no-op injection below.
   */
  private Provider<ToBeMerchantPresenter> toBeMerchantPresenterProvider;

  private MembersInjector<RealToBeMerchantActivity> realToBeMerchantActivityMembersInjector;

  private Provider<CommonScanPresenter> commonScanPresenterProvider;

  private MembersInjector<CommonScanActivity> commonScanActivityMembersInjector;

  private Provider<RealApplyHuiCardPresenter> realApplyHuiCardPresenterProvider;

  private MembersInjector<RealApplyHuiCardActivity> realApplyHuiCardActivityMembersInjector;

  /**
   * One provider serves both the first-step and the second-step living-payment injectors.
   */
  private Provider<LivingPaymentPresenter> livingPaymentPresenterProvider;

  private MembersInjector<LivingPaymentFirstActivity> livingPaymentFirstActivityMembersInjector;

  /**
   * Shares livingPaymentPresenterProvider with the first-step injector above, so both steps draw
   * their presenters from one provider.
   */
  private MembersInjector<LivingPaymentSecondActivity> livingPaymentSecondActivityMembersInjector;

  private Provider<AppointCarPresenter> appointCarPresenterProvider;

  private MembersInjector<AppointCarActivity> appointCarActivityMembersInjector;

  /**
   * Draws on appointCarPresenterProvider, the same provider used by the AppointCarActivity
   * injector.
   */
  private MembersInjector<AppiontCarHistoryActivity> appiontCarHistoryActivityMembersInjector;

  private Provider<SelectCountyPresenter> selectCountyPresenterProvider;

  private MembersInjector<SelectCountyActivity> selectCountyActivityMembersInjector;

  /**
   * Reachable only through Builder.build(), which has already confirmed that both builder values
   * are set.
   */
  private DaggerActivityComponent(Builder builder) {
    // Runs only when Java assertions are enabled. build() is the sole caller and always passes its
    // own non-null builder.
    assert builder != null;
    // Must come before initialize1. initialize1 passes lossReportPresenterProvider,
    // queryPayPresenterProvider and bindBusCardPresenterProvider to injectors, and those fields
    // stay null until initialize assigns them. Swapping the two calls would hand null providers to
    // those injectors.
    initialize(builder);
    initialize1(builder);
  }

  /**
   * This is the only way to obtain a component. It returns a fresh, empty Builder whose
   * activityModule and applicationComponent must both be set before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the first half of the wiring. create receives each field's value at the moment it is
   * called, so every provider is assigned before any injector that reads it. Moving an injector
   * above its provider would capture null. The method ends by assigning
   * lossReportPresenterProvider, whose injector is the first thing initialize1 creates.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each presenter factory gets a no-op members injector, so nothing further is injected into a
    // presenter after it is constructed. The provider is stored without any caching wrapper, so
    // whether instances are reused is up to the factory.
    this.splashPresenterProvider = SplashPresenter_Factory.create(MembersInjectors.<SplashPresenter>noOp());

    // The no-op injector in the first slot stands for the activity's supertype. Only the presenter
    // fields fed by the providers listed after it are set on the activity.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector
        .create(
            MembersInjectors.noOp(),
            splashPresenterProvider);

    // Login, both register steps, forgot-password, modify-password and modify-phone all follow the
    // same single-provider pattern as the splash screen.
    this.loginPresenterProvider = LoginPresenter_Factory.create(MembersInjectors.<LoginPresenter>noOp());

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            loginPresenterProvider);

    this.register1PresenterProvider = Register1Presenter_Factory.create(MembersInjectors.<Register1Presenter>noOp());

    this.register1ActivityMembersInjector =
        Register1Activity_MembersInjector.create(
            MembersInjectors.noOp(),
            register1PresenterProvider);

    this.register2PresenterProvider = Register2Presenter_Factory.create(MembersInjectors.<Register2Presenter>noOp());

    this.register2ActivityMembersInjector =
        Register2Activity_MembersInjector.create(
            MembersInjectors.noOp(),
            register2PresenterProvider);

    this.forgetPwdPresenterProvider = ForgetPwdPresenter_Factory.create(MembersInjectors.<ForgetPwdPresenter>noOp());

    this.forgetPwdActivityMembersInjector =
        ForgetPwdActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            forgetPwdPresenterProvider);

    this.modifyPasswordPresenterProvider =
        ModifyPasswordPresenter_Factory.create(MembersInjectors.<ModifyPasswordPresenter>noOp());

    this.modifyPasswordActivityMembersInjector =
        ModifyPasswordActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            modifyPasswordPresenterProvider);

    this.modifyPhonePresenterProvider = ModifyPhonePresenter_Factory.create(MembersInjectors.<ModifyPhonePresenter>noOp());

    this.modifyPhoneActivityMembersInjector =
        ModifyPhoneActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            modifyPhonePresenterProvider);

    // queryPayPresenterProvider is created here because the MyActivity injector just below is its
    // first reader. QueryPayActivity and ApplyHuiCardActivity read the same field later.
    this.myPresenterProvider = MyPresenter_Factory.create(MembersInjectors.<MyPresenter>noOp());
    this.queryPayPresenterProvider =
            QueryPayPresenter_Factory.create(MembersInjectors.<QueryPayPresenter>noOp());
    // Providers are passed by position, so they must stay in the order the injector's create
    // method declares: MyActivity's own presenter first, then the query-pay presenter.
    this.myActivityMembersInjector =
        MyActivity_MembersInjector.create(
            MembersInjectors.noOp(),
          myPresenterProvider,queryPayPresenterProvider);

    this.shoppingMallPresenterProvider =
        ShoppingMallPresenter_Factory.create(MembersInjectors.<ShoppingMallPresenter>noOp());

    this.shopingMallActivityMembersInjector =
        ShopingMallActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            shoppingMallPresenterProvider);

    this.shoppingDetailMallPresenterProvider =
        ShoppingDetailMallPresenter_Factory.create(MembersInjectors.<ShoppingDetailMallPresenter>noOp());

    this.shoppingMallDetailActivityMembersInjector =
        ShoppingMallDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            shoppingDetailMallPresenterProvider);

    this.myAddressManagerPresenterProvider =
        MyAddressManagerPresenter_Factory.create(MembersInjectors.<MyAddressManagerPresenter>noOp());

    this.myAddressManagerActivityMembersInjector =
        MyAddressManagerActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            myAddressManagerPresenterProvider);

    this.modifyNikeNamePresenterProvider =
        ModifyNikeNamePresenter_Factory.create(MembersInjectors.<ModifyNikeNamePresenter>noOp());

    this.modifyNikeNameActivityMembersInjector =
        ModifyNikeNameActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            modifyNikeNamePresenterProvider);

    // Both eCardBalancePresenterProvider and bindBusCardPresenterProvider are built before the
    // RealBindingBusCardActivity injector that needs them. bindBusCardPresenterProvider is read
    // again in initialize1.
    this.eCardBalancePresenterProvider =
        ECardBalancePresenter_Factory.create(MembersInjectors.<ECardBalancePresenter>noOp());

    this.bindBusCardPresenterProvider =
        BindBusCardPresenter_Factory.create(MembersInjectors.<BindBusCardPresenter>noOp());

    this.realBindingBusCardActivityMembersInjector =
        RealBindingBusCardActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            eCardBalancePresenterProvider,
            bindBusCardPresenterProvider);

    this.mainNewPresenterProvider = MainNewPresenter_Factory.create(MembersInjectors.<MainNewPresenter>noOp());

    this.mainNewActivityMembersInjector =
        MainNewActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            mainNewPresenterProvider);

    this.cityCardApplyPresenterProvider =
        CityCardApplyPresenter_Factory.create(MembersInjectors.<CityCardApplyPresenter>noOp());

    this.cityCardApplyActivityMembersInjector =
        CityCardApplyActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            cityCardApplyPresenterProvider);

    // Reuses queryPayPresenterProvider instead of creating another, so any change to that provider
    // reaches MyActivity, QueryPayActivity and ApplyHuiCardActivity alike.
    this.queryPayActivityMembersInjector =
        QueryPayActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            queryPayPresenterProvider);

    this.qrOrdersPresenterProvider =
        QrOrdersPresenter_Factory.create(MembersInjectors.<QrOrdersPresenter>noOp());

    this.qrOrdersActivityMembersInjector =
        QrOrdersActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            qrOrdersPresenterProvider);

    this.invitationCodePresenterProvider =
        InvitationCodePresenter_Factory.create(MembersInjectors.<InvitationCodePresenter>noOp());

    this.invitationCodeActivityMembersInjector =
        InvitationCodeActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            invitationCodePresenterProvider);

    this.selectApplyNetPresenterProvider =
        SelectApplyNetPresenter_Factory.create(MembersInjectors.<SelectApplyNetPresenter>noOp());

    this.selectApplyNetActivityMembersInjector =
        SelectApplyNetActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            selectApplyNetPresenterProvider);

    this.improvePersonInfoPresenterProvider =
        ImprovePersonInfoPresenter_Factory.create(MembersInjectors.<ImprovePersonInfoPresenter>noOp());

    // ImprovePersonInfoActivity takes two providers: its own and selectApplyNetPresenterProvider.
    // The latter must therefore be assigned a few lines above this one.
    this.improvePersonInfoActivityMembersInjector =
        ImprovePersonInfoActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            improvePersonInfoPresenterProvider,
            selectApplyNetPresenterProvider);

    // Only the provider is made here. Its LossReportActivity injector is built first thing in
    // initialize1, which is one reason initialize1 must run second.
    this.lossReportPresenterProvider =
        LossReportPresenter_Factory.create(MembersInjectors.<LossReportPresenter>noOp());
  }

  /**
   * Second half of the wiring, run after initialize. Besides its own providers it reads
   * lossReportPresenterProvider, queryPayPresenterProvider and bindBusCardPresenterProvider, which
   * initialize has already set.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    this.lossReportActivityMembersInjector =
        LossReportActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            lossReportPresenterProvider);

    this.applyHuiCardPresenterProvider =
        ApplyHuiCardPresenter_Factory.create(MembersInjectors.<ApplyHuiCardPresenter>noOp());

    // Receives the shared queryPayPresenterProvider from initialize as its second provider, after
    // its own.
    this.applyHuiCardActivityMembersInjector =
        ApplyHuiCardActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            applyHuiCardPresenterProvider,queryPayPresenterProvider);

    this.addMyAddressPresenterProvider =
        AddMyAddressPresenter_Factory.create(MembersInjectors.<AddMyAddressPresenter>noOp());

    this.addMyAddressActivityMembersInjector =
        AddMyAddressActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            addMyAddressPresenterProvider);

    // Gets only the bind-bus-card provider from initialize. Unlike RealBindingBusCardActivity, it
    // is not given eCardBalancePresenterProvider.
    this.bindingBusCardActivityMembersInjector =
        BindingBusCardActivity_MembersInjector.create(
            MembersInjectors.noOp(),
      bindBusCardPresenterProvider);

    this.toBeMerchantPresenterProvider =
        ToBeMerchantPresenter_Factory.create(MembersInjectors.<ToBeMerchantPresenter>noOp());

    this.realToBeMerchantActivityMembersInjector =
        RealToBeMerchantActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            toBeMerchantPresenterProvider);

    this.commonScanPresenterProvider =
        CommonScanPresenter_Factory.create(MembersInjectors.<CommonScanPresenter>noOp());

    this.commonScanActivityMembersInjector =
        CommonScanActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            commonScanPresenterProvider);

    // RealApplyHuiCardActivity gets its own presenter type, separate from the one wired to
    // ApplyHuiCardActivity.
    this.realApplyHuiCardPresenterProvider =
        RealApplyHuiCardPresenter_Factory.create(MembersInjectors.<RealApplyHuiCardPresenter>noOp());

    this.realApplyHuiCardActivityMembersInjector =
        RealApplyHuiCardActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            realApplyHuiCardPresenterProvider);

    this.livingPaymentPresenterProvider =
        LivingPaymentPresenter_Factory.create(MembersInjectors.<LivingPaymentPresenter>noOp());

    this.livingPaymentFirstActivityMembersInjector =
        LivingPaymentFirstActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            livingPaymentPresenterProvider);

    // The second living-payment step reuses the provider built for the first step instead of
    // creating its own.
    this.livingPaymentSecondActivityMembersInjector =
        LivingPaymentSecondActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            livingPaymentPresenterProvider);

    this.appointCarPresenterProvider =
        AppointCarPresenter_Factory.create(MembersInjectors.<AppointCarPresenter>noOp());

    this.appointCarActivityMembersInjector =
        AppointCarActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            appointCarPresenterProvider);

    // The history activity is handed the same appointCarPresenterProvider as AppointCarActivity.
    this.appiontCarHistoryActivityMembersInjector =
        AppiontCarHistoryActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            appointCarPresenterProvider);

    this.selectCountyPresenterProvider =
        SelectCountyPresenter_Factory.create(MembersInjectors.<SelectCountyPresenter>noOp());

    this.selectCountyActivityMembersInjector =
        SelectCountyActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            selectCountyPresenterProvider);
  }

  /**
   * Each inject overload passes the activity to the injector stored for its type. That injector
   * sets the fields fed by its providers. Java picks the overload by the argument's static type,
   * so an activity must be passed as its own class for its presenters to be set.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(Register1Activity registerActivity) {
    register1ActivityMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(Register2Activity registerActivity) {
    register2ActivityMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(ForgetPwdActivity forgetPwdActivity) {
    forgetPwdActivityMembersInjector.injectMembers(forgetPwdActivity);
  }

  /**
   * MainActivity is given a no-op injector, so this call leaves its fields as they were.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    MembersInjectors.<MainActivity>noOp().injectMembers(mainActivity);
  }

  /**
   * Unlike the other overloads, this one builds a new presenter factory and a new injector on
   * every call instead of reading a stored field. Nothing from the shared wiring above reaches the
   * message list screen.
   */
  @Override
  public void inject(MessageListActivity messageActivity) {
    MessageListActivity_MembersInjector.create(MembersInjectors.noOp(),
        MessageListPresenter_Factory.create(MembersInjectors.<MessageListPresenter>noOp())).injectMembers(messageActivity);
  }

  @Override
  public void inject(ModifyPasswordActivity modifyPwdActivity) {
    modifyPasswordActivityMembersInjector.injectMembers(modifyPwdActivity);
  }

  @Override
  public void inject(ModifyPhoneActivity modifyPhoneActivity) {
    modifyPhoneActivityMembersInjector.injectMembers(modifyPhoneActivity);
  }

  @Override
  public void inject(MyActivity myActivity) {
    myActivityMembersInjector.injectMembers(myActivity);
  }

  @Override
  public void inject(ShopingMallActivity shopingMallActivity) {
    shopingMallActivityMembersInjector.injectMembers(shopingMallActivity);
  }

  @Override
  public void inject(ShoppingMallDetailActivity shoppingMallDetailActivity) {
    shoppingMallDetailActivityMembersInjector.injectMembers(shoppingMallDetailActivity);
  }

  @Override
  public void inject(MyAddressManagerActivity myAddressManagerActivity) {
    myAddressManagerActivityMembersInjector.injectMembers(myAddressManagerActivity);
  }

  /**
   * ToBeMerchantActivity gets nothing injected, whereas RealToBeMerchantActivity receives the
   * ToBeMerchantPresenter provider.
   */
  @Override
  public void inject(ToBeMerchantActivity toBeMerchantActivity) {
    MembersInjectors.<ToBeMerchantActivity>noOp().injectMembers(toBeMerchantActivity);
  }

  /**
   * Like MainActivity, OrderListActivity is accepted but has no fields set here. The same applies
   * to PayActivity, LivingPaymentActivity, InputtipsActivity and LivingPaymentResultActivity
   * below.
   */
  @Override
  public void inject(OrderListActivity orderListActivity) {
    MembersInjectors.<OrderListActivity>noOp().injectMembers(orderListActivity);
  }

  @Override
  public void inject(ModifyNikeNameActivity modifyNikeNameActivity) {
    modifyNikeNameActivityMembersInjector.injectMembers(modifyNikeNameActivity);
  }

  @Override
  public void inject(RealBindingBusCardActivity realBindingBusCardActivity) {
    realBindingBusCardActivityMembersInjector.injectMembers(realBindingBusCardActivity);
  }

  @Override
  public void inject(MainNewActivity mainNewActivity) {
    mainNewActivityMembersInjector.injectMembers(mainNewActivity);
  }

  @Override
  public void inject(CityCardApplyActivity cityCardApplyActivity) {
    cityCardApplyActivityMembersInjector.injectMembers(cityCardApplyActivity);
  }

  /**
   * Wired from the query-pay provider shared with MyActivity and ApplyHuiCardActivity.
   */
  @Override
  public void inject(QueryPayActivity queryPayActivity) {
    queryPayActivityMembersInjector.injectMembers(queryPayActivity);
  }

  @Override
  public void inject(QrOrdersActivity qrOrdersActivity) {
    qrOrdersActivityMembersInjector.injectMembers(qrOrdersActivity);
  }

  @Override
  public void inject(InvitationCodeActivity invitationCodeActivity) {
    invitationCodeActivityMembersInjector.injectMembers(invitationCodeActivity);
  }

  @Override
  public void inject(SelectApplyNetActivity selectApplyNetActivity) {
    selectApplyNetActivityMembersInjector.injectMembers(selectApplyNetActivity);
  }

  @Override
  public void inject(ImprovePersonInfoActivity improvePersonInfoActivity) {
    improvePersonInfoActivityMembersInjector.injectMembers(improvePersonInfoActivity);
  }

  @Override
  public void inject(LossReportActivity lossReportActivity) {
    lossReportActivityMembersInjector.injectMembers(lossReportActivity);
  }

  @Override
  public void inject(ApplyHuiCardActivity applyHuiCardActivity) {
    applyHuiCardActivityMembersInjector.injectMembers(applyHuiCardActivity);
  }

  @Override
  public void inject(AddMyAddressActivity addMyAddressActivity) {
    addMyAddressActivityMembersInjector.injectMembers(addMyAddressActivity);
  }

  @Override
  public void inject(BindingBusCardActivity bindingBusCardActivity) {
    // Shares bindBusCardPresenterProvider with the RealBindingBusCardActivity injector.
    bindingBusCardActivityMembersInjector.injectMembers(bindingBusCardActivity);
  }

  @Override
  public void inject(PayActivity payActivity) {
    MembersInjectors.<PayActivity>noOp().injectMembers(payActivity);
  }

  @Override
  public void inject(RealToBeMerchantActivity realToBeMerchantActivity) {
    realToBeMerchantActivityMembersInjector.injectMembers(realToBeMerchantActivity);
  }

  @Override
  public void inject(CommonScanActivity commonScanActivity) {
    commonScanActivityMembersInjector.injectMembers(commonScanActivity);
  }

  @Override
  public void inject(RealApplyHuiCardActivity realApplyHuiCardActivity) {
    realApplyHuiCardActivityMembersInjector.injectMembers(realApplyHuiCardActivity);
  }

  /**
   * LivingPaymentActivity has no injector, whereas its first-step and second-step activities share
   * livingPaymentPresenterProvider.
   */
  @Override
  public void inject(LivingPaymentActivity livingPaymentActivity) {
    MembersInjectors.<LivingPaymentActivity>noOp().injectMembers(livingPaymentActivity);
  }

  @Override
  public void inject(LivingPaymentFirstActivity livingPaymentFirstActivity) {
    livingPaymentFirstActivityMembersInjector.injectMembers(livingPaymentFirstActivity);
  }

  @Override
  public void inject(LivingPaymentSecondActivity livingPaymentSecondActivity) {
    livingPaymentSecondActivityMembersInjector.injectMembers(livingPaymentSecondActivity);
  }

  @Override
  public void inject(AppointCarActivity appointCarActivity) {
    appointCarActivityMembersInjector.injectMembers(appointCarActivity);
  }

  @Override
  public void inject(AppiontCarHistoryActivity appiontCarHistoryActivity) {
    // Same provider as inject(AppointCarActivity), reached through a separate injector.
    appiontCarHistoryActivityMembersInjector.injectMembers(appiontCarHistoryActivity);
  }

  @Override
  public void inject(SelectCountyActivity selectCountyActivity) {
    selectCountyActivityMembersInjector.injectMembers(selectCountyActivity);
  }

  /**
   * No-op injection; the activity's fields are left unchanged.
   */
  @Override
  public void inject(InputtipsActivity inputtipsActivity) {
    MembersInjectors.<InputtipsActivity>noOp().injectMembers(inputtipsActivity);
  }

  /**
   * No-op injection, unlike the first-step and second-step living-payment activities.
   */
  @Override
  public void inject(LivingPaymentResultActivity livingPaymentResultActivity) {
    MembersInjectors.<LivingPaymentResultActivity>noOp().injectMembers(livingPaymentResultActivity);
  }

  /**
   * Collects the two values that build() insists on. Each setter rejects null at once and returns
   * the same builder so calls can be chained. Calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so instances come only from DaggerActivityComponent.builder().
     */
    private Builder() {}

    /**
     * Checks activityModule first, so when both values are missing the message names
     * activityModule. Each successful call constructs a new component with fresh providers and
     * injectors.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      // Passes the builder itself so the constructor can run its assert and hand the builder to
      // both initialize steps.
      return new DaggerActivityComponent(this);
    }

    /**
     * Null is refused here with the parameter name as the message. A null therefore never reaches
     * build(), whose IllegalStateException covers only a value that was never set.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same null rule as activityModule: a null argument throws NullPointerException and leaves any
     * earlier value in place.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
