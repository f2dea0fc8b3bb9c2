package com.valvito.xzcitycard.injection.component;

import com.valvito.xzcitycard.injection.PerActivity;
import com.valvito.xzcitycard.injection.module.PresenterModule;

import dagger.Component;

/**
 * 注解Presenter
 */
@PerActivity
@Component(
        dependencies = ApplicationComponent.class,
        modules = PresenterModule.class
)
public interface PresenterComponent {
}
