/*
 * Checks what launching the app leaves behind and how the application and MainActivity answer the
 * system. The first test reads static fields on library classes, which application start-up has
 * already set, then builds MainActivity and checks its splash state and its pre-draw listeners.
 * The second fakes an older Android release for one back press. The third replaces the static
 * listener list and registers a counting callback, sends two configuration changes, and restores
 * both in a finally block so later tests start from the same state.
 */
package com.pellaren.namaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Build;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AlarmStore;
import unnamed.ApplicationLifecycleListener;
import unnamed.ConfigurationCallback;
import unnamed.ConfigurationCallbacks;
import unnamed.DefaultFeatureFlagsProvider;
import unnamed.RangeUtils;
import unnamed.SplashState;

/** The app's launch: MainApplication's start-up, MainActivity with its splash screen, configuration changes. */
@RunWith(RobolectricTestRunner.class)
public final class AppStartTest {

    @Test
    public void launchingTheAppStartsItAndShowsTheActivityOnceTheContentIsReady() {
        // MainApplication has run: stable release level, libraries asked for, flags and listeners set.
        assertTrue(SoLoader.requestedLibraries.contains("react_newarchdefaults"));
        // These static fields are read straight after start-up, with no activity built yet, so
        // only MainApplication can have set them.
        assertTrue(ReactNativeFeatureFlagsCxxInterop.provider instanceof DefaultFeatureFlagsProvider);
        assertTrue(WindowUtilKt.edgeToEdgeFeatureFlagOn);
        assertTrue(RangeUtils.listeners.iterator().hasNext());
        assertNotNull(AlarmStore.instance.getFirebasePrefs());

        // setup() runs create, start, resume and visible, so the splash screen's keep-on-screen
        // condition has already been checked by the time contentReady is read.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(SplashState.contentReady);
        // Neither the splash screen nor the content listener cancels the draw any longer.
        assertFalse(activity.get().getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw());
    }

    @Test
    public void backOnAndroid11AndBelowOnlySendsTheTaskToTheBackground() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SDK_INT is a static final field changed by reflection. The finally block puts 35 back
        // even if onBackPressed throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            activity.onBackPressed();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // At level 30 the press moves the task to the back without finishing. The next press, at
        // the restored level, finishes the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aConfigurationChangeReachesEachListenerAndRunsTheCallbacksOnce() {
        AtomicInteger calls = new AtomicInteger();
        ConfigurationCallback callback = calls::incrementAndGet;
        List<Configuration> received = new ArrayList<>();
        ApplicationLifecycleListener listener = new ApplicationLifecycleListener() {
            @Override public void onConfigurationChanged(Configuration newConfig) {
                received.add(newConfig);
            }
        };
        // The raw Iterable keeps the current listener list so the finally block can put it back.
        Iterable listeners = RangeUtils.listeners;
        ConfigurationCallbacks.callbacks.add(callback);
        try {
            Configuration config = new Configuration();
            // Registering the same listener twice gives two deliveries, so received holds config
            // twice. The callback still counts one call per change.
            RangeUtils.listeners = List.of(listener, listener);
            RuntimeEnvironment.getApplication().onConfigurationChanged(config);
            assertEquals(List.of(config, config), received);
            assertEquals(1, calls.get());
            // With no listeners at all the callback still runs, so the count reaches 2.
            RangeUtils.listeners = List.of();
            RuntimeEnvironment.getApplication().onConfigurationChanged(config);
            assertEquals(2, calls.get());
        } finally {
            RangeUtils.listeners = listeners;
            ConfigurationCallbacks.callbacks.remove(callback);
        }
    }
}
