// Stand-in for React Native's host activity (ReactActivity): shows the root view the JavaScript would render into and logs CONTENT_APPEARED once it is set.
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactMarker;

public class BaseActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(new FrameLayout(this));
    ReactMarker.logMarker("CONTENT_APPEARED");
  }
}
