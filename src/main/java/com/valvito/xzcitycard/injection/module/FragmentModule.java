/*
 * Offers the Fragment given at construction and the Activity it is currently attached to.
 */
package com.valvito.xzcitycard.injection.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import dagger.Module;
import dagger.Provides;

/**
 * The Fragment a per-fragment graph belongs to.
 */
@Module
public class FragmentModule {
    private Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }

    @Provides
    Fragment provideFragment() {
        return mFragment;
    }

    @Provides
    Activity provideActivity() {
        // getActivity is read each time this is provided, and it is null while the fragment is not
        // attached.
        return mFragment.getActivity();
    }
}
