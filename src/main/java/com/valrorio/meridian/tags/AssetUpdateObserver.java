/*
 * Applies streamed asset events to a TagStream's beacons list and forwards each batch to its
 * listeners. One instance serves both the snapshot calls and the live call of a stream.
 */
package com.valrorio.meridian.tags;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.trackProto;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;

class AssetUpdateObserver implements StreamObserver<trackProto.AssetUpdateList> {
    final TagStream stream;

    AssetUpdateObserver(TagStream stream) {
        this.stream = stream;
    }

    @Override
    public void onNext(trackProto.AssetUpdateList assetUpdateList) {
        try {
            // Created fresh per batch, so each listener call holds only this message's changes.
            ArrayList<TagBeacon> updated = new ArrayList<>(1);
            ArrayList<TagBeacon> deleted = new ArrayList<>(1);

            for (trackProto.AssetUpdate current : assetUpdateList.getAssetUpdatesList()) {
                try {
                    // UPDATE for a known tag changes the stored instance via applyUpdate, so listeners
                    // keep receiving the same objects; unknown tags are added. Matching uses
                    // TagBeacon's equals through indexOf.
                    if (current.getEventType() == trackProto.AssetUpdate.EventType.UPDATE) {
                        TagBeacon beacon = TagBeacon.fromAssetUpdate(current);

                        synchronized (stream.beacons) {
                            int index = stream.beacons.indexOf(beacon);
                            if (index >= 0) {
                                beacon = stream.beacons.get(index);
                                beacon.applyUpdate(current);
                            } else {
                                stream.beacons.add(beacon);
                            }

                            updated.add(beacon);
                        }
                    } else if (current.getEventType() == trackProto.AssetUpdate.EventType.DELETE) {
                        // DELETE removes and reports the stored instance; a delete for an unknown tag
                        // is dropped.
                        TagBeacon beacon = TagBeacon.fromAssetUpdate(current);

                        synchronized (stream.beacons) {
                            int index = stream.beacons.indexOf(beacon);
                            if (index >= 0) {
                                beacon = stream.beacons.get(index);

                                stream.beacons.remove(index);

                                deleted.add(beacon);
                            }
                        }
                    } else {
                        TagStream.log.w("Unknown event type %s", current.getEventType());
                    }
                } catch (Exception e) {
                    TagStream.log.e("Error handling asset updates", e);
                }
            }

            // Listeners run outside the lock, once per batch, and each gets the same lists; empty
            // lists are not delivered.
            if (!stream.listeners.isEmpty()) {
                for (TagStream.Listener listener : stream.listeners) {
                    if (updated.size() > 0) {
                        listener.onTagsUpdated(updated);
                    }

                    if (deleted.size() > 0) {
                        listener.onTagsRemoved(deleted);
                    }
                }
            }
        } catch (Exception e) {
            TagStream.log.e("Error handling asset updates", e);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Skips logging exactly one error after a deliberate cancel, then logs errors again.
        if (!stream.suppressNextError) {
            TagStream.log.e("Error occurred (" + Meridian.getShared().getTagsBaseUri().getHost() + ")", throwable);
        } else {
            stream.suppressNextError = false;
        }
    }

    @Override
    public void onCompleted() {
    }
}
