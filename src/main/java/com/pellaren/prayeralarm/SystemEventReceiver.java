/*
 * Reacts to system broadcasts by reconciling alarms and refreshing the times bar, using the last
 * dot-separated part of the action as the reason. When the lock-wallpaper setting is enabled, it
 * also reschedules that feature's repeating alarm.
 */
package com.pellaren.prayeralarm;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import kotlin.text.StringsKt;

import unnamed.AlarmScheduler;
import unnamed.LockWallpaperHelper;
import unnamed.TimesBarController;

public final class SystemEventReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason;
        if (action != null) {
            // Example: android.intent.action.BOOT_COMPLETED gives BOOT_COMPLETED, and an action
            // with no dot is used whole.
            reason = StringsKt.substringAfterLast(action, '.', action);
        } else {
            reason = "system";
        }
        AlarmScheduler.reconcile(context, reason, true);
        TimesBarController.INSTANCE.notifyChanged(context, reason);
        // Device-protected storage can be read before the user unlocks after boot, so the setting
        // is available early.
        Context deviceContext = context.createDeviceProtectedStorageContext();
        SharedPreferences lockPrefs = deviceContext.getSharedPreferences("ezv_lock_wallpaper", 0);
        if (lockPrefs.getBoolean("enabled", false)) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            boolean canSet = wallpaperManager != null && wallpaperManager.isWallpaperSupported()
                    && wallpaperManager.isSetWallpaperAllowed();
            if (canSet && LockWallpaperHelper.listWallpaperFiles(context).size() > 0) {
                // Scheduled only when wallpapers can be set and at least one wallpaper file
                // exists; the interval comes from everyMin, defaulting to 60 when unset.
                LockWallpaperHelper.scheduleRepeatingAlarm(context, lockPrefs.getInt("everyMin", 60));
            }
        }
    }
}
