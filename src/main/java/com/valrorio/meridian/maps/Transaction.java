/*
 * Describes one batch change to map markers: the markers, an operation type (UPDATE by default),
 * an animation duration and an optional listener. Each instance takes a process-wide unique id
 * from an atomic counter. Builder mutates a single Transaction and build returns that same object,
 * so builder calls made after build still change it.
 */
package com.valrorio.meridian.maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class Transaction {

    /**
     * Shared by all threads; incrementAndGet gives ids starting at 1 with no repeats.
     */
    private static AtomicLong idCounter = new AtomicLong(0);

    public interface Listener {
        void onTransactionAnimationComplete();
        void onTransactionComplete();
        void onTransactionFailed();
        void onTransactionCanceled();
    }

    public static class Builder {
        private final Transaction transaction;

        public Builder() {
            this.transaction = new Transaction();
        }

        public Builder addMarker(Marker markerIn) {
            transaction.markers.add(markerIn);
            return this;
        }

        public Builder addMarkers(Collection<Marker> markersIn) {
            transaction.markers.addAll(markersIn);
            return this;
        }

        public Transaction build() {
            return transaction;
        }

        public long getSize() {
            return transaction.markers.size();
        }

        /**
         * true keeps a positive duration or restores 500 ms when it is 0 or less, and false sets
         * 0. Example: setAnimationDuration(0) then setAnimated(true) gives 500.
         */
        public Builder setAnimated(boolean isAnimated) {
            transaction.animationDuration = isAnimated
                    ? transaction.animationDuration <= 0 ? 500L : transaction.animationDuration
                    : 0L;
            return this;
        }

        public Builder setAnimationDuration(long durationMillis) {
            transaction.animationDuration = durationMillis;
            return this;
        }

        public Builder setListener(Listener listenerIn) {
            transaction.listener = listenerIn;
            return this;
        }

        public Builder setType(Type typeIn) {
            transaction.type = typeIn;
            return this;
        }
    }

    private final long id;

    private final List<Marker> markers;
    private Listener listener;
    private long animationDuration;

    private Type type;

    private Transaction() {
        this.animationDuration = 500;
        this.markers = new ArrayList<>();
        this.type = Type.UPDATE;
        this.id = idCounter.incrementAndGet();
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public long getId() {
        return id;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Returns null rather than an empty array when there are no markers, so callers must check for
     * null.
     */
    public Marker[] getMarkers() {
        if (markers.size() > 0) {
            Marker[] markersArray = new Marker[markers.size()];
            markers.toArray(markersArray);
            return markersArray;
        }
        return null;
    }

    public Type getType() {
        return type;
    }

    /**
     * Any duration of 0 or less, including negative values from setAnimationDuration, counts as
     * not animated.
     */
    public boolean isAnimated() {
        return animationDuration > 0;
    }

    public enum Type {
        UPDATE,
        REMOVE,
        INVALIDATE
    }
}
