/*
 * Hosts a MapView inside a Fragment, handing the map key, options and directions endpoints from
 * the Builder through the argument Bundle to onCreate and then to the view in onCreateView. The
 * fragment registers itself as the MapView's map, click, marker and directions listener. Each
 * callback goes first to the matching listener the app registered, and the fragment supplies
 * default behaviour where that listener is absent or declines the event. Directions start in
 * startDirections: a fresh location fix becomes the source, or else SearchActivity lets the user
 * pick one, and onSourceResult then builds and calculates a Directions. A destination requested
 * before the fragment is attached is held in pendingDestination and started in onResume. The
 * current route, step index and options survive recreation through saved state, and an orientation
 * detector checks the last location and heading against the active route step.
 */
package com.valrorio.meridian.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.internal.analytics.MeridianAnalytics;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.location.DefaultOrientationDetector;
import com.valrorio.meridian.location.LocationRequest;
import com.valrorio.meridian.location.MeridianLocation;
import com.valrorio.meridian.location.MeridianOrientation;
import com.valrorio.meridian.location.OrientationDetector;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maps.directions.Directions;
import com.valrorio.meridian.maps.directions.DirectionsDestination;
import com.valrorio.meridian.maps.directions.DirectionsOptions;
import com.valrorio.meridian.maps.directions.DirectionsSource;
import com.valrorio.meridian.maps.directions.Route;
import com.valrorio.meridian.maps.directions.TransportType;
import com.valrorio.meridian.search.SearchActivity;
import com.valrorio.meridian.tags.TagMarker;
import com.valrorio.meridian.util.Strings;

/**
 * MapFragment
 *
 * <p>
 * The MapFragment is a Fragment that shows a Meridian Map. Otherwise, use the {@link MapView} class directly.
 * </p>
 *
 * <p>
 * The simplest way to create this fragment is as follows:
 * <blockquote><pre>MapFragment mapFragment = new MapFragment.Builder()
 *                    .setMapKey(mapKey)
 *                    .build();</pre></blockquote>
 * </p>
 *
 * <p>
 * A Map may also contain a <b>Marker</b> on a <b>placemarkId</b>, set with {@link Builder#setPlacemarkId}.
 * </p>
 * <blockquote><pre>MapFragment mapFragment = new MapFragment.Builder()
 *                    .setMapKey(mapKey)
 *                    .setPlacemarkId(placemarkId)
 *                    .build();</pre></blockquote>
 *
 */

public class MapFragment extends Fragment implements MapView.MarkerEventListener, MapView.DirectionsEventListener, MapView.MapEventListener, MapView.MapClickEventListener, OrientationDetector.Listener {

    /**
     * Builder for the MapFragment.
     *
     * @see MapFragment
     *
     */

    public static class Builder {

        /**
         * Each field stays null until its setter runs. build() fills in defaults for the two
         * options objects and requires either mapKey or appKey.
         */
        EditorKey appKey;
        DirectionsOptions directionsOptions;
        MapOptions mapOptions;
        EditorKey mapKey;
        DirectionsDestination destination;
        DirectionsSource source;
        String placemarkId;

        /**
         * Creates a new fragment according to the parameters set.
         *
         * @return an instance of MapFragment
         *
         */

        public MapFragment build() {
            // At least one key is required, because onCreate reads the app key from the arguments
            // and onCreateView passes it to the MapView.
            if ((mapKey == null) && (appKey == null)) {
                throw new IllegalStateException("You need to provide a mapKey or appKey");
            }

            // A newly constructed fragment normally has no arguments yet, so the null check below
            // supplies a fresh Bundle.
            MapFragment mapFragment = new MapFragment();
            Bundle args = mapFragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }

            // The default is stored back into the builder field, so a second build() from the same
            // builder reuses the same options object.
            if (mapOptions == null) {
                mapOptions = MapOptions.getDefaultOptions();
            }
            args.putSerializable(KEY_MAP_OPTIONS, mapOptions);

            if (directionsOptions == null) {
                directionsOptions = DirectionsOptions.getDefaultOptions();
            }
            args.putSerializable(KEY_DIRECTIONS_OPTIONS, directionsOptions);

