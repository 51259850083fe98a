/*
 * Builds and runs one directions calculation between a source and a destination and reports its
 * progress to a listener. The nested Builder collects the app key, source, destination, transport
 * type and listener, and build refuses to produce an instance until the first three are set.
 * calculate creates a DirectionsRequest from those values and sends it, and the request's success
 * and error callbacks forward to the listener. The request field is the only in-progress state:
 * calculate sets it, the success and error callbacks and cancel clear it, and isCalculating reads it.
 */
package com.valrorio.meridian.maps.directions;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.requests.DirectionsRequest;
import com.valrorio.meridian.requests.MeridianRequest;

/**
 * Calculates Directions for a particular DirectionsSource and DirectionsDestination set.
 */
public class Directions {

    /**
     * Shared by every instance and tagged with the directions feature, so log output from all
     * calculations lands under one tag.
     */
    private final static MeridianLogger logger = MeridianLogger.forTag("Directions").andFeature(MeridianLogger.Feature.DIRECTIONS);

    /**
     * Non-null while a calculation is outstanding, which is exactly what isCalculating reports;
     * calculate sets it, and cancel and the success and error callbacks set it back to null.
     */
    private DirectionsRequest request;

    private EditorKey appKey;

    private DirectionsSource source;
    private DirectionsDestination destination;

    private TransportType transportType;

    private boolean reroute;

    private DirectionsRequestListener listener;

    /**
     * Private so that instances come only from Builder.build, which has already rejected a missing
     * app key, source or destination.
     */
    private Directions(EditorKey appKey, DirectionsSource source, DirectionsDestination destination, TransportType transportType, boolean reroute, DirectionsRequestListener listener) {
        this.appKey = appKey;
        this.source = source;
        this.destination = destination;
        this.transportType = transportType;
        this.reroute = reroute;
        this.listener = listener;
    }

