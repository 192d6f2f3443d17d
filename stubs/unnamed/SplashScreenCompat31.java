// Stand-in for the splash screen on API 31+, where the platform draws it: held the same way, and its view removed when the platform hands it over.
package unnamed;

import android.app.Activity;
import android.os.Build;

public class SplashScreenCompat31 extends SplashScreenCompat {
  public SplashScreenCompat31(Activity activity) {
    super(activity);
  }

  @Override
  public void setUp() {
    super.setUp();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      activity.getSplashScreen().setOnExitAnimationListener(view -> view.remove());
    }
  }
}
