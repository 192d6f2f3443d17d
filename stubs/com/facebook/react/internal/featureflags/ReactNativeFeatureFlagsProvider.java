// Stand-in for React Native's feature-flags provider type (the flag values live in native code; none are read here).
package com.facebook.react.internal.featureflags;

public interface ReactNativeFeatureFlagsProvider {
}
