/*
 * Dagger factory for BannerPresenter: get builds a fresh presenter with the no-argument
 * constructor, and the stored MembersInjector fills its injectable members before it is returned.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BannerPresenter_Factory implements Factory<BannerPresenter> {
    private final MembersInjector<BannerPresenter> membersInjector;

    public BannerPresenter_Factory(MembersInjector<BannerPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public BannerPresenter get() {
        BannerPresenter instance = new BannerPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static helper equivalent to calling the constructor with the same injector.
     */
    public static Factory<BannerPresenter> create(MembersInjector<BannerPresenter> membersInjector) {
        return new BannerPresenter_Factory(membersInjector);
    }
}
