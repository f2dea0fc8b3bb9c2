/*
 * Implements FrgmentComponent by wiring presenter providers into per-fragment member injectors
 * once, at construction, and then passing each inject call to the matching injector. Construction
 * goes only through the Builder, which requires both a FragmentModule and an ApplicationComponent.
 * The presenter providers are used directly rather than wrapped, so every injection asks them for
 * a fresh presenter. A provider shared between injectors, such as the query-pay one used by three
 * fragments, shares the recipe, not an instance.
 */
package com.valvito.xzcitycard.injection.component;

import com.valvito.xzcitycard.injection.module.FragmentModule;
import com.valvito.xzcitycard.mvppresenter.BannerPresenter;
import com.valvito.xzcitycard.mvppresenter.BannerPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ConsumeAndRechargePresenter;
import com.valvito.xzcitycard.mvppresenter.ConsumeAndRechargePresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter;
import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.LoginPresenter;
import com.valvito.xzcitycard.mvppresenter.LoginPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.MainNewPresenter;
import com.valvito.xzcitycard.mvppresenter.MainNewPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.MyPresenter;
import com.valvito.xzcitycard.mvppresenter.MyPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ServiceAccountPresenter;
import com.valvito.xzcitycard.mvppresenter.ServiceAccountPresenter_Factory;
import com.valvito.xzcitycard.mvppresenter.ShoppingOrderPresenter;
import com.valvito.xzcitycard.mvppresenter.ShoppingOrderPresenter_Factory;
import com.valvito.xzcitycard.mvpview.fragment.BalanceFragment;
import com.valvito.xzcitycard.mvpview.fragment.ConsumeAndRechargeFragment;
import com.valvito.xzcitycard.mvpview.fragment.ConsumeAndRechargeFragment_MembersInjector;
import com.valvito.xzcitycard.mvpview.fragment.ECardBalanceFragment;
import com.valvito.xzcitycard.mvpview.fragment.ECardBalanceFragment_MembersInjector;
import com.valvito.xzcitycard.mvpview.fragment.MainFragment;
import com.valvito.xzcitycard.mvpview.fragment.MainFragment_MembersInjector;
import com.valvito.xzcitycard.mvpview.fragment.MineFragment;
import com.valvito.xzcitycard.mvpview.fragment.MineFragment_MembersInjector;
import com.valvito.xzcitycard.mvpview.fragment.MyPayCodeFragment;
import com.valvito.xzcitycard.mvpview.fragment.MyPayCodeFragment_MembersInjector;
import com.valvito.xzcitycard.mvpview.fragment.PureTextWebViewFragment;
import com.valvito.xzcitycard.mvpview.fragment.ServiceAccountFragment;
import com.valvito.xzcitycard.mvpview.fragment.ServiceAccountFragment_MembersInjector;
import com.valvito.xzcitycard.mvpview.fragment.ShoppingFragment;
import com.valvito.xzcitycard.mvpview.fragment.ShoppingFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerFrgmentComponent implements FrgmentComponent {
  /**
   * Every provider and injector field is assigned once in initialize and never changed afterwards.
   */
  private Provider<ShoppingOrderPresenter> shoppingOrderPresenterProvider;

  private MembersInjector<ShoppingFragment> shoppingFragmentMembersInjector;

  private Provider<ECardBalancePresenter> eCardBalancePresenterProvider;

  private MembersInjector<ECardBalanceFragment> eCardBalanceFragmentMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<MyPresenter> myPresenterProvider;

  private Provider<QueryPayPresenter> queryPayPresenterProvider;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  private Provider<MainNewPresenter> mainNewPresenterProvider;

  private Provider<BannerPresenter> bannerPresenterProvider;

  private MembersInjector<MainFragment> mainFragmentMembersInjector;

  private Provider<ConsumeAndRechargePresenter> consumeAndRechargePresenterProvider;

  private MembersInjector<ConsumeAndRechargeFragment>
      consumeAndRechargeFragmentMembersInjector;

  private MembersInjector<MyPayCodeFragment> myPayCodeFragmentMembersInjector;

  private Provider<ServiceAccountPresenter> serviceAccountPresenterProvider;

  private MembersInjector<ServiceAccountFragment>
      serviceAccountFragmentMembersInjector;

  /**
   * Private, so the Builder's checks in build always run first; the assert fires only when
   * assertions are enabled.
   */
  private DaggerFrgmentComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for construction; a new Builder starts with both dependencies unset.
   */
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Each presenter factory gets a no-op members injector, so presenters receive only what their
    // constructors take and no field injection afterwards.
    this.shoppingOrderPresenterProvider =
        ShoppingOrderPresenter_Factory.create(
            MembersInjectors.noOp());

    // Providers must be assigned before the injectors that take them, because create captures the
    // provider reference at call time. Moving an injector above its provider would hand it a null.
    this.shoppingFragmentMembersInjector =
        ShoppingFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            shoppingOrderPresenterProvider);

    this.eCardBalancePresenterProvider =
        ECardBalancePresenter_Factory.create(
            MembersInjectors.noOp());

    this.eCardBalanceFragmentMembersInjector =
        ECardBalanceFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            eCardBalancePresenterProvider);

    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            MembersInjectors.noOp());

    this.myPresenterProvider =
        MyPresenter_Factory.create(
          MembersInjectors.noOp());

    // This single provider is passed to the Mine, Main and MyPayCode injectors, yet each injection
    // still gets its own QueryPayPresenter.
    this.queryPayPresenterProvider =
        QueryPayPresenter_Factory.create(
          MembersInjectors.noOp());

    // Arguments follow the parameter order of the injector's create. The three presenter types
    // differ, so a swap fails to compile rather than injecting the wrong presenter.
    this.mineFragmentMembersInjector =
        MineFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            loginPresenterProvider,
            myPresenterProvider,
            queryPayPresenterProvider);

    this.mainNewPresenterProvider =
        MainNewPresenter_Factory.create(
          MembersInjectors.noOp());

    this.bannerPresenterProvider =
        BannerPresenter_Factory.create(
          MembersInjectors.noOp());

    this.mainFragmentMembersInjector =
        MainFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            mainNewPresenterProvider,
            queryPayPresenterProvider,
            bannerPresenterProvider);

    this.consumeAndRechargePresenterProvider =
        ConsumeAndRechargePresenter_Factory.create(
          MembersInjectors.noOp());

    this.consumeAndRechargeFragmentMembersInjector =
        ConsumeAndRechargeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            consumeAndRechargePresenterProvider);

    this.myPayCodeFragmentMembersInjector =
        MyPayCodeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            queryPayPresenterProvider);

    this.serviceAccountPresenterProvider =
        ServiceAccountPresenter_Factory.create(
          MembersInjectors.noOp());

    // ServiceAccountFragment reuses the ECard balance provider, so a fragment of either type gets
    // its own ECardBalancePresenter.
    this.serviceAccountFragmentMembersInjector =
        ServiceAccountFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            serviceAccountPresenterProvider,
            eCardBalancePresenterProvider);
  }

  @Override
  public void inject(ShoppingFragment shoppingFragment) {
    shoppingFragmentMembersInjector.injectMembers(shoppingFragment);
  }

  @Override
  public void inject(ECardBalanceFragment eCardBalanceFragment) {
    eCardBalanceFragmentMembersInjector.injectMembers(eCardBalanceFragment);
  }

  /**
   * BalanceFragment has no injector of its own. The no-op injector leaves every field untouched,
   * so this call only satisfies the interface.
   */
  @Override
  public void inject(BalanceFragment balanceView) {
    MembersInjectors.noOp().injectMembers(balanceView);
  }

  @Override
  public void inject(MineFragment mineFragment) {
    mineFragmentMembersInjector.injectMembers(mineFragment);
  }

  @Override
  public void inject(MainFragment mainFragment) {
    mainFragmentMembersInjector.injectMembers(mainFragment);
  }

  @Override
  public void inject(ConsumeAndRechargeFragment consumeAndRechargeFragment) {
    consumeAndRechargeFragmentMembersInjector.injectMembers(consumeAndRechargeFragment);
  }

  @Override
  public void inject(MyPayCodeFragment myPayCodeFragment) {
    myPayCodeFragmentMembersInjector.injectMembers(myPayCodeFragment);
  }

  @Override
  public void inject(ServiceAccountFragment serviceAccountFragment) {
    serviceAccountFragmentMembersInjector.injectMembers(serviceAccountFragment);
  }

  /**
   * Same as BalanceFragment: the no-op injector sets nothing on this fragment.
   */
  @Override
  public void inject(PureTextWebViewFragment pureTextWebViewFragment) {
    MembersInjectors.noOp().injectMembers(pureTextWebViewFragment);
  }

  /**
   * Fluent builder. Each setter rejects null with a NullPointerException naming the argument and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {  
    }

    /**
     * Checks the module first. For example, builder().build() fails with "fragmentModule must be
     * set" and builder().fragmentModule(m).build() fails with "applicationComponent must be set";
     * the component is constructed only when both are set.
     */
    public FrgmentComponent build() {  
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerFrgmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {  
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
