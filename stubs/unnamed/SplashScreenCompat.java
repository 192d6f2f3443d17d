// Stand-in for the splash screen (androidx core-splashscreen): visible from setUp() until the activity's first draw finds the keep-on-screen condition false.
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class SplashScreenCompat {
  public interface KeepOnScreenCondition {
    boolean shouldKeepOnScreen();
  }

  public final Activity activity;
  public boolean visible;
  private KeepOnScreenCondition condition;

  public SplashScreenCompat(Activity activity) {
    this.activity = activity;
  }

  /**
   * Unlike androidx core-splashscreen, this stub draws no splash and changes no theme; visibility
   * is only a flag.
   */
  public void setUp() {
    visible = true;
    final View decor = activity.getWindow().getDecorView();
    decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        if (condition != null && condition.shouldKeepOnScreen()) {
          return false;
        }
        visible = false;
        decor.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
      }
    });
  }

  public void configure(KeepOnScreenCondition condition) {
    this.condition = condition;
  }
}
