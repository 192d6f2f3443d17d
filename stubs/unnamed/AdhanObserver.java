// Stand-in for Google Play's in-app update client (the app store): it always answers that no update
// is available, reports that state on the module's onAppUpdateState event, and never downloads.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class AdhanObserver {
    public static final AdhanObserver instance = new AdhanObserver();

    /** The module's onAppUpdateState emitter (PluginCallHandler kind 1), set when the module is created. */
    public volatile Function1 stateCallback;

    /** Checks for an update. */
    public final void addListener(Context context, CallbackWrapper callback) {
        report(callback);
    }

    /** Starts an update flow from the activity; with no update there is nothing to start. */
    public final void addLocaleListener(Context context, Activity activity, CallbackWrapper callback) {
        report(callback);
    }

    /** Installs a downloaded update; nothing is ever downloaded. */
    public final void removeListener(Context context, CallbackWrapper callback) {
        report(callback);
    }

    private void report(CallbackWrapper callback) {
        Map state = MapsKt.mapOf(new Pair("status", "UPDATE_NOT_AVAILABLE"), new Pair("updateAvailable", false));
        Function1 emitter = stateCallback;
        if (emitter != null) {
            emitter.invoke(state);
        }
        callback.invoke(state);
    }
}
