/*
 * Shows one map and its markers on a MapSurface, with the controls layered above. setMapKey starts
 * loadMap, which cancels the previous MapDataLoader, clears the shown state and sends a
 * MapInfoRequest. Once the info is in, onMapInfoLoaded fits the map, selects the level and
 * requests the image. onMapImageReady shows the image and then lets the PlacemarkLoader finish.
 * Markers reach the surface as transactions that MarkerManager applies on the main thread. One
 * mapToScreen matrix, changed by fitting, pinching, panning and double taps, drives drawing and
 * callout placement. Device locations arrive between onResume and onPause.
 */
package com.valrorio.meridian.maps;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.location.MeridianLocation;
import com.valrorio.meridian.location.MeridianOrientation;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maprender.MapSurface;
import com.valrorio.meridian.maps.directions.DirectionsOptions;
import com.valrorio.meridian.maps.directions.Route;
import com.valrorio.meridian.maps.levelpicker.LevelPickerControl;
import com.valrorio.meridian.requests.MapImageRequest;
import com.valrorio.meridian.requests.MapInfoRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one Meridian map: loads its MapInfo, its image and its placemarks (as markers) from the
 * Meridian API, draws them on its map surface, lets the user pan, pinch and double-tap to zoom,
 * and reports to its listeners. Map points are in map units (the map image's pixels); the
 * map-to-screen transform places them on the view.
 */
public class MapView extends FrameLayout {

    /**
     * Its lines carry the tag MapView and, through the MAPS feature, the prefix [MAPS].
     */
    static final MeridianLogger LOG = MeridianLogger.forTag("MapView").andFeature(MeridianLogger.Feature.MAPS);

    /** How far past the whole-map scale the user may zoom in. */
    private static final float MAX_ZOOM = 16f;

    /** Events of loading and showing the map. */
    public interface MapEventListener {
        void onMapLoadStart();

        void onMapLoadFinish();

        void onMapRenderFinish();

        void onMapLoadFail(Throwable error);

        void onMapTransformChange(Matrix mapToScreen);

        void onPlacemarksLoadFinish();

        void onOrientationUpdated(MeridianOrientation orientation);

        void onLocationUpdated(MeridianLocation location);
    }

    /** Marker events; the boolean answers tell whether the listener consumed the event. */
    public interface MarkerEventListener {
        @Nullable
        Marker markerForPlacemark(Placemark placemark);

        @Nullable
        Marker markerForSelectedMarker(Marker marker);

        /**
         * A true answer stops onMarkerClick from selecting the marker or calling its onTapped. The
         * earlier selection is already cleared by then.
         */
        boolean onMarkerSelect(Marker marker);

        boolean onMarkerDeselect(Marker marker);

        boolean onCalloutClick(Marker marker);
    }

    /** Clicks on the map and its buttons; the answers tell whether the listener consumed them. */
    public interface MapClickEventListener {
        boolean onLocationButtonClick();

        boolean onOverviewButtonClick();

        boolean onMapClick();

        boolean onLongPress();
    }

    /** Events of the directions shown on the map. */
    public interface DirectionsEventListener {
        boolean onDirectionsClick(Marker marker);

        boolean onDirectionsStart();

        boolean onRouteStepIndexChange(int routeStepIndex);

        /**
         * A true answer leaves the route shown when endDirections runs.
         */
        boolean onDirectionsClosed();

        boolean onDirectionsError(@NonNull Throwable throwable);

        /**
         * onDeviceLocation calls this at most once for each route object found off course.
         */
        void onDirectionsReroute();

        void onUseAccessiblePathsChange();
    }

    /** Thrown by a map view whose renderer cannot run on the device. */
    public static class OpenGLNotSupportedException extends RuntimeException {
        public OpenGLNotSupportedException(String message) {
            super(message);
        }
    }

    /**
     * Either may be null; each call through them here is guarded.
     */
    MapEventListener listener;
    MarkerEventListener markerFactory;
    private MapClickEventListener mapClickEventListener;
    private DirectionsEventListener directionsEventListener;

    /**
     * loadMap resets it to null, and fitMap and onDeviceLocation do nothing while it is null.
     */
    MapInfo mapInfo;
    File mapImageFile;
    /**
     * Held as a private copy, because getOptions and setOptions copy on the way out and in. A
     * caller's later edits do not reach the view.
     */
    MapOptions mapOptions = MapOptions.getDefaultOptions();
    final MapSurface mapSurface;
    MarkerManager markerManager;

    private EditorKey appKey;
    private EditorKey mapKey;
    private String placemarkId;
    private MapDataLoader dataLoader;
    /**
     * Markers the app committed, each held once; getUserMarkers hands out a copy.
     */
    private final List<Marker> userMarkers = new ArrayList<>();
    /**
     * While selectedLook is non-null, it sits on the surface in place of selectedMarker. select
     * puts the marker back before it changes either field.
     */
    private Marker selectedMarker;
    /** How the selected marker is shown on the map (the listener's marker, else a pin). */
    private Marker selectedLook;

    /**
     * The only transform state. Every change is followed by onTransformChanged, which passes it to
     * the surface, the callout and the listener.
     */
    private final Matrix mapToScreen = new Matrix();
    /**
     * The scale at which the whole map fits, set by fitMap. Zooming is clamped to minScale up to
     * minScale * MAX_ZOOM, e.g. 0.5 to 8.
     */
    private float minScale = 1f;
    /**
     * Marker transactions, load failures and the placemarks-finished notice are posted here, so
     * they run on the main thread in post order.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    final MapControls controls;
    private DirectionsOptions directionsOptions;
    private Route route;
    private int routeStepIndex;
    /** The route the user was last found off, so it is re-routed once. */
    private Route reroutedRoute;
    /**
     * A single instance, so removeUpdates in onPause removes the very listener onResume
     * registered.
     */
    private final LocationListener locationListener = this::onDeviceLocation;

    /** The user's setting "use accessible paths" (directions avoid stairs). */
    static final String PREF_ACCESSIBLE = "meridian.useAccessiblePaths";

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mapSurface = new MapSurface(context);
        // The surface is added before the controls, so the FrameLayout draws the controls over the
        // map.
        addView(mapSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        markerManager = new MarkerManager();
        directionsOptions = DirectionsOptions.getFromAttributes(context, attrs);
        // The controls start with the same default options object that mapOptions holds;
        // setOptions later replaces both.
        controls = new MapControls(context, mapOptions, new MapControlsListener(this), new LevelPickerControl.Listener() {
            @Override
            public void onLevelSelected(MapInfo mapInfo) {
                // Picking a level loads that level's map through setMapKey; a null pick is
                // ignored.
                if (mapInfo != null) {
                    setMapKey(mapInfo.getKey());
                }
            }

            @Override
            public void onLevelsLoaded() {
            }
        });
        controls.setDirectionsOptions(directionsOptions);
        // Stepping through the directions records the index and shows that step's map. setMapKey
        // reloads only when that map differs from the one shown.
        controls.directionsControl.setListener(index -> {
            routeStepIndex = index;
            setMapKey(route.getSteps().get(index).getMapKey());
            if (directionsEventListener != null) {
                directionsEventListener.onRouteStepIndexChange(index);
            }
        });
        controls.endRouteButton.setOnClickListener(v -> endDirections());
        controls.callout.setOnClickListener(v -> {
            if (markerFactory != null) {
                markerFactory.onCalloutClick(selectedMarker);
            }
        });
        controls.calloutDirections.setOnClickListener(v -> {
            if (directionsEventListener != null) {
                directionsEventListener.onDirectionsClick(selectedMarker);
            }
        });
        // Re-placed on every layout change, because placeCallout centres by the callout's width
        // and height, which are known only after layout.
        controls.callout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placeCallout());
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new Gestures());
        // Pinches scale about the gesture's focus point through zoomBy, which clamps the scale.
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    // ---- keys and loading

    public void setAppKey(EditorKey appKey) {
        this.appKey = appKey;
    }

    public EditorKey getMapKey() {
        return mapKey;
    }

    /** Shows the map of the key (its parent, or else the app key, names the app). */
    public void setMapKey(EditorKey mapKey) {
        // A key without a parent is re-created under appKey, so id 42 with no parent becomes id 42
        // of the app; with no appKey it is used as given. A null key, or the key already shown,
        // returns without reloading.
        if (mapKey != null && mapKey.getParent() == null && appKey != null) {
            mapKey = new EditorKey(mapKey.getId(), appKey);
        }
        if (mapKey == null || mapKey.equals(this.mapKey)) {
            return;
        }
        this.mapKey = mapKey;
        loadMap();
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    /** A placemark whose marker is selected once the placemarks are loaded. */
    public void setPlacemarkId(String placemarkId) {
        this.placemarkId = placemarkId;
    }

    public MapOptions getOptions() {
        return new MapOptions(mapOptions);
    }

    public void setOptions(MapOptions options) {
        mapOptions = new MapOptions(options);
        controls.mapOptions = mapOptions;
    }

    public DirectionsOptions getDirectionsOptions() {
        return new DirectionsOptions(directionsOptions);
    }

    public void setDirectionsOptions(DirectionsOptions options) {
        directionsOptions = new DirectionsOptions(options);
        controls.setDirectionsOptions(directionsOptions);
        // The line is redrawn so the new options apply to a route already on the map.
        controls.directionsControl.refresh();
        showRoute();
    }

    /** Whether directions should keep to accessible paths, as the user set it. */
    public static boolean isAccessible(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(PREF_ACCESSIBLE, false);
    }

    // ---- directions

    public Route getRoute() {
        return route;
    }

    public int getRouteStepIndex() {
        return routeStepIndex;
    }

    /** Shows the route (null hides the directions) at the step, going to that step's map. */
    public void setRoute(Route route, int stepIndex) {
        controls.hideBanner();
        this.route = route;
        this.routeStepIndex = stepIndex;
        // Visibility is set before the null check. So setRoute(null, 0) hides the directions
        // control and the end-route button, and showRoute clears the line.
        controls.directionsControl.setVisibility(route == null ? GONE : VISIBLE);
        controls.endRouteButton.setVisibility(route == null ? GONE : VISIBLE);
        showRoute();
        if (route == null) {
            return;
        }
        controls.directionsControl.setRoute(route);
        controls.directionsControl.setStepIndex(stepIndex);
        // If the step's map differs from the one shown, setMapKey reloads it, and loadMap's
        // showRoute draws the line for that map.
        setMapKey(route.getSteps().get(stepIndex).getMapKey());
        if (directionsEventListener != null) {
            directionsEventListener.onDirectionsStart();
        }
    }

    /** Draws the route's way on the floor shown, in the route colours of the directions options. */
    private void showRoute() {
        // getPointsFor gives the route's line on the floor shown. With no route or no map, null
        // clears the line.
        mapSurface.setLine(route == null || mapKey == null ? null : route.getPointsFor(mapKey),
                directionsOptions.ROUTE_OVERVIEW_BUTTON_TEXT_COLOR, directionsOptions.ROUTE_OVERVIEW_BUTTON_COLOR);
    }

    /** Closes the directions shown. */
    public void endDirections() {
        if (route == null) {
            return;
        }
        // The listener can keep the route by answering true. With no listener the route is
        // cleared.
        if (directionsEventListener == null || !directionsEventListener.onDirectionsClosed()) {
            setRoute(null, 0);
        }
    }

    /** Directions were asked for: the banner says so until their route comes or they are canceled. */
    public void onDirectionsRequestStart() {
        showBannerMessage(getContext().getString(R.string.mr_directions_calculating));
    }

    public void onDirectionsRequestCanceled() {
        controls.hideBanner();
    }

    public void showBannerMessage(String message) {
        controls.showBanner(message);
    }

    /** Hides the banner; a given message is announced as it goes. */
    public void hideBannerMessage(String message) {
        controls.hideBanner();
        if (message != null) {
            announceForAccessibility(message);
        }
    }

    Bundle getMapExtras() {
        Bundle extras = new Bundle();
        extras.putString("placemarkId", placemarkId);
        return extras;
    }

    private void loadMap() {
        // The new loader then replaces this one in dataLoader, so onPlacemarksLoaded ignores
        // callbacks that still reach the old one.
        if (dataLoader != null) {
            dataLoader.cancel();
        }
        mapInfo = null;
        mapImageFile = null;
        // Hides the callout and drops the selection, which belonged to the old map's markers.
        select(null);
        markerManager.clearMarkers();
        // mapKey already holds the new key here, so this draws the route's line for the new floor.
        showRoute();
        dataLoader = new MapDataLoader(this);
        if (listener != null) {
            listener.onMapLoadStart();
        }
        dataLoader.infoRequest = new MapInfoRequest.Builder()
                .setMapKey(mapKey)
                .setListener(new MapInfoListener(this))
                .setErrorListener(new MapErrorListener(this))
                .build();
        dataLoader.infoRequest.sendRequest();
    }

    static void notifyMapLoadFailed(MapView mapView, Throwable error) {
        // The runnable gets the loader that is current at posting time.
        mapView.main.post(new MapLoadFailRunnable(mapView.dataLoader, error));
    }

    /** The map info is in: fit the map into the view, fetch its image and its placemarks. */
    static void onMapInfoLoaded(MapView mapView) {
        // fitMap returns early while the view has no size; onSizeChanged fits the map once it has
        // one.
        mapView.fitMap();
        mapView.controls.setCurrentLevel(mapView.mapInfo);
        MapDataLoader loader = mapView.dataLoader;
        loader.imageRequest = new MapImageRequest.Builder()
                .setMapInfo(mapView.mapInfo)
                .setCacheDir(mapView.getContext().getCacheDir())
                .setListener(new MapImageDownloadListener(mapView))
                .setErrorListener(new MapDataErrorListener(mapView))
                .build();
        loader.imageRequest.sendRequest();
        loader.placemarkLoader = new PlacemarkLoader(mapView.getContext(), mapView.mapKey, loader, true, null);
    }

    /** The image is downloaded: show it, then let the placemarks' markers onto the map. */
    void onMapImageReady() {
        // decodeFile answers null for a missing or unreadable file, which is reported as a load
        // failure.
        Bitmap image = BitmapFactory.decodeFile(mapImageFile.getAbsolutePath());
        if (image == null) {
            notifyMapLoadFailed(this, new Exception("Cannot read the map image " + mapImageFile));
            return;
        }
        // The render listener is set before the image, so this image's render is reported.
        mapSurface.setRenderListener(() -> {
            if (listener != null) {
                listener.onMapRenderFinish();
            }
        });
        mapSurface.setMapImage(image);
        if (listener != null) {
            listener.onMapLoadFinish();
        }
        // Placemarks are finished only after the image is shown. The checks cover a loader that
        // has no placemark loader yet.
        if (dataLoader != null && dataLoader.placemarkLoader != null) {
            dataLoader.placemarkLoader.finishLoading();
        }
    }

    // ---- listeners

    public void setMapEventListener(MapEventListener listener) {
        this.listener = listener;
    }

    public void setMarkerEventListener(MarkerEventListener listener) {
        this.markerFactory = listener;
    }

    public void setMapClickEventListener(MapClickEventListener listener) {
        this.mapClickEventListener = listener;
    }

    public void setDirectionsEventListener(DirectionsEventListener listener) {
        this.directionsEventListener = listener;
    }

    // ---- markers

    /** Adds, updates or removes the transaction's markers as markers of the app using the map. */
    public void commitTransaction(Transaction transaction) {
        // A transaction with no markers changes nothing, not even on the surface.
        Marker[] markers = transaction.getMarkers();
        if (markers == null) {
            return;
        }
        for (Marker marker : markers) {
            // REMOVE drops the marker from userMarkers. Any other type adds it unless it is
            // already there, so committing an update again keeps one entry.
            if (transaction.getType() == Transaction.Type.REMOVE) {
                userMarkers.remove(marker);
            } else if (!userMarkers.contains(marker)) {
                userMarkers.add(marker);
            }
        }
        // The surface itself changes later, on the main thread, in MarkerManager.
        markerManager.addTransaction(transaction);
    }

    public List<Marker> getUserMarkers() {
        return new ArrayList<>(userMarkers);
    }

    /** The placemark a marker stands for, or null. */
    public Placemark getAssociatedPlacemark(Marker marker) {
        PlacemarkLoader loader = dataLoader == null ? null : dataLoader.placemarkLoader;
        return loader == null ? null : loader.getPlacemark(marker);
    }

    /**
     * A marker was tapped: the previous selection is deselected; unless the marker listener takes
     * the selection, the marker becomes selected and is told it was tapped.
     */
    public void onMarkerClick(Marker marker) {
        // onMarkerDeselect runs only when a different marker was selected. Tapping the selected
        // marker again deselects and reselects it without that call.
        if (selectedMarker != null && selectedMarker != marker && markerFactory != null) {
            markerFactory.onMarkerDeselect(selectedMarker);
        }
        select(null);
        // A tap on empty map (null) or on a marker that cannot be selected leaves nothing
        // selected.
        if (marker == null || !marker.canBeSelected()) {
            return;
        }
        if (markerFactory != null && markerFactory.onMarkerSelect(marker)) {
            return;
        }
        select(marker);
        marker.onTapped();
    }

    /**
     * Shows the marker as selected (its selected look in its place, and its callout if it has one),
     * or no selection.
     */
    private void select(Marker marker) {
        // The previous marker returns to where its look stood before the new selection is made.
        if (selectedLook != null) {
            mapSurface.removeObject(selectedLook);
            mapSurface.putObject(selectedMarker);
        }
        selectedMarker = marker;
        selectedLook = null;
        controls.callout.setVisibility(GONE);
        if (marker == null) {
            return;
        }
        // The marker listener may supply the look. Otherwise a selected pin is built at the
        // marker's position with its placemark, which may be null.
        selectedLook = markerFactory == null ? null : markerFactory.markerForSelectedMarker(marker);
        if (selectedLook == null) {
            selectedLook = new SelectedPinMarker.Builder(getContext())
                    .setPosition(marker.getPosition()[0], marker.getPosition()[1])
                    .setPlacemark(getAssociatedPlacemark(marker))
                    .build();
        }
        // The marker leaves the surface while its look stands in, so only one of the two is drawn.
        mapSurface.removeObject(marker);
        mapSurface.putObject(selectedLook);
        if (marker.showsCallout()) {
            controls.showCallout(marker.getCalloutTitle(), marker.getCalloutDetails());
            // The callout's directions button shows only when a directions listener exists to
            // receive its click.
            controls.calloutDirections.setVisibility(directionsEventListener == null ? GONE : VISIBLE);
            placeCallout();
        }
    }

    /** The callout stands centred above the selected look's top. */
    private void placeCallout() {
        if (selectedLook == null) {
            return;
        }
        // Cloned so that mapPoints, which writes in place, leaves the marker's array alone.
        // Example: a look at map point (100, 200), with scale 2 and translation (10, 20), lands at
        // screen (210, 420). With anchor y 1, look height 40 and an 80 x 30 callout, the
        // translation is (170, 350).
        float[] point = selectedLook.getPosition().clone();
        mapToScreen.mapPoints(point);
        View callout = controls.callout;
        callout.setTranslationX(point[0] - callout.getWidth() / 2f);
        callout.setTranslationY(point[1] - selectedLook.getAnchor()[1] * selectedLook.getSize()[1] - callout.getHeight());
    }

    // ---- transform

    /**
     * The current transform of the map onto the screen (map units to view pixels), as a copy; its
     * inverse takes a screen point to the map.
     */
    public Matrix getCurrentScreenToMapTransform() {
        return new Matrix(mapToScreen);
    }

    private float currentScale() {
        // The transform only ever holds equal x and y scales plus translations, so MSCALE_X is the
        // zoom.
        float[] values = new float[9];
        mapToScreen.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The whole map, centred in the view. */
    private void fitMap() {
        // Nothing is fitted without a map or while a view or map size is zero. The size checks
        // also keep the divisions below off zero.
        if (mapInfo == null || getWidth() == 0 || getHeight() == 0 || mapInfo.getWidth() <= 0 || mapInfo.getHeight() <= 0) {
            return;
        }
        // Example: a 1080 x 1920 view and a 2000 x 1000 map give minScale min(0.54, 1.92) = 0.54.
        // The map is drawn 1080 x 540 with a translation of (0, 690). Any earlier zoom or pan is
        // discarded.
        minScale = Math.min(getWidth() / mapInfo.getWidth(), getHeight() / mapInfo.getHeight());
        mapToScreen.setScale(minScale, minScale);
        mapToScreen.postTranslate((getWidth() - mapInfo.getWidth() * minScale) / 2f,
                (getHeight() - mapInfo.getHeight() * minScale) / 2f);
        onTransformChanged();
    }

    private void onTransformChanged() {
        mapSurface.setTransform(mapToScreen);
        placeCallout();
        if (listener != null) {
            listener.onMapTransformChange(new Matrix(mapToScreen));
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        // Scaling by the ratio keeps the focus point fixed on screen. With minScale 0.5, scale 7
        // and factor 1.5, the target 10.5 is clamped to 8, so the ratio is 8/7.
        float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * factor));
        mapToScreen.postScale(target / scale, target / scale, focusX, focusY);
        onTransformChanged();
    }

    /** Zooms in one step (twice the scale, up to the maximum) and centres the map point (x, y). */
    public void onDoubleTap(float x, float y) {
        // x and y are map units. Example: at minScale 0.5 the scale doubles to 1. In a 1000 x 800
        // view the point (300, 200) gets translation (200, 200), which puts it at the centre.
        // setScale drops the old translation first.
        float scale = Math.max(minScale, Math.min(minScale * MAX_ZOOM, currentScale() * 2f));
        mapToScreen.setScale(scale, scale);
        mapToScreen.postTranslate(getWidth() / 2f - x * scale, getHeight() / 2f - y * scale);
        onTransformChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits on every size change, which also resets the user's zoom.
        fitMap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector runs first and its result is stored, so it sees every event even when
        // the gesture detector consumes it.
        boolean handled = scaleGestures.onTouchEvent(event);
        return gestures.onTouchEvent(event) || handled || super.onTouchEvent(event);
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event keeps the following moves and taps coming to this view.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are the previous minus the current position, so negating them moves
            // the map with the finger.
            mapToScreen.postTranslate(-distanceX, -distanceY);
            onTransformChanged();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // objectAt takes screen coordinates. A tap on empty map clears the selection and is
            // then reported as a map click.
            Marker marker = mapSurface.objectAt(e.getX(), e.getY());
            onMarkerClick(marker);
            if (marker == null && mapClickEventListener != null) {
                mapClickEventListener.onMapClick();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Matrix screenToMap = new Matrix();
            // The inverse turns the tapped screen point into the map units that
            // MapView.onDoubleTap expects.
            mapToScreen.invert(screenToMap);
            float[] point = new float[]{e.getX(), e.getY()};
            screenToMap.mapPoints(point);
            MapView.this.onDoubleTap(point[0], point[1]);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (mapClickEventListener != null) {
                mapClickEventListener.onLongPress();
            }
        }
    }

    // ---- lifecycle

    @SuppressWarnings("MissingPermission")
    public void onResume() {
        mapSurface.setVisibility(VISIBLE);
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Updates need a LocationManager and either the fine or the coarse permission. && binds
        // tighter than ||, so the method returns only when both permissions are denied.
        if (manager == null || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each enabled provider is asked for updates with a 1000 ms minimum interval and no
        // minimum distance. They are delivered on the main looper, so onDeviceLocation runs on the
        // UI thread.
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
        }
    }

    public void onPause() {
        // The surface is hidden, and location updates stop until the next onResume.
        mapSurface.setVisibility(INVISIBLE);
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(locationListener);
        }
    }

    /**
     * The device's position, placed on the map shown: the listener hears it, and when it is off the
     * route shown the directions listener is asked to re-route.
     */
    private void onDeviceLocation(Location position) {
        // Positions are dropped while no map is loaded, when the map has no GPS corners, or when
        // they fall outside the map.
        float[] point = mapInfo == null ? null : mapInfo.gpsToMapPoint(position.getLatitude(), position.getLongitude());
        if (point == null) {
            return;
        }
        // Moves the fix's wall-clock age onto the elapsedRealtime clock that MeridianLocation
        // measures with. A fix 3000 ms old gets a timestamp 3000 ms before now, so getAgeMillis
        // reports about 3000. A fix time ahead of the clock counts as age 0.
        long age = Math.max(0, System.currentTimeMillis() - position.getTime());
        MeridianLocation location = new MeridianLocation(mapInfo.getKey(), new PointF(point[0], point[1]), SystemClock.elapsedRealtime() - age);
        if (listener != null) {
            listener.onLocationUpdated(location);
        }
        // A re-route is asked once per route object: reroutedRoute remembers the route, so the
        // same route stays quiet while a new one can trigger again.
        if (route != null && route != reroutedRoute && directionsEventListener != null
                && route.getAutoAdvanceInfo(location, mapInfo).getShouldReroute()) {
            reroutedRoute = route;
            directionsEventListener.onDirectionsReroute();
        }
    }

    /** Stops the loading and lets go of the map. */
    public void onDestroy() {
        if (dataLoader != null) {
            dataLoader.cancel();
        }
        // Only the surface's objects and image are dropped; userMarkers is kept.
        markerManager.clearMarkers();
        mapSurface.setMapImage(null);
    }

    /** Applies marker transactions to the map surface and tells their listeners. */
    class MarkerManager {

        void addTransaction(Transaction transaction) {
            // Posting keeps surface changes on the main thread and in commit order, whichever
            // thread the transaction comes from.
            main.post(() -> {
                Marker[] markers = transaction.getMarkers();
                if (markers != null) {
                    for (Marker marker : markers) {
                        if (transaction.getType() == Transaction.Type.REMOVE) {
                            // Removing the selected marker clears the selection first. That takes
                            // its look off the surface and hides the callout, and the marker that
                            // select puts back is removed on the next line.
                            if (marker == selectedMarker) {
                                select(null);
                            }
                            mapSurface.removeObject(marker);
                        } else {
                            mapSurface.putObject(marker);
                        }
                    }
                }
                Transaction.Listener l = transaction.getListener();
                // The listener hears of completion after every marker is applied. For an animated
                // transaction, the animation-complete call follows at once.
                if (l != null) {
                    l.onTransactionComplete();
                    if (transaction.isAnimated()) {
                        l.onTransactionAnimationComplete();
                    }
                }
            });
        }

        void clearMarkers() {
            mapSurface.clearObjects();
        }
    }

    /** The requests and the placemark loader of the map being shown. */
    static class MapDataLoader implements PlacemarkLoader.MarkerHost {

        final MapView mapView;
        MapInfoRequest infoRequest;
        MapImageRequest imageRequest;
        PlacemarkLoader placemarkLoader;

        MapDataLoader(MapView mapView) {
            this.mapView = mapView;
        }

        /**
         * Each part is canceled only if it was created. A loader whose info has not come yet has
         * no image request or placemark loader.
         */
        void cancel() {
            if (infoRequest != null) {
                infoRequest.cancel();
            }
            if (imageRequest != null) {
                imageRequest.cancel();
            }
            if (placemarkLoader != null) {
                placemarkLoader.cancel();
            }
        }

        @Override
        public MapView getMap() {
            return mapView;
        }

        @Override
        public void applyTransaction(Transaction transaction) {
            // Placemark markers take the same posted MarkerManager path as the app's markers but
            // never enter userMarkers.
            mapView.markerManager.addTransaction(transaction);
        }

        @Override
        public void applyMarkers(ArrayList<Marker> markers) {
            // the markers reach the map through their transaction
        }

        @Override
        public void onPlacemarksLoading(EditorKey key) {
            LOG.d("Loading placemarks of %s", key);
        }

        @Override
        public void onPlacemarksLoaded(EditorKey key) {
            // Answers for a loader that is no longer the view's current one are ignored.
            if (mapView.dataLoader != this) {
                return;
            }
            // The requested placemark's marker is chosen by id and tapped through onMarkerClick,
            // so the marker listener may take the selection. If several match, each is tapped in
            // turn and the last stays selected.
            if (mapView.placemarkId != null) {
                for (Marker marker : placemarkLoader.getMarkers()) {
                    Placemark placemark = placemarkLoader.getPlacemark(marker);
                    if (placemark != null && mapView.placemarkId.equals(placemark.getKey().getId())) {
                        mapView.onMarkerClick(marker);
                    }
                }
            }
            // Posted, so the notice reaches the main thread after any transactions posted before
            // it.
            mapView.main.post(new PlacemarksLoadFinishRunnable(this));
        }

        @Override
        public void onMarkersLoaded(EditorKey key, List<Marker> markers) {
            LOG.d("%d placemark markers of %s built", markers.size(), key);
        }

        @Override
        public void onMarkerLoaderCanceled(EditorKey key) {
            LOG.d("Loading placemarks of %s canceled", key);
        }

        @Override
        public void onMarkerErrored(EditorKey key, Throwable error) {
            // With a Throwable as second argument the e(String, Throwable) overload is chosen, so
            // the stack trace is logged.
            LOG.e("Error loading placemarks", error);
        }
    }
}
