/*
 * Keeps a live gRPC subscription to the tracking service for one location and reports tag changes
 * to registered listeners. The Builder collects subscriptions that must all name the same
 * location. startUpdatingTags opens a channel and turns each subscription into an entry of one
 * AssetRequestList sent through trackAssets; for app key and map subscriptions it also requests a
 * full asset snapshot. All responses go to one AssetUpdateObserver, which keeps the beacons list
 * current and calls the listeners. stopUpdatingTags and dispose cancel the stream and set
 * suppressNextError so the resulting error is not logged, while getAllAssetsAsync is a separate
 * one-shot fetch on its own channel.
 */
package com.valrorio.meridian.tags;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.TrackingGrpc;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Sku;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.requests.MeridianRequest;
import com.valrorio.meridian.requests.TagsRequest;
import com.valrorio.meridian.trackProto;
import com.valrorio.meridian.util.Strings;

import io.grpc.Context;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Subscribe to the live streaming asset tracking service for Tags connected to your Location.
 */
public class TagStream {
    static final MeridianLogger log = MeridianLogger.forTag("TagStream").andFeature(MeridianLogger.Feature.TAGS);
    private final ArrayList<Subscription> subscriptions = new ArrayList<>();
    private final EditorKey key;
    /**
     * Read by AssetUpdateObserver on gRPC callback threads; dispose empties it.
     */
    final ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Current tags merged from snapshot and stream updates; AssetUpdateObserver locks on this list
     * while changing it.
     */
    final List<TagBeacon> beacons = new ArrayList<>();
    /**
     * Set just before a deliberate cancel so the observer skips logging the one error that
     * cancellation produces; the observer then resets it.
     */
    boolean suppressNextError;
    private Context.CancellableContext cancellableContext;
    private ManagedChannel channel = null;

