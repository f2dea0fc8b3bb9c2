package com.valvito.xzcitycard;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * ButterKnife takes one tap at a time: a tap turns clicks off until a runnable it posts runs. A test that ends
 * before its looper runs that runnable would leave clicks off for every later test of the sandbox, so each
 * test starts with them on.
 */
public class ButterKnifeClicks implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
