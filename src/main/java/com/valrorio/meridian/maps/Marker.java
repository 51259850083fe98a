/*
 * Holds the shared state of an object drawn on the map: position and anchor pairs, name and
 * details text, visible zoom range, collision settings, scale, rotation and alpha values, and an
 * optional tap listener. Subclasses supply the rendering through TextureProvider and call one of
 * the protected constructors, all of which end in the five-argument form. Every setter only stores
 * its value and notifies nobody. Registered InvalidationListener objects hear about a change only
 * when invalidate is called, which passes the marker and a refresh flag to each of them. The
 * callout getters delegate to getName and getDetails, so a subclass that overrides those also
 * changes what the callout shows.
 */
package com.valrorio.meridian.maps;

import com.valrorio.meridian.maprender.TextureProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an object drawn on the map (label, custom pin, area of interest).
 * <p>
 * See: {@link com.valrorio.meridian.maprender.TextureProvider}
 */
public abstract class Marker extends TextureProvider {

    /**
     * Two-element array with x at index 0 and y at index 1. It is created once and filled in place
     * by setAnchor, so a reference obtained from getAnchor keeps seeing later updates.
     */
    private final float[] anchor = new float[2];
    private String name;
    private boolean disabled;
    private String details;
    /**
     * Same layout as anchor: x at index 0, y at index 1. It is overwritten in place by
     * setPosition, never replaced.
     */
    private final float[] position = new float[2];
    /**
     * Callouts and collision are on by default; scale and rotation start unfixed to the map.
     */
    private boolean showsCallout = true;
    private boolean collision = true;
    private CollisionType collisionCondition = CollisionType.DEFAULT;
    /**
     * By default the marker is allowed over the whole range from ZOOM_LEVEL_WORLD to
     * ZOOM_LEVEL_ATOM, until setMinZoomLevel or setMaxZoomLevel narrows it.
     */
    private MapInfo.ZoomLevel minZoomLevel = MapInfo.ZoomLevel.ZOOM_LEVEL_WORLD;
    private MapInfo.ZoomLevel maxZoomLevel = MapInfo.ZoomLevel.ZOOM_LEVEL_ATOM;
    private boolean scaleFixedToMap = false;
    private boolean rotationFixedToMap = false;
    private MarkerListener listener = null;
    /**
     * Starts at 1, which is also the value the two- and four-argument constructors pass on.
     */
    private float weight = 1f;
    private float xScale = 1f;
    private float yScale = 1f;
    private float alpha = 1f;

    /**
     * Uses ArrayList semantics. A listener added twice is called twice per invalidate, and each
     * remove drops only one occurrence.
     */
    private List<InvalidationListener> invalidationListeners = new ArrayList<InvalidationListener>();

    /**
     * Callback for handling marker choice.
     */
    public interface MarkerListener {
        void onMarkerTapped(Marker marker);
    }

    /* package */ interface InvalidationListener {
        /**
         * refresh arrives unchanged from invalidate(boolean). The no-argument invalidate always
         * sends false.
         */
        void onInvalidated(Marker marker, boolean refresh);
    }

    /* package */ void addInvalidationListener(InvalidationListener l) {
        invalidationListeners.add(l);
    }

    /* package */ void removeInvalidationListener(InvalidationListener l) {
        invalidationListeners.remove(l);
    }

    public void invalidate() {
        invalidate(false);
    }

    public void invalidate(boolean refresh) {
        // Listeners run synchronously on the calling thread, in the order they were added.
        for (InvalidationListener l : invalidationListeners) {
            l.onInvalidated(this, refresh);
        }
    }

    protected Marker(float x, float y) {
        // Centres the anchor at (0.5, 0.5) and keeps weight 1.
        this(x, y, 0.5f, 0.5f);
    }

    protected Marker(float x, float y, float anchorX, float anchorY) {
        this(x, y, anchorX, anchorY, 1.0f);
    }

    protected Marker(float x, float y, float anchorX, float anchorY, float weight) {
        // Goes through the public setters, so a subclass that overrides setPosition, setAnchor or
        // setWeight has its override run before its own constructor body does.
        setPosition(x, y);
        setAnchor(anchorX, anchorY);
        setWeight(weight);
    }

    public boolean canBeSelected() {
        // Base markers are always selectable; a subclass changes this only by overriding.
        return true;
    }

    public float getAlpha() {
        return alpha;
    }

    public float[] getAnchor() {
        // Returns the live internal array, not a copy. Writing into it moves the anchor without
        // any invalidation.
        return anchor;
    }

    /**
     * What text should be rendered as the Callout detail.
     *
     * @return Text of the description of this marker.
     */
    public String getCalloutDetails() {
        // Delegates to getDetails, so a subclass override of getDetails also feeds the callout.
        return getDetails();
    }

    /**
     * What text should be rendered as the Callout title.
     *
     * @return Text of the name of this marker.
     */
    public String getCalloutTitle() {
        // Delegates to getName, so a subclass that overrides getName, as PlacemarkMarker does,
        // controls the callout title too.
        return getName();
    }

    /**
     * Gets if this marker should collide with other markers to control visibility.
     *
     * @return Boolean.
     */
    public boolean getCollision() {
        return collision;
    }

    /**
     * Gets this marker's collision type.
     *
     * @return CollisionType value.
     */
    public CollisionType getCollisionCondition() {
        return collisionCondition;
    }

    /**
     * Get map marker description text, if any.
     *
     * @return A string, description text.
     */
    public String getDetails() {
        return details;
    }

