package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellaren.prayeralarm.AdhanService;

import java.util.Locale;

import kotlin.text.StringsKt;

/** Turning the screen on or off counts as a key press that stops the adhan. */
public final class ScreenReceiver extends BroadcastReceiver {
    public final int kind;
    public final AdhanService service;

    public ScreenReceiver(int kind, AdhanService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        AdhanService.stopByKey(service, StringsKt.substringAfterLast(action, '.', action).toLowerCase(Locale.ROOT));
    }
}
