/*
 * Declares the fragment-level Dagger component, which depends on ApplicationComponent and
 * FragmentModule and carries the same PerActivity scope as the activity component. Each inject
 * overload fills one fragment type's @Inject fields. DaggerFrgmentComponent implements it, and its
 * builder requires both dependencies.
 */
package com.valvito.xzcitycard.injection.component;

import com.valvito.xzcitycard.injection.PerActivity;
import com.valvito.xzcitycard.injection.module.FragmentModule;
import com.valvito.xzcitycard.mvpview.fragment.BalanceFragment;
import com.valvito.xzcitycard.mvpview.fragment.ConsumeAndRechargeFragment;
import com.valvito.xzcitycard.mvpview.fragment.ECardBalanceFragment;
import com.valvito.xzcitycard.mvpview.fragment.MainFragment;
import com.valvito.xzcitycard.mvpview.fragment.MineFragment;
import com.valvito.xzcitycard.mvpview.fragment.MyPayCodeFragment;
import com.valvito.xzcitycard.mvpview.fragment.PureTextWebViewFragment;
import com.valvito.xzcitycard.mvpview.fragment.ServiceAccountFragment;
import com.valvito.xzcitycard.mvpview.fragment.ShoppingFragment;

import dagger.Component;

/**
 * 注解Fragment
 */
@PerActivity  
@Component(
        dependencies = ApplicationComponent.class,
        modules = FragmentModule.class
)
public interface FrgmentComponent {

    void inject(ShoppingFragment shoppingFragment);

    void inject(ECardBalanceFragment eCardBalanceFragment);

    /**
     * In DaggerFrgmentComponent this overload and the PureTextWebViewFragment one use a no-op
     * injector, so no fields are set.
     */
    void inject(BalanceFragment balanceFragment);

    void inject(MineFragment mineFragment);

    void inject(MainFragment mainFragment);

    void inject(ConsumeAndRechargeFragment fragment);

    void inject(MyPayCodeFragment fragment);

    void inject(ServiceAccountFragment fragment);

    void inject(PureTextWebViewFragment fragment);
}