            // When both keys are set, the map key wins and the app key comes from its parent. For
            // example, setAppKey(a) plus setMapKey(m) stores m.getParent() under MER_KEY_APP, not
            // a.
            if (mapKey != null) {
                args.putSerializable(MER_KEY_MAP, mapKey);

                EditorKey appKey = mapKey.getParent();
                args.putSerializable(MER_KEY_APP, appKey);
            } else if (appKey != null) {
                args.putSerializable(MER_KEY_APP, appKey);
            }

            // A null or empty id is left out, so onCreate reads null and onCreateView sets no
            // placemark.
            if (!Strings.isNullOrEmpty(placemarkId)) {
                args.putString(KEY_PLACEMARK, placemarkId);
            }

            // This check runs after the other arguments are written, but the fragment is thrown
            // away on failure, so nothing escapes. A destination without a source is accepted, and
            // directions then start from the current location in onResume.
            if ((this.source != null) && (this.destination == null)) {
                throw new IllegalArgumentException("destination must not be null.");
            }

            if (this.source != null) {
                args.putSerializable(KEY_FROM, this.source);
            }

            if (this.destination != null) {
                args.putSerializable(KEY_PENDING_DESTINATION, this.destination);
            }

            // Everything goes through the argument Bundle rather than fields, so the framework can
            // restore the same values when it recreates the fragment.
            mapFragment.setArguments(args);
            return mapFragment;
        }

        /**
         * Sets the appKey
         *
         * <p>
         * If a mapKey is also set, the mapKey's parent is used as the appKey.
         * </p>
         *
         * @param appKey An {@link com.valrorio.meridian.editor.EditorKey} that specifies an Meridian app.
         * @return The MapFragment Builder
         */

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Sets the destination for directions.
         *
         * @param destination a {@link com.valrorio.meridian.maps.directions.DirectionsDestination}. You may create these objects using {@link com.valrorio.meridian.maps.directions.DirectionsDestination#forPlacemarkKey(EditorKey)}, {@link com.valrorio.meridian.maps.directions.DirectionsDestination#forMapPoint(EditorKey, PointF)}, or {@link com.valrorio.meridian.maps.directions.DirectionsDestination#forTag(TagBeacon)}.
         * @return The fragment builder.
         */

        public Builder setDestination(DirectionsDestination destination) {
            this.destination = destination;
            return this;
        }

        /**
         * Sets the options used for directions.
         *
         * @param directionsOptions options used for directions. If not set, the default options are used.
         * @return The Fragment Builder.
         */

        public Builder setDirectionsOptions(DirectionsOptions directionsOptions) {
            this.directionsOptions = directionsOptions;
            return this;
        }

        /**
         * The map key takes precedence over any app key set with setAppKey, because build()
         * derives the app key from this key's parent.
         */
        public Builder setMapKey(EditorKey mapKey) {
            this.mapKey = mapKey;
            return this;
        }

        /**
         * Sets the options used for maps.
         *
         * @param mapOptions options used for maps. If not set, the default options are used.
         * @return The Fragment Builder.
         */

        public Builder setMapOptions(MapOptions mapOptions) {
            this.mapOptions = mapOptions;
            return this;
        }

        /**
         * The Map may contain an active Marker
         *
         * @param placemarkId A string of placemarkId
         * @return The Fragment Builder.
         */

        public Builder setPlacemarkId(String placemarkId) {
            this.placemarkId = placemarkId;
            return this;
        }

        /**
         * Sets the source for directions
         *
         * @param source Directions source to calculate from. You may create these objects using {@link com.valrorio.meridian.maps.directions.DirectionsSource#forPlacemarkKey(EditorKey)} or {@link com.valrorio.meridian.maps.directions.DirectionsSource#forMapPoint(EditorKey, PointF)}. It may be null to indicate current location.
         * @return The MapFragment Builder
         */

        public Builder setSource(DirectionsSource source) {
            this.source = source;
            return this;
        }
    }

    /**
     * These keys are shared by the Builder's arguments, the saved instance state and the search
     * intent. The two options keys are read from both arguments and saved state.
     */
    private static final String MER_KEY_APP = "meridian.AppKey";
    private static final String MER_KEY_MAP = "meridian.MapKey";
    private static final String KEY_PLACEMARK = "meridian.PlacemarkKey";
    private static final String KEY_MAP_OPTIONS = "meridian.mapOptions";
    private static final String KEY_DIRECTIONS_OPTIONS = "meridian.directionsOptions";
    private static final String KEY_FROM = "meridian.FromKey";
    private static final String KEY_PENDING_DESTINATION = "meridian.PendingDestinationKey";
    private static final String KEY_ROUTE = "meridian.RouteKey";
    private static final String KEY_ROUTESTEP = "meridian.RouteStepKey";
    private static final String KEY_REROUTE = "meridian.RouteReRoute";

