/*
 * Builder takes the ApplicationModule, and build hands it to initialize, which wraps each module
 * method in a provider. The four accessors then delegate to those providers. context and
 * application go through unscoped factories, so they call the module on every access; the module
 * returns the same Application object each time.
 */
package com.valvito.xzcitycard.injection.component;

import android.app.Application;
import android.content.Context;

import com.github.jalriro.db.JalriroDb;
import com.valvito.xzcitycard.injection.module.ApplicationModule;
import com.valvito.xzcitycard.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.valvito.xzcitycard.injection.module.ApplicationModule_ProvideContextFactory;
import com.valvito.xzcitycard.injection.module.ApplicationModule_ProvideEventBusFactory;
import com.valvito.xzcitycard.injection.module.ApplicationModule_ProvideJalriroDbFactory;

import dagger.internal.ScopedProvider;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Singleton root component: the module's providers, the two @Singleton ones scoped so that every
 * dependent component shares one EventBus and one JalriroDb.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<EventBus> provideEventBusProvider;
  private Provider<JalriroDb> provideJalriroDbProvider;

  private DaggerApplicationComponent(Builder builder) {  
    // Checked only when assertions are enabled. build already guarantees a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    this.provideApplicationProvider = ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);
    // ScopedProvider calls the wrapped factory on the first get and returns the cached result
    // afterwards. Every eventBus() and jalriroDb() call on this component therefore returns one
    // instance each.
    this.provideEventBusProvider = ScopedProvider.create(ApplicationModule_ProvideEventBusFactory.create(builder.applicationModule));
    this.provideJalriroDbProvider = ScopedProvider.create(ApplicationModule_ProvideJalriroDbFactory.create(builder.applicationModule));
  }

  @Override
  public Context context() {  
    // Returns the Application itself, because provideContext hands back mApplication.
    return provideContextProvider.get();
  }

  @Override
  public Application application() {  
    return provideApplicationProvider.get();
  }

  @Override
  public EventBus eventBus() {  
    return provideEventBusProvider.get();
  }

  @Override
  public JalriroDb jalriroDb() {  
    return provideJalriroDbProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
  
    private Builder() {  
    }
  
    public ApplicationComponent build() {  
      // Building without a module fails here rather than later inside a factory.
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  
    public Builder applicationModule(ApplicationModule applicationModule) {  
      // A null module is rejected as soon as it is passed in. build therefore reaches its
      // IllegalStateException only when this setter was never called.
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
