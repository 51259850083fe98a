/*
 * Describes the end point of a directions request in one of several forms: a point on a map, a
 * placemark key, a placemark type, a friend's position or a tag beacon's position. Static
 * factories check their inputs and return the matching subclass, so code receiving a
 * DirectionsDestination tells the kinds apart by its runtime type. FriendPoint and TagPoint extend
 * MapPoint and copy their subject's map key and coordinates into it when the subject is set, and
 * again when updateInitialLocation is called. Every instance can also carry a list of
 * search-exclusion keys, which only forPlacemarkKey fills in.
 */
package com.valrorio.meridian.maps.directions;

import android.graphics.PointF;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.location.MeridianLocation;
import com.valrorio.meridian.locationsharing.Friend;
import com.valrorio.meridian.locationsharing.Location;
import com.valrorio.meridian.tags.TagBeacon;
import com.valrorio.meridian.util.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * <p>A DirectionsDestination represents a destination point for generating Directions to. There are a number of different methods in this class
 * to construct a DirectionsDestination given existing entities like a {@link Friend Friend}, a {@link TagBeacon TagBeacon}, a map point,
 * or a placemark key or type.</p>
 *
 * <p>Given a DirectionsDestination and a {@link DirectionsSource DirectionsSource} it is then possible to create a {@link Directions Directions} object which will calculate
 * directions between the two points.</p>
 *
 * @see DirectionsSource
 */
public class DirectionsDestination implements Serializable {

    /**
     * Null unless set; forPlacemarkKey is the only factory that assigns it.
     */
    private List<EditorKey> searchExclusions;

    public static DirectionsDestination forFriend(Friend friend) {
        if (friend == null) {
            throw new IllegalArgumentException("friend parameter must not be null.");
        }

        // Rejects a friend without a map key as well as one without a location, so the resulting
        // point always starts with a map key.
        if (friend.getLocation() == null || friend.getLocation().getMapKey() == null) {
            throw new IllegalArgumentException("friend must have a valid location.");
        }

        FriendPoint dest = new FriendPoint();
        dest.setFriend(friend);

        return dest;
    }

    public static DirectionsDestination forMapPoint(EditorKey mapKey, PointF point) {
        if (mapKey == null) {
            throw new IllegalArgumentException("mapKey parameter must not be null.");
        }

        // A NaN coordinate is rejected, but infinite values pass this check.
        if (point == null || Float.isNaN(point.x) || Float.isNaN(point.y)) {
            throw new IllegalArgumentException("point parameter must not be null and must have real numbers.");
        }

        MapPoint dest = new MapPoint();
        dest.setMapKey(mapKey);
        dest.setPointF(point);

        return dest;
    }

    public static DirectionsDestination forPlacemarkKey(EditorKey placemarkKey) {

        if (placemarkKey == null) {
            throw new IllegalArgumentException("placemarkKey parameter must not be null.");
        }

        PlacemarkKey dest = new PlacemarkKey();
        dest.setPlacemarkKey(placemarkKey);
        // The destination's own key is its only exclusion, held in a single-element, immutable
        // list.
        dest.setSearchExclusions(Collections.singletonList(placemarkKey));

        return dest;
    }

    public static List<DirectionsDestination> forPlacemarkKeys(Collection<EditorKey> placemarkKeys) {

        // Each key goes through forPlacemarkKey, so a null element throws partway through the
        // loop; duplicate keys produce duplicate destinations in the same order.
        if (placemarkKeys == null || placemarkKeys.size() <= 0) {
            throw new IllegalArgumentException("placemarkKeys parameter must not be null or of zero size.");
        }

        List<DirectionsDestination> destinations = new ArrayList<>();

        for (EditorKey placemarkKey : placemarkKeys) {
            destinations.add(forPlacemarkKey(placemarkKey));
        }

        return destinations;
    }

    public static DirectionsDestination forPlacemarkType(String placemarkType) {

        // Both null and an empty string are rejected.
        if (Strings.isNullOrEmpty(placemarkType)) {
            throw new IllegalArgumentException("placemarkType parameter must not be null or empty.");
        }

        PlacemarkType dest = new PlacemarkType();
        dest.setPlacemarkType(placemarkType);

        return dest;
    }

