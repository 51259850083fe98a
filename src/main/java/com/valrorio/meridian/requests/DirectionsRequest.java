/*
 * Turns a Builder's app key, source, destination, transport and re-route flag into a query path,
 * then parses the "routes" array of the response into Route objects. Source and destination are
 * kept on the request because parse passes any map-point ends on to each Route. build must find
 * the app key, source and destination set, because path reads them.
 */
package com.valrorio.meridian.requests;

import android.graphics.PointF;
import android.net.Uri;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.maps.directions.DirectionsDestination;
import com.valrorio.meridian.maps.directions.DirectionsResponse;
import com.valrorio.meridian.maps.directions.DirectionsSource;
import com.valrorio.meridian.maps.directions.Route;
import com.valrorio.meridian.maps.directions.TransportType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculates routes: GET api/locations/{app}/directions with the source (from_placemark, or
 * from_map/from_x/from_y), the destination (to_placemark, to_placemark_type, or to_map/to_x/to_y),
 * the transport and whether it is a re-route; answered as a DirectionsResponse.
 */
public class DirectionsRequest extends MeridianJSONRequest {

    private final EditorKey appKey;
    private final DirectionsSource source;
    private final DirectionsDestination destination;

    /**
     * path(b) must run inside the super call, before any field is assigned, so it reads everything
     * from the builder and not from this.
     */
    private DirectionsRequest(Builder b) {
        super(path(b), b.listener, b.errorListener);
        this.appKey = b.appKey;
        this.source = b.source;
        this.destination = b.destination;
    }

    /**
     * instanceof picks the query form for each end, and a subclass that matches no branch adds no
     * parameter for that end. For example, a PlacemarkKey source "p1", a PlacemarkType destination
     * "cafe" and the default transport give
     * api/locations/{app}/directions?from_placemark=p1&to_placemark_type=cafe&transport=walking.
     */
    private static String path(Builder b) {
        Uri.Builder uri = new Uri.Builder().path("api/locations/" + b.appKey.getId() + "/directions");
        if (b.source instanceof DirectionsSource.PlacemarkKey) {
            uri.appendQueryParameter("from_placemark", ((DirectionsSource.PlacemarkKey) b.source).getPlacemarkKey().getId());
        } else if (b.source instanceof DirectionsSource.MapPoint) {
            DirectionsSource.MapPoint p = (DirectionsSource.MapPoint) b.source;
            appendPoint(uri, "from", p.getMapKey(), p.getPoint());
        }
        if (b.destination instanceof DirectionsDestination.PlacemarkKey) {
            uri.appendQueryParameter("to_placemark", ((DirectionsDestination.PlacemarkKey) b.destination).getPlacemarkKey().getId());
        } else if (b.destination instanceof DirectionsDestination.PlacemarkType) {
            uri.appendQueryParameter("to_placemark_type", ((DirectionsDestination.PlacemarkType) b.destination).getPlacemarkType());
        } else if (b.destination instanceof DirectionsDestination.MapPoint) {
            DirectionsDestination.MapPoint p = (DirectionsDestination.MapPoint) b.destination;
            appendPoint(uri, "to", p.getMapKey(), p.getPointF());
        }
        // Any value other than ACCESSIBLE, null included, is sent as walking.
        uri.appendQueryParameter("transport", b.transportType == TransportType.ACCESSIBLE ? "accessible" : "walking");
        // The parameter is added only when true; false leaves it out rather than sending "false".
        if (b.reroute) {
            uri.appendQueryParameter("reroute", "true");
        }
        return uri.build().toString();
    }

    /**
     * end is "from" or "to", which gives for example from_map, from_x and from_y. Float.toString
     * writes 12.5f as "12.5".
     */
    private static void appendPoint(Uri.Builder uri, String end, EditorKey mapKey, PointF point) {
        uri.appendQueryParameter(end + "_map", mapKey.getId())
                .appendQueryParameter(end + "_x", Float.toString(point.x))
                .appendQueryParameter(end + "_y", Float.toString(point.y));
    }

    /**
     * A missing "routes" gives a response with no routes. Unlike the other parsers, getJSONObject
     * throws JSONException on an entry that is not an object, so the whole parse fails. Each Route
     * gets the source and destination only when they are map points, and null otherwise.
     */
    @Override
    protected Object parse(JSONObject json) throws Exception {
        JSONArray results = json.optJSONArray("routes");
        List<Route> routes = new ArrayList<>();
        for (int i = 0; results != null && i < results.length(); i++) {
            routes.add(Route.fromJSONObject(results.getJSONObject(i), appKey,
                    source instanceof DirectionsSource.MapPoint ? (DirectionsSource.MapPoint) source : null,
                    destination instanceof DirectionsDestination.MapPoint ? (DirectionsDestination.MapPoint) destination : null));
        }
        return new DirectionsResponse(routes);
    }

    public static class Builder {
        private EditorKey appKey;
        private DirectionsSource source;
        private DirectionsDestination destination;
        /**
         * WALKING is the default, so the transport parameter is always sent even when no transport
         * is set.
         */
        private TransportType transportType = TransportType.WALKING;
        private boolean reroute;
        private Listener listener;
        private ErrorListener errorListener;

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSource(DirectionsSource source) {
            this.source = source;
            return this;
        }

        public Builder setDestination(DirectionsDestination destination) {
            this.destination = destination;
            return this;
        }

        public Builder setTransportType(TransportType transportType) {
            this.transportType = transportType;
            return this;
        }

        public Builder setReroute(boolean reroute) {
            this.reroute = reroute;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Transport and re-route have defaults, so only these three values are required. The
         * listeners may be left null.
         */
        public DirectionsRequest build() {
            if (appKey == null || source == null || destination == null) {
                throw new IllegalStateException("An app key, a source and a destination are needed");
            }
            return new DirectionsRequest(this);
        }
    }
}
