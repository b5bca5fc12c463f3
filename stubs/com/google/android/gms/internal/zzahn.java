// Stand-in for the Play Services internal helper zzahn: only its runOnUiThread, which runs a task
// on the main thread.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class zzahn {

    private zzahn() {
    }

    /** Runs the task now when called on the main thread, otherwise posts it to the main Looper. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
