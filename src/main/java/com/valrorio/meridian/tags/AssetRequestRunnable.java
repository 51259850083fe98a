/*
 * Starts the trackAssets streaming call with the subscription list and observer when run, so that
 * TagStream can run it inside its cancellable gRPC context.
 */
package com.valrorio.meridian.tags;

import com.valrorio.meridian.TrackingGrpc;
import com.valrorio.meridian.trackProto;

import io.grpc.stub.StreamObserver;

class AssetRequestRunnable implements Runnable {
    final TrackingGrpc.TrackingStub stub;
    final trackProto.AssetRequestList.Builder builder;
    final StreamObserver observer;

    AssetRequestRunnable(TagStream stream, TrackingGrpc.TrackingStub stub, trackProto.AssetRequestList.Builder builder, StreamObserver observer) {
        this.stub = stub;
        this.builder = builder;
        this.observer = observer;
    }

    @Override
    public void run() {
        stub.trackAssets(builder.build(), observer);
    }
}
