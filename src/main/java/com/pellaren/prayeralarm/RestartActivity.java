/*
 * Restarts the app. It kills the process whose pid came in the ezv_main_pid extra, launches the
 * package's launch activity in a fresh task, then finishes and exits its own process.
 */
package com.pellaren.prayeralarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class RestartActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kill the old process.
        int mainPid = getIntent().getIntExtra("ezv_main_pid", -1);
        // The default of -1, or any pid that is not positive, skips the kill.
        if (mainPid > 0) {
            android.os.Process.killProcess(mainPid);
        }
        Intent intent = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // CLEAR_TASK with NEW_TASK discards any existing task, so the app starts from its
            // launch activity.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            intent.addFlags(flags);
            startActivity(intent);
        }
        finish();
        // Exit this process after relaunching the app.
        Runtime.getRuntime().exit(0);
    }

    public static final int DEFAULT_EXIT_CODE = 0;
}
