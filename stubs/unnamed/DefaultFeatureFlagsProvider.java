// Stand-in for React Native's default feature-flags provider (stable release level); the int picks a variant.
package unnamed;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

public final class DefaultFeatureFlagsProvider implements ReactNativeFeatureFlagsProvider {
  public final int variant;

  public DefaultFeatureFlagsProvider(int variant) {
    this.variant = variant;
  }
}
