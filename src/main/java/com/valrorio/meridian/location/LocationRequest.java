/*
 * Finds the newest last-known fix among enabled providers, loads all of the app's maps page by
 * page, and reports the first map that places the fix, as a MeridianLocation timed on the
 * elapsed-realtime clock. The running flag makes the listener hear once: a result or error clears
 * it, and cancel, late callbacks and the error paths check it first.
 */
package com.valrorio.meridian.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.maps.MapInfo;
import com.valrorio.meridian.requests.AllMapsInfoRequest;
import com.valrorio.meridian.requests.MeridianRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks once for the device's position on one of an app's maps: the device's newest known position
 * (from its location providers) placed on the first map of the app whose GPS corners contain it.
 */
public class LocationRequest {

    public enum ErrorType {
        /** The request was canceled. */
        CANCELED,
        /** The app may not read the location. */
        NO_PERMISSION,
        /** No position is known, or it lies on none of the app's maps. */
        NO_LOCATION,
        /** The app's maps could not be loaded. */
        REQUEST_FAILED
    }

    public interface LocationRequestListener {
        void onResult(MeridianLocation location);

        void onError(ErrorType errorType);
    }

    private final Context context;
    private final EditorKey appKey;
    private final LocationRequestListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AllMapsInfoRequest mapsRequest;
    private boolean running;

    private LocationRequest(Context context, EditorKey appKey, LocationRequestListener listener) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.listener = listener;
    }

    /**
     * The request starts at once; the returned object serves only to cancel it or ask whether it
     * still runs.
     */
    public static LocationRequest requestCurrentLocation(Context context, EditorKey appKey, LocationRequestListener listener) {
        LocationRequest request = new LocationRequest(context, appKey, listener);
        request.start();
        return request;
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        if (!running) {
            return;
        }
        // Cancels the maps download before reporting CANCELED; should its completion still arrive,
        // onMaps finds running false.
        if (mapsRequest != null) {
            mapsRequest.cancel();
        }
        finishWithError(ErrorType.CANCELED);
    }

    private void start() {
        running = true;
        // Either fine or coarse permission is enough; only with neither does the request fail.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Early errors are posted rather than called, so the listener hears them only after
            // requestCurrentLocation has returned the request to its caller.
            main.post(() -> finishWithError(ErrorType.NO_PERMISSION));
            return;
        }
        final Location position = newestKnownLocation();
        if (position == null) {
            main.post(() -> finishWithError(ErrorType.NO_LOCATION));
            return;
        }
        // Pages are gathered until onComplete, so maps from every page are searched together.
        final List<MapInfo> maps = new ArrayList<>();
        mapsRequest = new AllMapsInfoRequest.Builder()
                .setAppKey(appKey)
                .setListener(new MeridianRequest.PageListener<List<MapInfo>>() {
                    @Override
                    public void onResponse(List<MapInfo> response) {
                        maps.addAll(response);
                    }

                    @Override
                    public void onComplete() {
                        onMaps(maps, position);
                    }
                })
                .setErrorListener(error -> finishWithError(ErrorType.REQUEST_FAILED))
                .build();
        mapsRequest.sendRequest();
    }

    @SuppressWarnings("MissingPermission")
    private Location newestKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Providers with no fix are skipped; on equal times the provider seen first is kept.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private void onMaps(List<MapInfo> maps, Location position) {
        // A cancel during the download has already reported CANCELED.
        if (!running) {
            return;
        }
        for (MapInfo map : maps) {
            float[] point = map.gpsToMapPoint(position.getLatitude(), position.getLongitude());
            if (point != null) {
                // Converts the fix's age to the elapsed-realtime base: a fix taken 3000 ms ago
                // with elapsedRealtime at 100000 gets 97000; a fix stamped in the future counts as
                // age 0.
                long age = Math.max(0, System.currentTimeMillis() - position.getTime());
                // Cleared before the callback, so a cancel from inside onResult is ignored.
                running = false;
                listener.onResult(new MeridianLocation(map.getKey(), new PointF(point[0], point[1]),
                        SystemClock.elapsedRealtime() - age));
                return;
            }
        }
        // No map places the fix, or the app has no maps at all.
        finishWithError(ErrorType.NO_LOCATION);
    }

    /**
     * Reports at most once; errors after a result or an earlier error are dropped.
     */
    private void finishWithError(ErrorType errorType) {
        if (!running) {
            return;
        }
        running = false;
        listener.onError(errorType);
    }
}
