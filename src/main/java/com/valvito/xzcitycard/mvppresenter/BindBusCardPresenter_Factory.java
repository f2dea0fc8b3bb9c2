/*
 * Hands Dagger new BindBusCardPresenter objects: each get constructs one and runs the stored
 * MembersInjector on it before returning, so every request gets its own presenter.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BindBusCardPresenter_Factory implements Factory<BindBusCardPresenter> {
    private final MembersInjector<BindBusCardPresenter> membersInjector;

    public BindBusCardPresenter_Factory(MembersInjector<BindBusCardPresenter> membersInjector) {
        // Evaluated only when assertions are enabled; otherwise a null injector surfaces as an
        // exception inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public BindBusCardPresenter get() {
        BindBusCardPresenter instance = new BindBusCardPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BindBusCardPresenter> create(MembersInjector<BindBusCardPresenter> membersInjector) {
        return new BindBusCardPresenter_Factory(membersInjector);
    }
}
