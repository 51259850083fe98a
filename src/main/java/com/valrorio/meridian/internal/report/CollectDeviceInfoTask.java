/*
 * Gathers model, OS release and the Bluetooth and location switches on a new thread each time
 * start is called, and posts both callbacks to the main looper, progress before result.
 */
package com.valrorio.meridian.internal.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.valrorio.meridian.internal.util.Dev;

/** Collects the device facts of a report off the main thread and hands them to its listener there. */
public class CollectDeviceInfoTask {

    public interface Listener {
        void onProgress(String progress);

        void onResult(Report.Device device);
    }

    private final Context context;
    private final Listener listener;

    public CollectDeviceInfoTask(Context context, Listener listener) {
        // The application context is kept so the background thread does not hold an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            main.post(() -> listener.onProgress("Collecting device information"));
            final Report.Device device = new Report.Device(Build.MODEL, Build.VERSION.RELEASE,
                    Dev.isBluetoothEnabled(context), Dev.isLocationEnabled(context));
            // Posted through the same handler after the progress message, so the listener sees
            // progress first.
            main.post(() -> listener.onResult(device));
        }, "CollectDeviceInfo").start();
    }
}
