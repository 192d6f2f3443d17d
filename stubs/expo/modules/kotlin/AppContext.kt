// Stand-in for Expo's AppContext: what the host gives a module (the React context, the current activity) and where its events go.
package expo.modules.kotlin

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext

open class AppContext @JvmOverloads constructor(
    var reactContext: ReactApplicationContext? = null,
    var currentActivity: Activity? = null,
) {
    /** Receives every event a module emits: its name and body. */
    var eventListener: ((String, Map<String, Any?>?) -> Unit)? = null
}
