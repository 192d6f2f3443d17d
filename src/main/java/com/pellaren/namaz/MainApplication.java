/*
 * Prepares the process at startup. It resolves a release level, initialises SoLoader, installs a
 * React Native feature-flags provider chosen by that level and loads native libraries. A static
 * list of lifecycle listeners is gathered from every registered package provider the first time
 * onCreate or onConfigurationChanged needs it. Configuration changes go to those listeners and
 * then to the shared configuration callbacks.
 */
package com.pellaren.namaz;

import android.app.Application;
import android.content.res.Configuration;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import unnamed.ApplicationLifecycleListener;
import unnamed.Assertions;
import unnamed.BuildReleaseLevel;
import unnamed.ConfigurationCallback;
import unnamed.ConfigurationCallbacks;
import unnamed.ContextSupplier;
import unnamed.DefaultFeatureFlagsProvider;
import unnamed.FeatureFlagsProvider;
import unnamed.LazyValue;
import unnamed.NotificationHelper2;
import unnamed.PackageProvider;
import unnamed.PackageRegistry;
import unnamed.RangeUtils;
import unnamed.ReleaseConfig;

public final class MainApplication extends Application {
  public static final int DEFAULT_FLAGS = 0;

  public final LazyValue reactNativeHost = new LazyValue(new ContextSupplier(15, this));

  @Override
  public final void onCreate() {
    super.onCreate();
    NotificationHelper2.appContext = this;
    BuildReleaseLevel releaseLevel;
    try {
      // The level name is fixed, so valueOf gets "STABLE"; a name with no matching constant would
      // throw IllegalArgumentException and fall back to STABLE.
      String levelName = "stable".toUpperCase(Locale.ROOT);
      releaseLevel = BuildReleaseLevel.valueOf(levelName);
    } catch (IllegalArgumentException e) {
      releaseLevel = BuildReleaseLevel.STABLE;
    }
    // Stored before the switch below, which reads the level back from ReleaseConfig.
    ReleaseConfig.level = releaseLevel;
    try {
      // The merged library mapping is assigned under the SoLoader class lock and before init, so
      // init runs with it in place.
      synchronized (SoLoader.class) {
        SoLoader.o = OpenSourceMergedSoMapping.INSTANCE;
      }
      SoLoader.init(this, 0);
    } catch (IOException e) {
      // On failure the exception goes to Assertions.rethrow and onCreate returns, so no flags
      // provider is installed and no native libraries are loaded.
      Assertions.rethrow(e);
      return;
    }
    // Dispatch is by ordinal: 0 installs DefaultFeatureFlagsProvider, while 1 and 2 install
    // FeatureFlagsProvider with argument 0 or 1; any other ordinal returns before the remaining
    // setup.
    switch (ReleaseConfig.level.ordinal()) {
      case 0:
        ReactNativeFeatureFlagsCxxInterop.override(new DefaultFeatureFlagsProvider(0));
        break;
      case 1:
        ReactNativeFeatureFlagsCxxInterop.override(new FeatureFlagsProvider(0));
        break;
      case 2:
        ReactNativeFeatureFlagsCxxInterop.override(new FeatureFlagsProvider(1));
        break;
      default:
        Assertions.noWhenBranchMatched();
        return;
    }
    NotificationHelper2.loadNativeLibraries();
    WindowUtilKt.setEdgeToEdgeFeatureFlagOn();
    // The listener list is cached in a static field. The first caller flattens the packages of
    // every provider into one list, and later calls reuse it. With no providers the cache becomes
    // an empty list rather than null, so it is not rebuilt.
    Iterable listeners = RangeUtils.listeners;
    if (listeners == null) {
      // Paketlerin dinleyicileri ilk kullanimda toplanir
      Iterable providers = (Iterable) PackageRegistry.getProviders();
      ArrayList list = new ArrayList<>();
      for (PackageProvider provider : (Iterable<PackageProvider>) providers) {
        List packages = provider.getPackages();
        CollectionsKt.addAll(list, (Iterable) packages);
      }
      RangeUtils.listeners = list;
      listeners = list;
    }
    for (ApplicationLifecycleListener listener : (Iterable<ApplicationLifecycleListener>) listeners) {
      // Dinleyicilerin uygulama baslangicinda yapacagi is yok
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Same lazy build as in onCreate, so a configuration change that arrives first still fills the
    // shared cache.
    Iterable listeners = RangeUtils.listeners;
    if (listeners == null) {
      // Paketlerin dinleyicileri ilk kullanimda toplanir
      Iterable providers = (Iterable) PackageRegistry.getProviders();
      ArrayList list = new ArrayList<>();
      for (PackageProvider provider : (Iterable<PackageProvider>) providers) {
        List packages = provider.getPackages();
        CollectionsKt.addAll(list, (Iterable) packages);
      }
      RangeUtils.listeners = list;
      listeners = list;
    }
    for (ApplicationLifecycleListener listener : (Iterable<ApplicationLifecycleListener>) listeners) {
      listener.onConfigurationChanged(newConfig);
    }
    // Every callback runs once per change, whatever the number of listeners.
    for (ConfigurationCallback callback : (ArrayList<ConfigurationCallback>) ConfigurationCallbacks.callbacks) {
      callback.invoke();
    }
  }
}
