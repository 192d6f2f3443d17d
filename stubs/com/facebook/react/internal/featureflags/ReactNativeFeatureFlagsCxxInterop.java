// Stand-in for React Native's native feature-flags bridge: override() records the provider instead of handing it to C++.
package com.facebook.react.internal.featureflags;

public final class ReactNativeFeatureFlagsCxxInterop {
  public static ReactNativeFeatureFlagsProvider provider;

  private ReactNativeFeatureFlagsCxxInterop() {}

  public static void override(ReactNativeFeatureFlagsProvider provider) {
    ReactNativeFeatureFlagsCxxInterop.provider = provider;
  }
}
