/*
 * Creates AppointCarPresenter instances for Dagger, a new one per get call, each passed through
 * the stored MembersInjector before being returned.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AppointCarPresenter_Factory implements Factory<AppointCarPresenter> {
    private final MembersInjector<AppointCarPresenter> membersInjector;

    public AppointCarPresenter_Factory(MembersInjector<AppointCarPresenter> membersInjector) {
        // The assert runs only with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public AppointCarPresenter get() {
        // No caching: two get calls return two distinct presenters.
        AppointCarPresenter instance = new AppointCarPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AppointCarPresenter> create(MembersInjector<AppointCarPresenter> membersInjector) {
        return new AppointCarPresenter_Factory(membersInjector);
    }
}
