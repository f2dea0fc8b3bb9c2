/*
 * Hands the Activity given at construction to the graph twice: as Activity, and as Context under
 * the ActivityContext qualifier. Both requests resolve to the same object.
 */
package com.valvito.xzcitycard.injection.module;

import android.app.Activity;
import android.content.Context;

import com.valvito.xzcitycard.injection.ActivityContext;

import dagger.Module;
import dagger.Provides;

/**
 * The Activity a per-activity graph belongs to.
 */
@Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    @Provides
    @ActivityContext
    Context providesContext() {
        return mActivity;
    }
}