    /**
     * Calling this again restarts the stream: any existing channel is torn down first and the
     * request list is rebuilt from the subscriptions. Without the asset tracking SKU it does
     * nothing.
     */
    public void startUpdatingTags() {
        if (!Sku.getShared().showTags()) {
            return;
        }

        try {
            if (channel != null) {
                suppressNextError = true;
                if (cancellableContext != null) {
                    cancellableContext.cancel(null);
                }

                channel.shutdown();
                channel = null;
                cancellableContext = null;
            }

            // Connects to the tracking port (50051 unless set) on the host of the tags base URI; the channel is kept so that
            // stop and dispose can shut it down.
            channel = ManagedChannelBuilder.forAddress(Meridian.getShared().getTagsBaseUri().getHost(), Meridian.getShared().getTagsPort())
                    .build();

            TrackingGrpc.TrackingStub stub = TrackingGrpc.newStub(channel);

            AssetUpdateObserver observer = new AssetUpdateObserver(this);

            // Every call made through this stub carries the headers from createMetadata.
            stub = MetadataUtils.attachHeaders(stub, createMetadata());

            trackProto.AssetRequestList.Builder bob = trackProto.AssetRequestList.newBuilder();

            // Each subscription kind adds one AssetRequest with its own resource type value: app
            // key 0, tag MAC 1, map 2, label 3, zone 4. Map and zone entries carry the map or zone
            // id as the resource id, and app key entries carry the location id itself.
            for (Subscription current : subscriptions) {
                if (current instanceof TagMacSubscription) {
                    bob.addAssetRequests(trackProto.AssetRequest.newBuilder()
                            .setLocationId((key.getId()))
                            .setResourceTypeValue(1)
                            .addResourceIds(((TagMacSubscription) current).mac)
                            .build());

                    // MAC subscriptions also send a separate TagsRequest for that MAC, which is
                    // handled by TagMacRequestListener.
                    new TagsRequest.Builder().setAppKey(key)
                            .setTagMac(((TagMacSubscription) current).mac)
                            .setListener(new TagMacRequestListener(this))
                            .build()
                            .sendRequest();
                }

                if (current instanceof TagLabelSubscription) {
                    bob.addAssetRequests(trackProto.AssetRequest.newBuilder()
                            .setLocationId((key.getId()))
                            .setResourceTypeValue(3)
                            .addResourceIds(((TagLabelSubscription) current).label)
                            .build());
                }

                if (current instanceof MapKeySubscription) {
                    bob.addAssetRequests(trackProto.AssetRequest.newBuilder()
                            .setLocationId((key.getId()))
                            .addResourceIds(((MapKeySubscription) current).key.getId())
                            .setResourceTypeValue(2)
                            .build());

                    // Requests the current assets on that floor through the shared observer, so
                    // existing tags reach beacons alongside the live stream.
                    stub.getAllAssets(trackProto.AllAssetRequest.newBuilder()
                            .setLocationId(key.getId())
                            .setFloorId(((MapKeySubscription)current).key.getId())
                            .build(), observer);
                }

                if (current instanceof AppKeySubscription) {
                    bob.addAssetRequests(trackProto.AssetRequest.newBuilder()
                            .setLocationId(((AppKeySubscription) current).key.getId())
                            .addResourceIds(((AppKeySubscription) current).key.getId())
                            .setResourceTypeValue(0)
                            .build());

                    // The same snapshot request for the whole location, without a floor id.
                    stub.getAllAssets(trackProto.AllAssetRequest.newBuilder()
                            .setLocationId(((AppKeySubscription)current).key.getId())
                            .build(), observer);
                }

                if (current instanceof ZoneSubscription) {
                    bob.addAssetRequests(trackProto.AssetRequest.newBuilder()
                            .setLocationId(((ZoneSubscription) current).key.getId())
                            .addResourceIds(((ZoneSubscription) current).zoneId)
                            .setResourceTypeValue(4)
                            .build());
                }
            }

            // Reset here so that errors from the new stream are logged.
            suppressNextError = false;
            // trackAssets is started inside this cancellable context, so a later cancel(null) ends
            // that call.
            cancellableContext = Context.current()
                    .withCancellation();

            try {
                cancellableContext.run(new AssetRequestRunnable(TagStream.this, stub, bob, observer));

            } catch (Exception ex) {
                log.e("Exception occurred while configuring", ex);
                // On failure the context is cancelled, but the new channel stays assigned, so a
                // later stop or dispose still shuts it down.
                suppressNextError = true;
                cancellableContext.cancel(null);
            }
        } catch (Exception ex) {
            // Any failure while building the channel or requests shuts down and clears whatever
            // channel was assigned, so the next call starts fresh.
            log.e("Exception occurred while configuring", ex);
            if (null != channel) {
                channel.shutdown();
                channel = null;
            }
        }
    }

    /**
     * Private; instances come from Builder.build, which guarantees at least one subscription. key
     * is the location used by the MAC, label and map subscriptions.
     */
    private TagStream(EditorKey key, ArrayList<Subscription> subscriptions, Listener listener) {
        this.key = key;

        if (null != subscriptions) {
            this.subscriptions.addAll(subscriptions);
        }

        if (null != listener) {
            this.listeners.add(listener);
        }
    }