    private static final MeridianLogger logger = MeridianLogger.forTag("MapFragment").andFeature(MeridianLogger.Feature.MAPS);
    /**
     * The request code used to start SearchActivity, which onActivityResult matches to recognise
     * its result.
     */
    private static final int directionsRequestCode = 0x38;

    /**
     * Both options objects stay null until onCreate fills them from the arguments, saved state or
     * defaults. The setters fall back to the defaults if they are still null.
     */
    private MapOptions mapOptions = null;
    private DirectionsOptions directionsOptions = null;
    private EditorKey mapKey;
    private EditorKey appKey;
    /**
     * Holds a destination that could not start yet, either because the fragment was not attached
     * or because it came from the Builder. onResume consumes it, and the code paths that start
     * directions clear it.
     */
    private DirectionsDestination pendingDestination;
    /**
     * The source from the Builder arguments. onResume uses it with pendingDestination, and
     * startDirections clears it so a later request starts from the current location.
     */
    private DirectionsSource fromSource;
    private MeridianLocation location;
    private MeridianOrientation orientation;
    private LocationRequest locationRequest;
    private OrientationDetector orientationDetector;
    private String placemarkId;
    private Directions directions;
    /**
     * Index into route.getSteps() of the step checkRouteOrientation tests. onRouteStepIndexChange
     * updates it, and saved state restores it.
     */
    int routeStepIndex = 0;
    Route route;
    MapView mapView;
    /**
     * Listeners registered by the app, one of each kind. A null listener means the fragment's own
     * default handling applies, or the event goes unconsumed.
     */
    private MapView.MapEventListener mapEventListener;
    private MapView.MapClickEventListener mapClickEventListener;
    private MapView.DirectionsEventListener directionsEventListener;
    private MapView.MarkerEventListener markerEventListener;
    /**
     * Set by onDirectionsReroute, passed into the next Directions built in onSourceResult, then
     * cleared. It is also kept in saved state while a route is shown.
     */
    private boolean reroute = false;


    /** @hide */
    static void launchSearch(MapFragment fragment, final DirectionsDestination destination) {
        // Search results are filtered by the destination's exclusions. onActivityResult reads the
        // destination back from the result intent under the same extra key.
        FragmentActivity activity = fragment.getActivity();
        Intent intent = SearchActivity.createIntent(activity, fragment.appKey, destination == null ? null : destination.getSearchExclusions());
        intent.putExtra(KEY_PENDING_DESTINATION, destination);
        fragment.startActivityForResult(intent, directionsRequestCode);
    }

    /** @hide */
    protected void onSourceResult(DirectionsDestination destination, DirectionsSource source) {
        // Any calculation in progress is cancelled first, so at most one Directions object is
        // active at a time.
        if (this.directions != null) {
            this.directions.cancel();
        }
        // When not attached, only the destination is kept. The source argument is dropped, and
        // onResume later pairs the destination with fromSource or with a new location request.
        if (getActivity() == null) {
            this.pendingDestination = destination;
        } else {
            this.pendingDestination = null;
            // The transport type follows the map's accessibility setting each time directions are
            // built, and onUseAccessiblePathsChange rebuilds with the new type when that setting
            // changes.
            this.directions = new Directions.Builder().setAppKey(appKey)
                                 .setDestination(destination)
                                 .setListener(new DirectionsListener(this))
                                 .setTransportType(MapView.isAccessible(getActivity()) ? TransportType.ACCESSIBLE : TransportType.WALKING)
                                 .setReroute(reroute)
                                 .setSource(source)
                                 .build();
            // The reroute flag is used for this one build only, so the next request starts as a
            // normal route.
            this.reroute = false;
            this.directions.calculate();
        }
    }

    @Override
    public void onUseAccessiblePathsChange() {
        // The app listener is notified first. A route already requested is then rebuilt from the
        // current Directions with the transport type matching the new setting and calculated
        // again.
        if (this.directionsEventListener != null) {
            this.directionsEventListener.onUseAccessiblePathsChange();
        }
        if (directions != null) {
            directions = new Directions.Builder(directions).setTransportType(MapView.isAccessible(getActivity()) ? TransportType.ACCESSIBLE : TransportType.WALKING).build();
            directions.calculate();
        }
    }

