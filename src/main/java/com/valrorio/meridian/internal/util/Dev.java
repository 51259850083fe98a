/*
 * Holds one shared instance for density conversion, built from the context passed to init or
 * lazily from system metrics, beside static checks of theme, Bluetooth and location state and a
 * string helper. Calling init replaces any instance get already built.
 */
package com.valrorio.meridian.internal.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.util.DisplayMetrics;

/**
 * Device facts the SDK needs: screen density, theme, radio and location switches.
 */
public final class Dev {

    private static Dev shared;

    private final DisplayMetrics metrics;

    private Dev(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    /** Uses the context's display metrics from now on. */
    public static synchronized void init(Context context) {
        shared = new Dev(context.getResources().getDisplayMetrics());
    }

    /** The shared instance; before init it uses the system's display metrics. */
    public static synchronized Dev get() {
        if (shared == null) {
            // Without init, the system resources' metrics are used and kept until init is called.
            shared = new Dev(Resources.getSystem().getDisplayMetrics());
        }
        return shared;
    }

    public int dpToPix(float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.0 gives 32, and 1.3 dp at 1.5 gives 2.
        return Math.round(dp * metrics.density);
    }

    public static boolean isDarkThemeOn(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // A missing Bluetooth service or adapter counts as off.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /** Inserts the separator after every period characters: ("AABBCC", ":", 2) gives "AA:BB:CC". */
    public static String insertPeriodically(String text, String separator, int period) {
        // Capacity reserves one separator per full period; period must be positive, since zero
        // throws ArithmeticException here.
        StringBuilder sb = new StringBuilder(text.length() + separator.length() * (text.length() / period));
        for (int i = 0; i < text.length(); i += period) {
            if (i > 0) {
                sb.append(separator);
            }
            // The last piece may be shorter: ("AABBC", ":", 2) gives "AA:BB:C".
            sb.append(text, i, Math.min(i + period, text.length()));
        }
        return sb.toString();
    }
}