    /**
     * Get the maximum zoom level to render this marker.
     *
     * @return ZoomLevel value.
     */
    public MapInfo.ZoomLevel getMaxZoomLevel() {
        return maxZoomLevel;
    }

    /**
     * Get the minimum zoom level to render this marker.
     *
     * @return ZoomLevel value.
     */

    public MapInfo.ZoomLevel getMinZoomLevel() {
        return minZoomLevel;
    }

    /**
     * Get the display name of the marker, if any.
     *
     * @return A string, the marker name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the marker's x and y position on the map.
     *
     * @return A array, x and y position in float type.
     */
    public float[] getPosition() {
        // Returns the live internal array. Writes into it change the stored position directly and
        // notify no listener.
        return position;
    }

    /**
     * Get the property of whether to fix the marker rotation relative to the map.
     *
     * @return A boolean.
     */
    public boolean getRotationFixedToMap() {
        return rotationFixedToMap;
    }

    /**
     * Get the marker scale property relative to map.
     *
     * @return A boolean.
     */
    public boolean getScaleFixedToMap() {
        return scaleFixedToMap;
    }

    /**
     * Get the marker's collision weight.
     *
     * @return float value
     */
    public float getWeight() {
        return weight;
    }

    /**
     * Get the marker scale property relative to map on the x-axis.
     *
     * @return A float.
     */
    public float getXScale() {
        return xScale;
    }

    /**
     * Get the marker scale property relative to map on the y-axis.
     *
     * @return A float.
     */
    public float getYScale() {
        return yScale;
    }

    /**
     * If the marker has been disabled.
     *
     * @return A boolean. 'true' if the marker is disabled.
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Tells the custom marker that it was tapped.
     */
    public void onTapped() {
        // Reads the field once, so the null check and the call use the same listener even if
        // setListener runs in between.
        MarkerListener listener = this.listener;
        if (listener != null) listener.onMarkerTapped(this);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAnchor(float x, float y) {
        // Overwrites the elements of the existing array instead of allocating a new one, which
        // keeps references returned earlier by getAnchor current.
        anchor[0] = x;
        anchor[1] = y;
    }

    /**
     * The desired collision setting for this marker.
     *
     * @param collision Whether this marker should matter in collision.
     */
    public void setCollision(boolean collision) {
        this.collision = collision;
    }

    /**
     * This sets the marker's collision condition.
     *
     * @param cond The desired collision condition.
     */
    public void setCollisionCondition(CollisionType cond) {
        collisionCondition = cond;
    }

    /**
     * This sets the marker's description.
     *
     * @param details The desired description for this marker.
     */
    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * This sets the marker's disabled property.
     *
     * @param disabled The desired disabled value.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * This sets the marker's MarkerListener
     *
     * @param listener The desired MarkerListener for this marker.
     */
    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    /**
     * This sets the max ZoomLevel.
     *
     * @param zoomLevel The desired max ZoomLevel for marker.
     */
    public void setMaxZoomLevel(MapInfo.ZoomLevel zoomLevel) {
        maxZoomLevel = zoomLevel;
    }

    /**
     * This sets the min ZoomLevel.
     *
     * @param zoomLevel The desired min ZoomLevel for marker.
     */
    public void setMinZoomLevel(MapInfo.ZoomLevel zoomLevel) {
        minZoomLevel = zoomLevel;
    }

    /**
     * This sets the marker's name.
     *
     * @param name The desired name for this marker.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(float x, float y) {
        // Updates in place for the same reason as setAnchor: references from getPosition stay
        // valid.
        position[0] = x;
        position[1] = y;
    }

    /**
     * This method is used to fix the marker rotation relative to the map.
     *
     * @param fixedToMap Boolean to fix to map or not.
     */
    public void setRotationFixedToMap(boolean fixedToMap) {
        rotationFixedToMap = fixedToMap;
    }

    /**
     * This method is used to scale the image relative to the map.
     *
     * @param fixedToMap Boolean to fix to map or not.
     */
    public void setScaleFixedToMap(boolean fixedToMap) {
        scaleFixedToMap = fixedToMap;
    }

    /**
     * This boolean property determines whether a callout is shown for this marker.
     *
     * @param showsCallout The desired showsCallout value.
     */
    public void setShowsCallout(boolean showsCallout) {
        this.showsCallout = showsCallout;
    }

    /**
     * This sets the marker's weight.
     *
     * @param weight The desired weight for this marker.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * This sets the marker's x axis scaling factor.
     *
     * @param x The desired x scale value for this marker.
     */
    public void setXScale(float x) {
        xScale = x;
    }

    /**
     * This sets the marker's y axis scaling factor.
     *
     * @param y The desired y scale value for this marker.
     */
    public void setYScale(float y) {
        yScale = y;
    }

    /**
     * This boolean determines whether a callout is shown for this marker.
     *
     * @return A boolean value, whether to show a callout.
     */
    public boolean showsCallout() {
        return showsCallout;
    }

    /**
     * Whether to show the image pin defined in map style.
     *
     * @return A returned boolean value, whether to show the image pin defined in map style.
     */
    public boolean showsPinMarker() {
        // Always true at this level; subclasses that should hide the style pin must override it.
        return true;
    }

    /**
     * Describes the collision condition for a marker.
     */
    public enum CollisionType {
        /**
         * getValue gives 0 for DEFAULT and 1 for MATCHING_WEIGHT. These ints are set explicitly
         * and do not depend on declaration order.
         */
        DEFAULT(0),

        MATCHING_WEIGHT(1);

        private int value;

        CollisionType(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }

}