    /**
     * Custom HTTP headers from Meridian take precedence: if any are set, each one with a non-empty
     * value is copied and no editor token is sent. An editor token is sent only when no custom
     * headers are set, as "authorization: Token " followed by the token.
     */
    private static Metadata createMetadata() {
        Metadata metadata = new Metadata();

        Map<String, String> httpHeaders = Meridian.getShared().getCustomHttpHeaders();

        if ((null != httpHeaders) && (httpHeaders.size() > 0)) {
            for (String key : httpHeaders.keySet()) {
                Metadata.Key<String> metaKey = Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER);

                String metaValue = httpHeaders.get(key);

                if (!Strings.isNullOrEmpty(metaValue)) {
                    metadata.put(metaKey, metaValue);
                }
            }
        } else {
            if (!Strings.isNullOrEmpty(Meridian.getShared().getEditorToken())) {
                Metadata.Key<String> metaKey = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);

                metadata.put(metaKey, "Token " + Meridian.getShared().getEditorToken());
            }
        }

        return metadata;
    }

    /**
     * Fetch all tags for a location
     *
     * @param appKey        AppKey for the location to fetch from
     * @param mapKey        MapKey for the specific map to fetch
     * @param listener      Callback listener
     * @param errorListener Error Listener
     */
    public static void getAllAssetsAsync(EditorKey appKey, EditorKey mapKey, final MeridianRequest.Listener<List<TagBeacon>> listener, final MeridianRequest.ErrorListener errorListener) {
        // Collects updates across all onNext calls; the listener gets the whole list once, in
        // onCompleted.
        final ArrayList<TagBeacon> beacons = new ArrayList<>();

        // The location must come from appKey or from mapKey's parent; otherwise the error listener
        // is called and nothing is sent.
        if ((appKey == null) && ((mapKey == null) || (mapKey.getParent() == null))) {

            if (errorListener != null) {
                errorListener.onError(new IllegalArgumentException("The location id must be set in the appKey or the mapKey."));
            }

            return;
        }

        ManagedChannel channel = null;

        try {
            // Each call opens its own channel, which onCompleted or the catch block shuts down.
            final ManagedChannel openedChannel = ManagedChannelBuilder.forAddress(Meridian.getShared().getTagsBaseUri().getHost(), Meridian.getShared().getTagsPort()).build();
            channel = openedChannel;
            TrackingGrpc.TrackingStub stub = TrackingGrpc.newStub(openedChannel);

            StreamObserver<trackProto.AssetUpdateList> responseObserver = new StreamObserver<trackProto.AssetUpdateList>() {
                @Override
                public void onNext(trackProto.AssetUpdateList assetUpdateList) {
                    for (trackProto.AssetUpdate current : assetUpdateList.getAssetUpdatesList()) {
                        try {
                            TagBeacon beacon = TagBeacon.fromAssetUpdate(current);

                            beacons.add(beacon);
                        } catch (Exception ex) {
                            log.e("Error handling asset updates", ex);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    log.e("Error occurred (" + Meridian.getShared().getTagsBaseUri().getHost() + ")", throwable);

                    if (null != errorListener) {
                        errorListener.onError(throwable);
                    }

                    openedChannel.shutdown();
                }

                @Override
                public void onCompleted() {
                    if (null != listener) {
                        listener.onResponse(beacons);
                    }

                    if (null != openedChannel) {
                        openedChannel.shutdown();
                    }
                }
            };

            stub = MetadataUtils.attachHeaders(stub, createMetadata());

            // appKey wins when both keys are given; otherwise mapKey's parent supplies the
            // location id.
            EditorKey editorKey = (appKey != null) ? appKey : mapKey.getParent();

            stub.getAllAssets(trackProto.AllAssetRequest.newBuilder()
                    .setLocationId(editorKey.getId())
                    .setFloorId((mapKey != null) ? mapKey.getId() : "")
                    .build(), responseObserver);

        } catch (Exception ex) {
            log.e("Got error: %s", ex.toString());
            if (errorListener != null) {
                errorListener.onError(ex);
            }
            if (channel != null) {
                channel.shutdown();
            }
        }
    }

    /**
     * Ends the stream as stopUpdatingTags does and also removes the listeners, so late responses
     * reach no one.
     */
    public void dispose() {
        if (null != channel) {
            if (null != cancellableContext) {
                suppressNextError = true;
                cancellableContext.cancel(null);
            }

            channel.shutdown();
            channel = null;
        }

        listeners.clear();
    }

    /**
     * Stops the live stream but keeps subscriptions and listeners, so startUpdatingTags can resume
     * it.
     */
    public void stopUpdatingTags() {
        if (null != channel) {
            suppressNextError = true;
            cancellableContext.cancel(null);

            channel.shutdown();
            channel = null;
        }
    }

    public interface Listener {
        void onTagsUpdated(List<TagBeacon> updates);

        void onTagsRemoved(List<TagBeacon> removed);
    }

    public static class Builder {
        private final ArrayList<Subscription> subscriptions = new ArrayList<>();
        private Listener listener;
        private EditorKey key;

        private void checkAppKey(EditorKey key) {
            // The first key fixes the location, and any later different key throws. Example:
            // addAppKey(A) followed by addZone(B, id) throws unless B equals A.
            if ((null != this.key) && !this.key.equals(key)) {
                throw new IllegalStateException("AppKeys do not match, an instance of TagStream can only target one Location");
            }

            if (null == this.key) {
                this.key = key;
            }
        }

        /**
         * <p>
         * Add an {@link EditorKey} specifying the location to use for this TagStream instance.
         * </p>
         *
         * @param key {@link EditorKey} to specify the location for this TagStream instance
         * @return The Builder for chaining subscription methods
         */
        public Builder addAppKey(EditorKey key) {
            checkAppKey(key);
            subscriptions.add(new AppKeySubscription(key));
            return this;
        }

        /**
         * <p>
         * Add an {@link EditorKey} for a map. The location will also be implicitly set based on the parent {@link EditorKey}.
         * </p>
         *
         * @param key {@link EditorKey} for a map
         * @return The Builder for chaining subscription methods.
         */
        public Builder addMapKey(EditorKey key) {
            // Uses the map's parent as the location. For a map key without a parent, this null
            // throws once a location is set; otherwise MapKeySubscription's constructor rejects
            // it.
            checkAppKey(key.getParent());
            subscriptions.add(new MapKeySubscription(key));
            return this;
        }

        /**
         * <p>
         * Get a live stream of all tags with a certain label
         * </p>
         *
         * @param key   {@link EditorKey} for the location that we are adding the Label subscription to.
         * @param label Label value for Tags we are interested in live updates for.
         * @return The Builder for chaining subscription methods.
         */
        public Builder addTagLabel(EditorKey key, String label) {
            checkAppKey(key);
            subscriptions.add(new TagLabelSubscription(key, label));
            return this;
        }

        /**
         * <p>
         * Get a live stream the tag with a certain MAC address
         * </p>
         *
         * @param key {@link EditorKey} for the location that we are adding the MAC address subscription to
         * @param mac MAC address for the Tag we want live updates on
         * @return The Builder for chaining subscription methods
         */
        public Builder addTagMac(EditorKey key, String mac) {
            checkAppKey(key);
            subscriptions.add(new TagMacSubscription(key, mac));
            return this;
        }

        /**
         * <p>
         * Get a live stream the Zone with a certain Id
         * </p>
         *
         * @param key {@link EditorKey} for the location that we are adding the zoneId subscription to
         * @param zoneId Zone Id from the server that we want to listen for
         * @return The Builder for chaining subscription methods
         */
        public Builder addZone(EditorKey key, String zoneId) {
            checkAppKey(key);
            subscriptions.add(new ZoneSubscription(key, zoneId));
            return this;
        }

        /**
         * Creates and returns a TagStream built from the current TagStream Builder instance.
         *
         * @return a TagStream with the configuration specified by the builder
         */
        public TagStream build() {
            // A stream needs at least one subscription; the listener is optional.
            if (subscriptions.size() <= 0) {
                throw new IllegalStateException("No subscriptions specified.");
            }

            return new TagStream(key, subscriptions, listener);
        }

        /**
         * Sets a listener for handling results from the new TagStream.
         *
         * @param listener {@link TagStream.Listener} for handling results from the new TagStream
         * @return the builder for chaining
         */
        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * Marker base type; startUpdatingTags tells the kinds apart with instanceof.
     */
    private static class Subscription {

    }

    private static class ZoneSubscription extends Subscription {
        final String zoneId;
        final EditorKey key;

        ZoneSubscription(EditorKey key, String zoneId) {
            this.zoneId = zoneId;
            this.key = key;
        }
    }

    private static class TagMacSubscription extends Subscription {
        final String mac;

        /**
         * The key argument is not stored; the request uses the TagStream's location key.
         */
        TagMacSubscription(EditorKey key, String mac) {
            this.mac = mac;
        }
    }

    private static class TagLabelSubscription extends Subscription {
        final String label;

        TagLabelSubscription(EditorKey key, String label) {
            this.label = label;
        }
    }

    private static class MapKeySubscription extends Subscription {
        final EditorKey key;

        MapKeySubscription(EditorKey key) {
            this.key = key;
            if (key.getParent() == null)
                throw new IllegalStateException("MapKey is required to have valid parent");
        }
    }

    private static class AppKeySubscription extends Subscription {
        final EditorKey key;

        AppKeySubscription(EditorKey key) {
            this.key = key;
        }
    }
}
