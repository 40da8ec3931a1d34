package com.calvotra.basketball;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application Robolectric runs the tests with (it takes Test + the manifest's application class): the app's own,
 * plus one reset before each test. ButterKnife takes one click per main-looper turn: a click shuts its listeners and
 * posts their reopening, which Robolectric drops when a test ends right after a click, leaving them shut for every
 * later test of the same sandbox.
 */
public class TestBasketballApplication extends BasketballApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
