/*
 * Provider that calls provideJalriroDb on every get and throws a NullPointerException when the
 * module returns null. The component caches its first result.
 */
package com.valvito.xzcitycard.injection.module;

import com.github.jalriro.db.JalriroDb;

import dagger.internal.Factory;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ApplicationModule_ProvideJalriroDbFactory implements Factory<JalriroDb> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideJalriroDbFactory(ApplicationModule module) {  
    // Assertion-only check. Without assertions, a null module throws on the first get instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public JalriroDb get() {  
    JalriroDb provided = module.provideJalriroDb();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<JalriroDb> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideJalriroDbFactory(module);
  }
}
