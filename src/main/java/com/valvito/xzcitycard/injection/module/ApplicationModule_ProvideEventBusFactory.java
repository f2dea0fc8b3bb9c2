/*
 * Provider that calls provideEventBus on each get and rejects null. The component wraps it in
 * ScopedProvider, so in practice it runs once.
 */
package com.valvito.xzcitycard.injection.module;

import de.greenrobot.event.EventBus;

import dagger.internal.Factory;

/**
 * This class is code-genereated by Dagger. Do not modify!
 */
public final class ApplicationModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEventBusFactory(ApplicationModule module) {  
    // Only enforced with assertions enabled. A null module otherwise fails when get first runs.
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {  
    EventBus provided = module.provideEventBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventBus> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideEventBusFactory(module);
  }
}