    /**
     * Sends one request per call and reports the outcome through the listener; a second call while
     * one is outstanding produces an error callback instead of a second request.
     */
    public void calculate() {

        logger.d("Calculating directions");

        if (isCalculating()) {
            listener.onDirectionsRequestError(new Exception("Directions calculation already in progress."));
            return;
        }

        // Start is signalled before the request is built and sent, so a listener always sees
        // onDirectionsRequestStart ahead of complete or error for this call.
        listener.onDirectionsRequestStart();

        // The request is assigned before sendRequest runs, so cancel and the error callback can
        // already see it while the send is under way.
        request = new DirectionsRequest.Builder()
                .setAppKey(appKey)
                .setSource(source)
                .setDestination(destination)
                .setTransportType(transportType)
                .setReroute(reroute)
                .setListener(new MeridianRequest.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // Assumes the request hands back a DirectionsResponse; any other type
                        // would throw ClassCastException here instead of reaching the listener.
                        DirectionsResponse directionsResponse = (DirectionsResponse) response;
                        request = null;
                        listener.onDirectionsRequestComplete(directionsResponse);
                    }
                })
                .setErrorListener(new MeridianRequest.ErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        logger.e("Local Search request error", throwable);

                        // Cleared before the listener is told, so a listener that calls calculate
                        // again from inside onDirectionsRequestError passes the in-progress guard.
                        request = null;

                        listener.onDirectionsRequestError(throwable);
                    }
                })
                .build();
        request.sendRequest();
    }

    /**
     * Does nothing when no request is held, so onDirectionsRequestCanceled fires only when an
     * outstanding calculation was actually stopped.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
            request = null;
            listener.onDirectionsRequestCanceled();
        }
    }

    public DirectionsDestination getDestination() {
        return destination;
    }

    /**
     * True from the moment calculate assigns a request until cancel, a response or an error clears it.
     */
    public boolean isCalculating() {
        return request != null;
    }

    public interface DirectionsRequestListener {

        /**
         * <p>Called in the case we have an updated calculation available.</p>
         *
         * @param response a {@link DirectionsResponse} object describing the newly calculated route.
         */
        void onDirectionsRequestComplete(DirectionsResponse response);

        /**
         * <p>Called if the Directions calculation is cancelled prematurely.</p>
         */
        void onDirectionsRequestCanceled();

        /**
         * <p>Called if the Directions calculation fails or cannot be started.</p>
         *
         * @param t An exception explaining the error that took place.
         */
        void onDirectionsRequestError(Throwable t);

        /**
         * <p>Called when the Directions calculation has started.</p>
         */
        void onDirectionsRequestStart();
    }

    /**
     * Fluent builder; each setter returns this, and the required-value setters reject null
     * immediately rather than waiting for build.
     */
    public static class Builder {

        private EditorKey appKey;

        private DirectionsSource source;
        private DirectionsDestination destination;

        /**
         * Used unless setTransportType is called; setTransportType itself accepts null and stores
         * it unchanged.
         */
        private TransportType transportType = TransportType.WALKING;

        private boolean reroute = false;

        private DirectionsRequestListener listener;

        /**
         * Starts empty, so setAppKey, setSource and setDestination must all be called before
         * build.
         */
        public Builder() {}

        /**
         * Construct a new Builder based on an existing Directions object.
         * @param directions A Directions object.
         */
        public Builder(Directions directions) {
            // Copies through the setters, so the null checks run again on the copied values; a
            // Directions always holds non-null key, source and destination, so those checks pass.
            setAppKey(directions.appKey);
            setSource(directions.source);
            setDestination(directions.destination);
            setTransportType(directions.transportType);
            setReroute(directions.reroute);
            setListener(directions.listener);
        }

        /**
         * Throws UnsupportedOperationException naming the first missing required value, checked in
         * the order app key, source, destination.
         */
        public Directions build() {
            if (appKey == null) {
                throw new UnsupportedOperationException("Must call Builder.setApp().");
            }

            if (source == null) {
                throw new UnsupportedOperationException("Must call Builder.setSource().");
            }

            if (destination == null) {
                throw new UnsupportedOperationException("Must call Builder.setDestination().");
            }

            return new Directions(appKey, source, destination, transportType, reroute, listener);
        }

        /**
         * Sets an editor application to query.
         *
         * @param value an EditorKey representing an editor application.
         * @return a reference to this object.
         */
        public Builder setAppKey(EditorKey value) {
            if (value == null) {
                throw new IllegalArgumentException("appKey parameter must not be null.");
            }

            appKey = value;
            return this;
        }

        /**
         * Sets the destination for the calculated route.
         *
         * @param value A DirectionsDestination object, or a subclass of DirectionsDestination.
         * @return a reference to this object.
         */
        public Builder setDestination(DirectionsDestination value) {
            if (value == null) {
                throw new IllegalArgumentException("destination parameter must not be null.");
            }

            destination = value;
            return this;
        }

        /**
         * <p>Sets a DirectionsRequestListener, which will listen for updates from a running Directions calculation request.</p>
         *
         * @param value a DirectionsRequestListener
         * @return reference to this object.
         */
        public Builder setListener(DirectionsRequestListener value) {
            // Null is accepted here and build does not check for it.
            listener = value;
            return this;
        }

        public Builder setReroute(boolean value) {
            reroute = value;
            return this;
        }

        /**
         * <p>Sets the source for directions to be calculated from.</p>
         *
         * @param value An object extending DirectionsSource.
         * @return reference to this object.
         */
        public Builder setSource(DirectionsSource value) {
            if (value == null) {
                throw new IllegalArgumentException("source parameter must not be null.");
            }

            source = value;
            return this;
        }

        /**
         * <p>Sets the transportType for calculating a route, given different transportation modalities. See {@link com.valrorio.meridian.maps.directions.TransportType TransportType} for an explanation of different types.</p>
         *
         * @param value A transportType, with WALKING being the default setting.
         * @return reference to this object.
         */
        public Builder setTransportType(TransportType value) {
            transportType = value;
            return this;
        }
    }

}
