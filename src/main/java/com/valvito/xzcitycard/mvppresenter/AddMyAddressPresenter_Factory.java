/*
 * Factory that hands out AddMyAddressPresenter objects, building a new one on each get and passing
 * it to the stored MembersInjector before returning it.
 */
package com.valvito.xzcitycard.mvppresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AddMyAddressPresenter_Factory implements Factory<AddMyAddressPresenter> {
    private final MembersInjector<AddMyAddressPresenter> membersInjector;

    public AddMyAddressPresenter_Factory(MembersInjector<AddMyAddressPresenter> membersInjector) {
        // Checked only when the JVM runs with assertions enabled; otherwise a null injector fails
        // later, when get calls injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public AddMyAddressPresenter get() {
        AddMyAddressPresenter instance = new AddMyAddressPresenter();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AddMyAddressPresenter> create(MembersInjector<AddMyAddressPresenter> membersInjector) {
        return new AddMyAddressPresenter_Factory(membersInjector);
    }
}
