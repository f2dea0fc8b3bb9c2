/*
 * Supplies ApplyHuiCardPresenter objects to Dagger: each get call constructs a new presenter with
 * its no-argument constructor, then lets the stored MembersInjector fill its injectable members.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ApplyHuiCardPresenter_Factory implements Factory<ApplyHuiCardPresenter> {
    private final MembersInjector<ApplyHuiCardPresenter> membersInjector;

    public ApplyHuiCardPresenter_Factory(MembersInjector<ApplyHuiCardPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ApplyHuiCardPresenter get() {
        ApplyHuiCardPresenter instance = new ApplyHuiCardPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the given injector; a null injector trips the constructor's
     * assert only when assertions are enabled.
     */
    public static Factory<ApplyHuiCardPresenter> create(MembersInjector<ApplyHuiCardPresenter> membersInjector) {
        return new ApplyHuiCardPresenter_Factory(membersInjector);
    }
}
