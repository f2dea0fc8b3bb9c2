/*
 * Singleton root component built from ApplicationModule. Its four provision methods are the only
 * bindings that dependent components such as ActivityComponent and FrgmentComponent can inject.
 */
package com.valvito.xzcitycard.injection.component;

import android.app.Application;
import android.content.Context;

import com.github.jalriro.db.JalriroDb;
import com.valvito.xzcitycard.injection.ApplicationContext;
import com.valvito.xzcitycard.injection.module.ApplicationModule;

import dagger.Component;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent
{
    // The qualifier separates this application-wide Context from an activity Context binding.
    @ApplicationContext
    Context context();

    Application application();

    EventBus eventBus();

    JalriroDb jalriroDb();
}
