/*
 * Supplies the Application, the same object again as the ApplicationContext Context, the default
 * EventBus, and the JalriroDb held by CustomApp. The component caches the @Singleton methods, so
 * each of them runs at most once per component.
 */
package com.valvito.xzcitycard.injection.module;

import android.app.Application;
import android.content.Context;

import com.github.jalriro.db.JalriroDb;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

/**
 * The application-wide objects ApplicationComponent exposes.
 */
@Module
public class ApplicationModule {
    protected final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    JalriroDb provideJalriroDb() {
        // Reads from CustomApp's instance rather than mApplication, so CustomApp must already hold
        // its JalriroDb when this is first requested. The factory turns a null result into a
        // NullPointerException.
        return CustomApp.getInstance().getJalriroDb();
    }
}
