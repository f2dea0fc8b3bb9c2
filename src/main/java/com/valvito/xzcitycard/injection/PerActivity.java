package com.valvito.xzcitycard.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 注解域
 */
@Scope
@Retention(RetentionPolicy.RUNTIME) public @interface PerActivity {
}