    public static DirectionsDestination forTag(TagBeacon tag) {

        if (tag == null) {
            throw new IllegalArgumentException("tag parameter must not be null.");
        }

        // Same requirement as forFriend: the tag must already have a location with a map key.
        if (tag.getLocation() == null || tag.getLocation().getMapKey() == null) {
            throw new IllegalArgumentException("tag must have a valid location.");
        }

        TagPoint dest = new TagPoint();
        dest.setTag(tag);

        return dest;
    }

    public List<EditorKey> getSearchExclusions() {
        return searchExclusions;
    }

    public void setSearchExclusions(List<EditorKey> searchExclusions) {
        this.searchExclusions = searchExclusions;
    }

    public static class MapPoint extends DirectionsDestination {

        private EditorKey mapKey;
        /**
         * Coordinates are kept as two floats rather than a PointF object, so the class's own
         * fields stay plain serializable values.
         */
        private float pointX;
        private float pointY;

        public EditorKey getMapKey() {
            return mapKey;
        }

        public PointF getPointF() {
            // Builds a new PointF on each call, so changing the returned object never alters the
            // stored coordinates.
            return new PointF(pointX, pointY);
        }

        public void setMapKey(EditorKey mapKey) {
            this.mapKey = mapKey;
        }

        /**
         * Copies the two values, so later changes to the caller's PointF do not affect this
         * destination.
         */
        public void setPointF(PointF point) {
            pointX = point.x;
            pointY = point.y;
        }
    }

    public static class PlacemarkType extends DirectionsDestination {

        private String placemarkType;

        public String getPlacemarkType() {
            return placemarkType;
        }

        public void setPlacemarkType(String placemarkType) {
            this.placemarkType = placemarkType;
        }
    }

    public static class PlacemarkKey extends DirectionsDestination {

        private EditorKey placemarkKey;

        public EditorKey getPlacemarkKey() {
            return placemarkKey;
        }

        public void setPlacemarkKey(EditorKey placemarkKey) {
            this.placemarkKey = placemarkKey;
        }
    }

    /**
     * A map point that also remembers the friend and the location the point was taken from.
     */
    public static class FriendPoint extends MapPoint {

        private Friend friend;
        private Location initialLocation;

        public Friend getFriend() {
            return friend;
        }

        public Location getInitialLocation() {
            return initialLocation;
        }

        /**
         * Also fills in the map key and point; intValue truncates the coordinates, so x 12.8 and y
         * 3.2 become 12.0 and 3.0.
         */
        public void setFriend(Friend friend) {
            this.friend = friend;
            this.initialLocation = friend.getLocation();
            if (initialLocation != null) {
                setMapKey(initialLocation.getMapKey());
                setPointF(new PointF(initialLocation.getX().intValue(), initialLocation.getY().intValue()));
            }
        }

        /**
         * Reads the friend's location again and overwrites the point. A null location keeps the
         * previous map key and point but clears initialLocation.
         */
        public void updateInitialLocation() {
            this.initialLocation = friend.getLocation();
            if (initialLocation != null) {
                setMapKey(initialLocation.getMapKey());
                setPointF(new PointF(initialLocation.getX().intValue(), initialLocation.getY().intValue()));
            }
        }
    }

    public static class TagPoint extends MapPoint {

        private TagBeacon tag;
        private MeridianLocation initialLocation;
        /**
         * Set only by updateLocation; updateInitialLocation reads it before falling back to the
         * tag's own location.
         */
        private MeridianLocation currentLocation;

        public MeridianLocation getCurrentLocation() { return currentLocation; }
        public MeridianLocation getInitialLocation() {
            return initialLocation;
        }

        public TagBeacon getTag() {
            return tag;
        }

        /**
         * Unlike FriendPoint, the point is copied with its fractional values, not truncated.
         */
        public void setTag(TagBeacon tag) {
            this.tag = tag;
            this.initialLocation = tag.getLocation();
            if (initialLocation != null) {
                setMapKey(initialLocation.getMapKey());
                setPointF(initialLocation.getPoint());
            }
        }

        public void updateInitialLocation() {
            // A location passed to updateLocation takes priority; otherwise the tag is asked
            // again. The map key and point change only when the chosen location is non-null.
            this.initialLocation = this.currentLocation != null ? this.currentLocation : tag.getLocation();
            if (initialLocation != null) {
                setMapKey(initialLocation.getMapKey());
                setPointF(initialLocation.getPoint());
            }
        }

        /**
         * Stores the location without moving the point; the change takes effect at the next
         * updateInitialLocation call.
         */
        public void updateLocation(MeridianLocation location) { currentLocation = location; }
    }
}
