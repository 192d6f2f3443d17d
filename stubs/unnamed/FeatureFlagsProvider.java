// Stand-in for React Native's feature-flags providers of the experimental and canary release levels; the int picks which.
package unnamed;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

public final class FeatureFlagsProvider implements ReactNativeFeatureFlagsProvider {
  public final int variant;

  public FeatureFlagsProvider(int variant) {
    this.variant = variant;
  }
}