    private void checkRouteOrientation() {
        // Orientation is checked only while a route is shown. The last location and orientation
        // received are passed as they are and may still be null before the first update arrives.
        if ((this.orientationDetector != null) && (this.route != null)) {
            this.orientationDetector.checkOrientation(this.location, this.orientation, this.route.getSteps().get(this.routeStepIndex));
        }
    }

    /**
     * Ends the directions component.
     *
     */

    public void endDirections() {
        // Does nothing if directions were never requested. Otherwise it cancels the calculation
        // and tells the MapView to leave directions mode.
        if (this.directions == null) {
            return;
        }
        this.directions.cancel();
        mapView.endDirections();
    }

    public DirectionsOptions getDirectionsOptions() {
        // A copy is returned, so changes by the caller do not reach the fragment. Use
        // setDirectionsOptions to apply changes. The MapView and then the defaults are used only
        // before onCreate has filled the field.
        if (directionsOptions != null) {
            return new DirectionsOptions(directionsOptions);
        } else if (mapView != null) {
            return mapView.getDirectionsOptions();
        }
        return DirectionsOptions.getDefaultOptions();
    }

    public MapOptions getMapOptions() {
        // Same fallback order as getDirectionsOptions: a copy of the fragment's options, then the
        // MapView's, then the defaults.
        if (mapOptions != null) {
            return new MapOptions(mapOptions);
        } else if (mapView != null) {
            return mapView.getOptions();
        }
        return MapOptions.getDefaultOptions();
    }

    /**
     * Returns the MapView held by the MapFragment
     */

    public MapView getMapView() {
        return mapView;
    }

    @Nullable
    @Override
    public Marker markerForPlacemark(Placemark placemark) {
        // Forwards the request to the app's marker listener. With no listener, returns null.
        if (markerEventListener != null) {
            return markerEventListener.markerForPlacemark(placemark);
        }
        return null;
    }

