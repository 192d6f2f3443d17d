/*
 * A supplier for a lazy value whose kind decides what it builds from the context it holds.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.facebook.react.bridge.ReactApplicationContext;

import kotlin.jvm.functions.Function0;

/** Kind 0: the service's AudioManager. Kind 15: the React Native host context of the application. */
public final class ContextSupplier implements Function0 {
    public final int kind;
    public final Context context;

    public ContextSupplier(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kind 15 casts the context to Application, so the context must be one; every other kind
        // returns the AudioManager system service.
        if (kind == 15) {
            return new ReactApplicationContext((Application) context);
        }
        return context.getSystemService(AudioManager.class);
    }
}
