/*
 * Provider that calls provideApplication on the module at every get and refuses a null result with
 * a NullPointerException, since the method is not marked @Nullable. create wraps a module in a new
 * instance.
 */
package com.valvito.xzcitycard.injection.module;

import android.app.Application;

import dagger.internal.Factory;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {  
    // Checked only with assertions enabled. Otherwise a null module fails on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {  
    Application provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