    @Nullable
    @Override
    public Marker markerForSelectedMarker(Marker marker) {
        if (markerEventListener != null) {
            return markerEventListener.markerForSelectedMarker(marker);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both a successful and a cancelled search end the MapView's directions request state, and
        // the framework's handling still runs for every request code.
        if (requestCode == directionsRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                DirectionsDestination originalDestination = (DirectionsDestination) intent.getSerializableExtra(KEY_PENDING_DESTINATION);
                // The chosen placemark becomes the directions source, built from its key or from
                // its x/y point on its parent map depending on isInvalid().
                Placemark searchPlacemark = SearchActivity.getSearchResult(intent).getPlacemark();

                DirectionsSource directionsSource;
                if (searchPlacemark.isInvalid()) {
                    directionsSource = DirectionsSource.forPlacemarkKey(searchPlacemark.getKey());
                } else {
                    directionsSource = DirectionsSource.forMapPoint(searchPlacemark.getKey().getParent(), new PointF(searchPlacemark.getX(), searchPlacemark.getY()));
                }

                onSourceResult(originalDestination, directionsSource);
            }
            mapView.onDirectionsRequestCanceled();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onCalloutClick(Marker marker) {
        // With no marker listener the click is not consumed.
        return markerEventListener != null && markerEventListener.onCalloutClick(marker);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments written by the Builder. A fragment created without them would make
        // getArguments() return null here.
        this.appKey = (EditorKey) getArguments().getSerializable(MER_KEY_APP);
        this.mapKey = (EditorKey) getArguments().getSerializable(MER_KEY_MAP);
        this.placemarkId = getArguments().getString(KEY_PLACEMARK, null);
        // Precedence: values from the arguments, then defaults, then any values in saved state,
        // which override both.
        if (this.mapOptions == null) {
            this.mapOptions = (MapOptions) getArguments().getSerializable(KEY_MAP_OPTIONS);
        }
        if (this.mapOptions == null) {
            this.mapOptions = MapOptions.getDefaultOptions();
        }
        if (this.directionsOptions == null) {
            this.directionsOptions = (DirectionsOptions) getArguments().getSerializable(KEY_DIRECTIONS_OPTIONS);
        }
        if (this.directionsOptions == null) {
            this.directionsOptions = DirectionsOptions.getDefaultOptions();
        }
        
        // After recreation the route and step index come back, and the route is handed on to the
        // MapView through its own state.
        if (savedInstanceState != null) {
            route = (Route) savedInstanceState.getSerializable(KEY_ROUTE);
            routeStepIndex = savedInstanceState.getInt(KEY_ROUTESTEP, 0);
            reroute = savedInstanceState.getBoolean(KEY_REROUTE, false);
            MapOptions savedMapOptions = (MapOptions) savedInstanceState.getSerializable(KEY_MAP_OPTIONS);
            if (savedMapOptions != null) {
                mapOptions = savedMapOptions;
            }
            DirectionsOptions savedDirectionsOptions = (DirectionsOptions) savedInstanceState.getSerializable(KEY_DIRECTIONS_OPTIONS);
            if (savedDirectionsOptions != null) {
                directionsOptions = savedDirectionsOptions;
            }
        }
        // Builder endpoints are reloaded only when no route was restored, so recreating the
        // fragment mid-route does not request directions again in onResume.
        if (route == null) {
            if (getArguments().getSerializable(KEY_FROM) != null) {
                fromSource = (DirectionsSource) getArguments().getSerializable(KEY_FROM);
            }
            if (getArguments().getSerializable(KEY_PENDING_DESTINATION) != null) {
                pendingDestination = (DirectionsDestination) getArguments().getSerializable(KEY_PENDING_DESTINATION);
            }
        }
        // The detector reports back through onOrientationRight and onOrientationWrong, which show
        // or hide the reorientation banner.
        orientationDetector = new DefaultOrientationDetector();
        orientationDetector.setListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        // Inflation can fail deep inside the MapView constructor, so the cause chain is followed
        // to its end. For example, InflateException → RuntimeException →
        // OpenGLNotSupportedException leaves lastCause as the OpenGL exception.
        try {
            root = inflater.inflate(R.layout.mr_map_fragment, container, false);
        } catch (InflateException e) {
            Throwable cause = e.getCause();
            Throwable lastCause = e;
            while (cause != null) {
                lastCause = cause;
                cause = cause.getCause();
            }
            if (lastCause instanceof MapView.OpenGLNotSupportedException) {
                // Without OpenGL support the fragment removes itself and returns no view. Any
                // other failure is rethrown.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                throw e;
            }
        }

        // With no view, mapView stays null, and the lifecycle methods below skip their map work.
        if (root == null) {
            return null;
        }
        // The fragment becomes the single listener for every MapView event, so the app's listeners
        // must be set on the fragment, not on the view.
        this.mapView = root.findViewById(R.id.mr_mapview);
        mapView.setMapEventListener(this);
        mapView.setDirectionsEventListener(this);
        mapView.setMarkerEventListener(this);
        mapView.setMapClickEventListener(this);
        mapView.setAppKey(appKey);
        if (!Strings.isNullOrEmpty(placemarkId)) {
            mapView.setPlacemarkId(placemarkId);
        }
        // Options are applied before setMapKey, so the map loads with them in place.
        if (mapOptions == null) {
            this.mapOptions = mapView.getOptions();
        } else {
            mapView.setOptions(mapOptions);
        }
        if (directionsOptions == null) {
            this.directionsOptions = mapView.getDirectionsOptions();
        } else {
            mapView.setDirectionsOptions(directionsOptions);
        }
        mapView.setMapKey(mapKey);

        MeridianAnalytics.logScreenEvent("SDK_map_fragment");

        return root;
    }

    @Override
    public void onDestroy() {
        // Forwards the destroy call to the view, which does not get fragment lifecycle events on
        // its own.
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onDirectionsClick(Marker marker) {
        // The app listener can take over the event by returning true. Otherwise the fragment
        // builds a destination itself.
        if (this.directionsEventListener != null) {
            if (this.directionsEventListener.onDirectionsClick(marker)) {
                return true;
            }
        }

        // The destination comes from the marker's placemark, its tag beacon, or its position on
        // the current map when it is a user marker. Any other marker is left unhandled.
        DirectionsDestination destination = null;
        Placemark placemark = mapView.getAssociatedPlacemark(marker);
        if (placemark != null) {
            if (placemark.isInvalid()) {
                destination = DirectionsDestination.forPlacemarkKey(placemark.getKey());
            } else {
                destination = DirectionsDestination.forMapPoint(placemark.getKey().getParent(), new PointF(placemark.getX(), placemark.getY()));
            }
        } else if (marker instanceof TagMarker) {
            destination = DirectionsDestination.forTag(((TagMarker) marker).getTagBeacon());
        } else if ((mapView.getUserMarkers() == null) || !mapView.getUserMarkers().contains(marker)) {
            return false; // It's a marker, but not placemark marker
        } else {
            destination = DirectionsDestination.forMapPoint(this.mapKey, new PointF(marker.getPosition()[0], marker.getPosition()[1]));
        }

        // The return value stays false even after directions start here, so the MapView still
        // carries out its own handling.
        startDirections(destination);

        return false;
    }

    @Override
    public boolean onDirectionsClosed() {
        // The route is cleared from the fragment and the view, and the orientation detector is
        // reset, before the app listener is asked. The cleanup happens whatever the listener
        // returns.
        route = null;
        if (mapView != null) {
            mapView.setRoute(null, 0);
        }
        if (orientationDetector != null) {
            orientationDetector.reset();
            if (mapView != null) {
                mapView.hideBannerMessage(null);
            }
        }
        if (this.directionsEventListener != null) {
            if (this.directionsEventListener.onDirectionsClosed()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onDirectionsError(@NonNull Throwable throwable) {
        return (this.directionsEventListener != null) && this.directionsEventListener.onDirectionsError(throwable);
    }

    @Override
    public void onDirectionsReroute() {
        // The flag is set even when no Directions exist, so it is carried into the next request.
        reroute = true;
        if (this.directions == null) {
            logger.w("Failed to re-route because directions are not known. This is usually caused by using mapView.setRoute with mapFragment. Use StartDirections instead.");
        }  else {
            // A destination following another user gets its location refreshed before the route is
            // computed again.
            if (directions.getDestination() instanceof DirectionsDestination.FriendPoint) {
                ((DirectionsDestination.FriendPoint) directions.getDestination()).updateInitialLocation();
            }
            startDirections(directions.getDestination());
        }
    }

    @Override
    public boolean onDirectionsStart() {
        return (this.directionsEventListener != null) && this.directionsEventListener.onDirectionsStart();
    }

    @Override
    public boolean onLocationButtonClick() {
        return (this.mapClickEventListener != null) && this.mapClickEventListener.onLocationButtonClick();
    }

    @Override
    public void onLocationUpdated(@NonNull MeridianLocation location) {
        // The location is stored before the orientation check because checkRouteOrientation reads
        // this field.
        this.location = location;
        checkRouteOrientation();
        if (this.mapEventListener != null) {
            this.mapEventListener.onLocationUpdated(location);
        }
    }

    @Override
    public boolean onLongPress() {
        return this.mapClickEventListener != null && this.mapClickEventListener.onLongPress();
    }

    @Override
    public boolean onMapClick() {
        return (this.mapClickEventListener != null) && this.mapClickEventListener.onMapClick();
    }

    @Override
    public void onMapLoadFail(@NonNull Throwable error) {
        // A registered map listener takes over error reporting. Otherwise, if the fragment is
        // attached, a dialog shows the error's localized message or a generic invalid-map message
        // when there is none.
        if (this.mapEventListener != null) {
            this.mapEventListener.onMapLoadFail(error);
        } else if (isAdded()) {
            String errorMessage;
            if ((error != null) && (!Strings.isNullOrEmpty(error.getLocalizedMessage()))) {
                errorMessage = error.getLocalizedMessage();
            } else {
                errorMessage = getString(R.string.mr_error_invalid_map);
            }

            new AlertDialog.Builder(getActivity()).setTitle(FontUtil.typeface(FontUtil.getBoldFont(getContext()), getString(R.string.mr_error_title)))
                    .setMessage(FontUtil.typeface(FontUtil.getFont(getContext()), errorMessage))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(FontUtil.typeface(FontUtil.getBoldFont(getContext()), getString(R.string.mr_ok)), null)
                    .show();
        }
    }

    @Override
    public void onMapLoadFinish() {
        if (this.mapEventListener != null) {
            this.mapEventListener.onMapLoadFinish();
        }
    }

    @Override
    public void onMapLoadStart() {
        if (this.mapEventListener != null) {
            this.mapEventListener.onMapLoadStart();
        }
    }

    @Override
    public void onMapRenderFinish() {
        if (this.mapEventListener != null) {
            this.mapEventListener.onMapRenderFinish();
        }
    }

    @Override
    public void onMapTransformChange(@NonNull Matrix mapToScreen) {
        if (this.mapEventListener != null) {
            this.mapEventListener.onMapTransformChange(mapToScreen);
        }
    }

    @Override
    public boolean onMarkerDeselect(Marker marker) {
        return (this.markerEventListener != null) && this.markerEventListener.onMarkerDeselect(marker);
    }

    @Override
    public boolean onMarkerSelect(Marker marker) {
        // The default handling runs only when no marker listener is registered. A registered
        // listener that returns false leaves the event unconsumed.
        if (this.markerEventListener != null) {
            if (this.markerEventListener.onMarkerSelect(marker)) {
                return true;
            }
        } else {
            Placemark placemark = mapView.getAssociatedPlacemark(marker);
            if (placemark != null) {
                // A placemark with a related map switches the view to that map and consumes the
                // selection.
                EditorKey dealsMapKey = placemark.getRelatedMapKey();
                if (dealsMapKey != null) {
                    getMapView().setMapKey(dealsMapKey);
                    return true;  // indicates we consumed this event
                }
                return false;
            } else {
                // A clustered marker is consumed. Any other marker without a placemark is left to
                // the MapView.
                return (marker instanceof ClusteredMarker);  // indicates we consumed this event
            }
        }
        return false;
    }

    @Override
    public void onOrientationRight() {
        // The banner is changed only while the fragment is visible, because getMapView() is null
        // before onCreateView.
        if (isVisible()) {
            getMapView().hideBannerMessage(getString(R.string.mr_reorient_finished));
        }
    }

    @Override
    public void onOrientationUpdated(@NonNull MeridianOrientation orientation) {
        // The orientation is stored first so the route check uses the new heading.
        this.orientation = orientation;
        checkRouteOrientation();
        if (this.mapEventListener != null) {
            this.mapEventListener.onOrientationUpdated(orientation);
        }
    }

    @Override
    public void onOrientationWrong() {
        if (isVisible()) {
            getMapView().showBannerMessage(getString(R.string.mr_reorient_yourself));
        }
    }

    @Override
    public boolean onOverviewButtonClick() {
        return (this.mapClickEventListener != null) && this.mapClickEventListener.onOverviewButtonClick();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onPlacemarksLoadFinish() {
        if (this.mapEventListener != null) {
            this.mapEventListener.onPlacemarksLoadFinish();
        }
    }

    @Override
    public void onResume() {
        // A destination saved while the fragment was detached, or given by the Builder, starts
        // here. With a Builder source it is calculated directly; otherwise it goes through the
        // location request.
        super.onResume();
        if (mapView == null) {
            return;
        }
        mapView.onResume();
        if (this.pendingDestination != null) {
            if (this.fromSource != null) {
                onSourceResult(this.pendingDestination, this.fromSource);
            } else {
                startDirections(this.pendingDestination);
            }
        }
    }

    @Override
    public boolean onRouteStepIndexChange(int routeStepIndex) {
        logger.d("Step index changed to %d", routeStepIndex);
        if ((this.directionsEventListener != null) && this.directionsEventListener.onRouteStepIndexChange(routeStepIndex)) {
            return true;
        }
        this.routeStepIndex = routeStepIndex;
        checkRouteOrientation();
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Route data is saved only while a route is shown. The options are saved every time,
        // falling back to the MapView's if the fields are still null.
        super.onSaveInstanceState(outState);
        if ((this.mapView != null) && (this.mapView.getRoute() != null)) {
            outState.putSerializable(KEY_ROUTE, this.mapView.getRoute());
            outState.putInt(KEY_ROUTESTEP, this.mapView.getRouteStepIndex());
            outState.putBoolean(KEY_REROUTE, reroute);
        }

        MapOptions mapOptions = this.mapOptions;
        if ((mapOptions == null) && (mapView != null)) {
            mapOptions = mapView.getOptions();
        }
        outState.putSerializable(KEY_MAP_OPTIONS, mapOptions);

        DirectionsOptions directionsOptions = this.directionsOptions;
        if ((directionsOptions == null) && (mapView != null)) {
            directionsOptions = mapView.getDirectionsOptions();
        }
        outState.putSerializable(KEY_DIRECTIONS_OPTIONS, directionsOptions);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A location request in progress is cancelled when the fragment stops. Its listener then
        // gets a CANCELED error, which startDirections ignores.
        if (this.locationRequest != null) {
            if (this.locationRequest.isRunning()) {
                this.locationRequest.cancel();
            }
        }
    }

    /**
     * Registers a DirectionsEventListener
     *
     * <p>There can only be one listener at a time
     *
     * @param listener The DirectionEventListener
     */

    public void setDirectionsEventListener(MapView.DirectionsEventListener listener) {
        this.directionsEventListener = listener;
    }

    /**
     * Sets the options used for directions.
     *
     * @param options options used for directions.
     *
     */

    public void setDirectionsOptions(DirectionsOptions options) {
        // The values are copied into the existing object with set(). If nothing exists yet, the
        // defaults are created first, and the result is pushed to the MapView when there is one.
        if (this.directionsOptions == null) {
            this.directionsOptions = DirectionsOptions.getDefaultOptions();
        }
        this.directionsOptions.set(options);
        if (this.mapView != null) {
            this.mapView.setDirectionsOptions(this.directionsOptions);
        }
    }

    /**
     * Registers a MapClickEventListener
     *
     * <p>There can only be one listener at a time
     *
     * @param listener The MapClickEventListener
     */

    public void setMapClickEventListener(MapView.MapClickEventListener listener) {
        this.mapClickEventListener = listener;
    }

    /**
     * Registers a MapEventListener
     *
     * <p>There can only be one listener at a time
     *
     * @param listener The MapEventListener
     */

    public void setMapEventListener(MapView.MapEventListener listener) {
        this.mapEventListener = listener;
    }

    /**
     * Sets the options used for maps.
     *
     * @param options options used for maps.
     *
     */

    public void setMapOptions(MapOptions options) {
        // Same pattern as setDirectionsOptions, for map options.
        if (this.mapOptions == null) {
            this.mapOptions = MapOptions.getDefaultOptions();
        }
        this.mapOptions.set(options);
        if (this.mapView != null) {
            this.mapView.setOptions(this.mapOptions);
        }
    }

    /**
     * Registers a MarkerEventListener
     *
     * <p>There can only be one listener at a time
     *
     * @param listener The MarkerEventListener
     */

    public void setMarkerEventListener(MapView.MarkerEventListener listener) {
        this.markerEventListener = listener;
    }

    /**
     * Starts directions.
     *
     * <p>Directions will start from the user's current location.
     * If the current location cannot be ascertained or is too old, the user will be prompted to select a start location.
     *
     */

    public void startDirections(final DirectionsDestination destination) {
        // Earlier directions are cancelled before the check for a running location request, so a
        // second call during that request cancels the old route and then waits for the request
        // already in progress.
        if (this.directions != null) {
            this.directions.cancel();
        }
        if (this.locationRequest != null) {
            if (this.locationRequest.isRunning()) {
                return;
            }
        }
        // Clearing fromSource means a later onResume starts from the current location instead of
        // reusing the Builder's source.
        fromSource = null;
        if (getActivity() == null) { // not attached yet
            this.pendingDestination = destination;
        } else {
            this.pendingDestination = null;
            mapView.onDirectionsRequestStart();
            this.locationRequest = LocationRequest.requestCurrentLocation(getActivity(), this.appKey, new LocationRequest.LocationRequestListener() {
                @Override
                public void onError(LocationRequest.ErrorType errorType) {
                    if (errorType != LocationRequest.ErrorType.CANCELED) {
                        launchSearch(MapFragment.this, destination);
                    }
                }

                @Override
                public void onResult(MeridianLocation location) {
                    // A fix older than 10 seconds is too old to use, and the user chooses a start
                    // point instead. For example, an age of 12000 ms opens the search screen,
                    // while 4000 ms routes from the fix's map point.
                    if (location.getAgeMillis() > 10 * DateUtils.SECOND_IN_MILLIS) {
                        launchSearch(MapFragment.this, destination);
                    } else {
                        onSourceResult(destination, DirectionsSource.forMapPoint(location.getMapKey(), location.getPoint()));
                    }
                }
            });
        }
    }
}
