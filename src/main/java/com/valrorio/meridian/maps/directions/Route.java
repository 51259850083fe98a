/*
 * Parses a directions JSON result into an ordered list of RouteStep objects plus totals, transport
 * type and nearest placemarks, then answers per-map drawing queries over those steps. getPointsFor
 * joins one map's steps into a single polyline, getSegmentedPointsFor keeps them separate by route
 * index, and getIndexesForStepInRoute locates a step's segments among those drawn on its map.
 * getAutoAdvanceInfo builds an AutoAdvanceInfo, which uses PathSnapper to snap the user onto the
 * nearest step path on the current map, decides whether to move on to the next step, and decides
 * whether to reroute. originInfo is filled lazily from the first location when the route was built
 * without one.
 */
package com.valrorio.meridian.maps.directions;

import android.graphics.PointF;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.internal.util.Geom;
import com.valrorio.meridian.location.MeridianLocation;
import com.valrorio.meridian.locationsharing.Location;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maps.MapInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Route implements Serializable {
	private static final long serialVersionUID = 0;
	
	private static final MeridianLogger log = MeridianLogger.forTag(Route.class.getSimpleName()).andFeature(MeridianLogger.Feature.DIRECTIONS);
	/**
	 * Index of the first step, used for the source map and for the reroute exception near the
	 * origin.
	 */
	public static final int INITIAL_INDEX = 0;

	private List<RouteStep> steps;
	private float distance;
	private TransportType transportType;
	private double expectedTravelTime;
	private DirectionsSource.MapPoint originInfo;
	private DirectionsDestination.MapPoint destinationInfo;
	private Placemark nearestPlacemarkToOrigin;
	private Placemark nearestPlacemarkToDestination;
    private EditorKey sourceMap;
    private EditorKey destinationMap;

	/**
	 * The distance, time, type and steps keys are required and throw JSONException when absent; a
	 * type other than walking or accessible leaves transportType null. With no steps, sourceMap,
	 * destinationMap and both placemarks stay null, because placemark keys are built against the
	 * first and last step maps.
	 */
	public static Route fromJSONObject(JSONObject json, EditorKey defaultMapKey, DirectionsSource.MapPoint originInfo, DirectionsDestination.MapPoint destinationInfo) throws JSONException {
		Route ret = new Route();
		ret.distance = (float) json.getDouble("distance");
		ret.expectedTravelTime = (double) json.getDouble("time");
		String transport = (String) json.getString("type");
		if (transport.equals("walking")) {
			ret.transportType = TransportType.WALKING;
		} else if (transport.equals("accessible")) {
			ret.transportType = TransportType.ACCESSIBLE;
		}
		ret.originInfo = originInfo;
		ret.destinationInfo = destinationInfo;
		ret.steps = new ArrayList<>();
		JSONArray stepsArray = json.getJSONArray("steps");
		for (int i = 0; i < stepsArray.length(); i++) {
			ret.steps.add(RouteStep.fromJSONObject(stepsArray.getJSONObject(i), defaultMapKey));
		}
		if (ret.steps.size() > 0) {
			ret.sourceMap = ret.steps.get(INITIAL_INDEX).getMapKey();

			if (json.has("from_placemark_id")) {
				ret.nearestPlacemarkToOrigin = new Placemark();
				ret.nearestPlacemarkToOrigin.setKey(EditorKey.forPlacemark(json.optString("from_placemark_id"), ret.sourceMap));
				ret.nearestPlacemarkToOrigin.setName(json.optString("from_placemark_name", ""));
			}

            ret.destinationMap = ret.steps.get(ret.steps.size() - 1).getMapKey();

			if (json.has("to_placemark_id")) {
				ret.nearestPlacemarkToDestination = new Placemark();
				ret.nearestPlacemarkToDestination.setKey(EditorKey.forPlacemark(json.optString("to_placemark_id"), ret.destinationMap));
				ret.nearestPlacemarkToDestination.setName(json.optString("to_placemark_name", ""));
			}
		}
		return ret;
	}

	/** Given an individual RouteStep and a Route, return the index and length of that step in the
	 *  entire route, not just on this floor.  On floors when the step is not present, the index
	 *  and length values will be 0, indicating that the step should not be visible on that floor.
	 */
	public static int[] getIndexesForStepInRoute(RouteStep step, Route route) {
		// ret[0] counts segments of the preceding steps in the current run on one map and restarts
		// when the map changes, so the result is a start and end segment index within that map's
		// drawn run. Example: A (map1, 3 segments), B (map2, 2), C (map2, 4); for C, ret[0]
		// becomes 3, then resets to 2 at B, and ret[1] = 2 + 4, giving {2, 6}.
		int[] ret = new int[] {0, 0};
		EditorKey lastMapKey = null;
		for (RouteStep currStep : route.getSteps()) {
			// Steps are matched by identity, not by equals.
			if (currStep != step) {
				if (lastMapKey != null && !lastMapKey.equals(currStep.getMapKey())) {
					ret[0] = currStep.getPathSegmentCount();
				} else {
					ret[0] += currStep.getPathSegmentCount();
				}
				lastMapKey = currStep.getMapKey();
				continue;
			}
			if (lastMapKey != null && !lastMapKey.equals(currStep.getMapKey())) {
				ret[0] = 0;
			}
			ret[1] += ret[0] + currStep.getPathSegmentCount();
			break;
		}

		// A step that is absent from the route or has no segments yields null rather than zeros.
		if (ret[1] == 0) {
			ret = null;
		}

		return ret;
	}

	public int[] getIndexesForStep(RouteStep step) {
		return Route.getIndexesForStepInRoute(step, this);
	}
	
	public List<RouteStep> getSteps() {
		return steps;
	}

	/**
	 * Returns null instead of an empty list when no step is on that map; getPointsFor checks for
	 * this.
	 */
	public List<RouteStep> getStepsForMapKey(EditorKey mapKey) {
		ArrayList<RouteStep> stepsForLevel = new ArrayList<>();

		for (RouteStep step : this.getSteps()) {
			if (step.getMapKey().equals(mapKey)) {
				stepsForLevel.add(step);
			}
		}

		return stepsForLevel.size() > 0 ? stepsForLevel : null;
	}
	
	public float getDistance() {
		return distance;
	}
	
	public TransportType getTransportType() {
		return transportType;
	}
	
	public double getExpectedTravelTime() {
		return expectedTravelTime;
	}

	public DirectionsSource.MapPoint getOriginInfo() {
		return originInfo;
	}

	public DirectionsDestination.MapPoint getDestinationInfo() {
		return destinationInfo;
	}

	public Placemark getNearestPlacemarkToOrigin() {
		return nearestPlacemarkToOrigin;
	}
	
	public Placemark getNearestPlacemarkToDestination() {
		return nearestPlacemarkToDestination;
	}

    public EditorKey getSourceMap() {
        return sourceMap;
    }

    public EditorKey getDestinationMap() {
        return destinationMap;
    }

	/**
	 * Mutates the route: the first location seen becomes the origin for every later call, which
	 * the reroute exception in AutoAdvanceInfo depends on.
	 */
	public AutoAdvanceInfo getAutoAdvanceInfo(MeridianLocation location, MapInfo mapInfo) {
		if (originInfo == null) {
			originInfo = new DirectionsSource.MapPoint();
			originInfo.setMapKey(location.getMapKey());
			originInfo.setPoint(location.getPoint());
		}
		return new AutoAdvanceInfo(location, steps, mapInfo, originInfo, destinationInfo);
	}

	public static class AutoAdvanceInfo {
		private final PointF position = new PointF(0, 0);
		// the current step we should use
		private int autoAdvanceIndex = 0;
		private Boolean shouldReroute = false;
		/**
		 * One entry per step, left as NaN unless the user snapped onto that step; values are in
		 * map units, not meters, because the snapper's remaining distance is not scaled.
		 */
		private final ArrayList<Double> distancesToStepTransition;

		private AutoAdvanceInfo(MeridianLocation location, List<RouteStep> steps, MapInfo mapInfo, DirectionsSource.MapPoint origin, DirectionsDestination.MapPoint destination) {
			// Filled before the early return so getDistanceToStepTransition works even when the
			// location is unknown.
			distancesToStepTransition = new ArrayList<>(Collections.nCopies(steps.size(), Double.NaN));
			if (location.getMapKey() == null || location.getPoint() == null) {
				// if we don't know where the user is, return and do nothing
				return;
			}
			position.set(location.getPoint());
			// Meters to the closest step on the current map; it stays at MAX_VALUE when no step is
			// on this map, which later forces a reroute.
			double minDistance = Double.MAX_VALUE;
			for (RouteStep step : steps) {
				if (step.getMapKey() == null || !step.getMapKey().equals(location.getMapKey())) {
					// if the step isn't on the current floor, move on to the next step
					continue;
				}
				PathSnapper pathSnapper = new PathSnapper(location.getPoint(), step.getPathPoints());
				double minDistanceFromStep = pathSnapper.getMinDistance() / mapInfo.getUnitsPerMeter();
				// Using <= means a later step wins a tie; the index moves even when the user is
				// too far away to snap.
				if (minDistanceFromStep <= minDistance) {
					this.autoAdvanceIndex = steps.indexOf(step);
					// The position snaps only within the shared snap distance; otherwise the raw
					// location is shown.
					if (minDistanceFromStep < Meridian.getShared().getRouteSnapDistance()) {
						position.set(pathSnapper.getSnappedPoint());
						distancesToStepTransition.set(steps.indexOf(step), pathSnapper.getRemainingDistance());
					}
					minDistance = minDistanceFromStep;
				}
			}
			if (this.autoAdvanceIndex + 1 < steps.size()) {
				RouteStep currentStep = steps.get(autoAdvanceIndex);
				RouteStep nextStep = steps.get(autoAdvanceIndex + 1);
				float[] startPoints = nextStep.getPathPoints();
				// The next step's first x,y pair is its start point, so its path needs at least
				// two values.
				PointF nextStartPoint = new PointF(startPoints[0], startPoints[1]);
				if (nextStep.getMapKey() != null && nextStep.getMapKey().equals(currentStep.getMapKey())) {
					// if the next step is on the same map, get the difference between the next step's start and
					// the current location. When advancing to the next transport, we use a distance as a % of the
					// step length, to help prevent accidentally jumping to the next step
					float distance = (float) (Geom.distanceBetweenTwoPoints(location.getPoint(), nextStartPoint) / mapInfo.getUnitsPerMeter());
					// The threshold is 15% of the step, capped at 6.1 m: a 30 m step gives
					// min(4.5, 6.1) = 4.5 m, and a 50 m step gives 6.1 m. Distance is measured
					// from the raw location, and at most one step is skipped.
					float proportionalDistance = currentStep.getDistance() * 0.15f;
					if (distance < Math.min(proportionalDistance, 6.1f)) {
						// if we're less than the smaller of proportional and about 20ft away, advance to the next step
						this.autoAdvanceIndex += 1;
						this.position.set(nextStartPoint);
					}
				}
			}
			// origin is non-null here because getAutoAdvanceInfo fills it before building this
			// object.
			if (!steps.isEmpty() && minDistance > Meridian.getShared().getRerouteDistance()) {
				this.shouldReroute = true;
				RouteStep currentStep = steps.get(INITIAL_INDEX);
				float[] startPoints = currentStep.getPathPoints();
				PointF startPoint = new PointF(startPoints[0], startPoints[1]);

				if (location.getMapKey() != null && location.getMapKey().equals(origin.getMapKey()) && location.getMapKey().equals(currentStep.getMapKey())) {
					// First we get the projected point along the line between the start and the first
					// step in which the user was reported originally.
					// Then we check to see if the user's location is within
					// the reroute bounds of this projected point, along the line.
					PointF closest = Geom.closestPointAlongLineToPoint(origin.getPoint(), startPoint, location.getPoint());
					// Being near the line from the origin to the first step's start counts as
					// heading toward the route, so no reroute is requested.
					if (Geom.distanceBetweenTwoPoints(closest, location.getPoint()) / mapInfo.getUnitsPerMeter() <= Meridian.getShared().getRerouteDistance()) {
						this.shouldReroute = false;
					}
				}
			}

			// For a friend or freestanding tag destination, also reroute
			// when their position has moved, rather than on just route distance.
			if (destination instanceof DirectionsDestination.FriendPoint) {
				// Each return keeps the distance-based decision; falling through to the end forces
				// a reroute. A friend whose location is unknown changes nothing, a map change
				// always reroutes, and on the same map only movement beyond the reroute distance
				// does.
				DirectionsDestination.FriendPoint friendDestination = (DirectionsDestination.FriendPoint) destination;
				Location initialLocation = friendDestination.getInitialLocation();
				Location currentLocation = friendDestination.getFriend().getLocation();

				if (currentLocation == null || currentLocation.getMapKey() == null) {
					return;
				}

				if (initialLocation.getMapKey().equals(currentLocation.getMapKey()) && !(Geom.distanceBetweenTwoPoints(
						new PointF(initialLocation.getX(), initialLocation.getY()), new PointF(currentLocation.getX(), currentLocation.getY())
						) / mapInfo.getUnitsPerMeter() > Meridian.getShared().getRerouteDistance())) {
					return;
				}
			} else if (destination instanceof DirectionsDestination.TagPoint) {
				DirectionsDestination.TagPoint tagDestination = (DirectionsDestination.TagPoint) destination;
				MeridianLocation initialLocation = tagDestination.getInitialLocation();
				MeridianLocation currentLocation = tagDestination.getCurrentLocation();

				if (currentLocation == null || currentLocation.getMapKey() == null) {
					return;
				}

				if (initialLocation.getMapKey().equals(currentLocation.getMapKey()) && !(Geom.distanceBetweenTwoPoints(initialLocation.getPoint(), currentLocation.getPoint()) / mapInfo.getUnitsPerMeter() > Meridian.getShared().getRerouteDistance())) {
					return;
				}
			} else {
				// Other destination types rely only on the distance check above.
				return;
			}

			this.shouldReroute = true;
		}

		public Boolean getShouldReroute() {
			return shouldReroute;
		}

		public int getAutoAdvanceIndex() {
			return autoAdvanceIndex;
		}

		/**
		 * NaN for steps the user was not snapped onto; index must be below the step count.
		 */
		public double getDistanceToStepTransition(int index) {
			return (distancesToStepTransition.get(index));
		}

		// get the point along the route which the user should be shown at
		public PointF getPoint() {
			// Callers receive this object's own PointF, not a copy.
			return position;
		}
	}

	/**
	 * Projects a point onto a polyline given as x,y pairs and records the closest snapped point,
	 * its distance, and the path length remaining after it, all in map units.
	 */
	private static class PathSnapper {
		private PointF snappedPoint = new PointF(0, 0);
		private double minDistance = Double.MAX_VALUE;
		private double path_distance_directly = 0;
		private double path_length = 0;

		public PathSnapper(PointF originalPoint, float coordinates[]) {
			// At least two points are needed; zz indexes the second point's y, so zz = 3 covers
			// points (0,1)-(2,3) and zz = 5 covers (2,3)-(4,5).
			if (coordinates.length > 3) {
				PointF location1 = new PointF(0, 0);
				PointF location2 = new PointF(0, 0);
				for (int zz = 3; zz < coordinates.length; zz += 2) {
					location1.set(coordinates[zz - 3], coordinates[zz - 2]);
					location2.set(coordinates[zz - 1], coordinates[zz]);
					PointF trySnappedPoint = Geom.closestPointAlongLineToPoint(location1, location2, originalPoint);
					double tryMinDistance = Geom.distanceBetweenTwoPoints(originalPoint, trySnappedPoint);
					// The strict comparison keeps the earliest segment on ties.
					if (tryMinDistance < this.minDistance) {
						this.snappedPoint.set(trySnappedPoint);
						this.minDistance = tryMinDistance;
						// Path length before this segment plus the distance into it;
						// getRemainingDistance subtracts this from the full length. For segments
						// of lengths 10 and 10 with the best snap 4 units into the second, the
						// result is 20 - (10 + 4) = 6.
						this.path_distance_directly = this.path_length + Geom.distanceBetweenTwoPoints(location1, this.snappedPoint);
					}
					this.path_length += Geom.distanceBetweenTwoPoints(location1, location2);
				}
			} else if (coordinates.length == 2) {
				this.snappedPoint.set(coordinates[0], coordinates[1]);
				this.minDistance = Geom.distanceBetweenTwoPoints(originalPoint, new PointF(coordinates[0], coordinates[1]));
					/* path distance stays zero */
			}
		}
		public PointF getSnappedPoint() {
			return snappedPoint;
		}
		public double getRemainingDistance() {
			return (this.path_length - this.path_distance_directly);
		}
		public double getMinDistance() {
			return minDistance;
		}
	}

	/**
	 * Joins the map's steps into one x,y array, dropping each later step's first pair, which is
	 * taken to repeat the previous step's end.
	 */
	public float[] getPointsFor(EditorKey mapKey) {
		List<RouteStep> relevantSteps = getStepsForMapKey(mapKey);

		if (relevantSteps == null) {
			// No steps on this map yields an empty array rather than null.
			return new float[0];
		}

		// Figure out the total number of points
		int numPoints = 0;
		for (RouteStep step : relevantSteps) {
			numPoints += step.getPathPoints().length;
		}

		// One pair less per extra step: steps with 6 and 4 values give 10 - 2 = 8 floats.
		float points[] = new float[numPoints - (2 * (relevantSteps.size() - 1))];
		int pointsIdx = 0;

		for (int stepIdx = 0; stepIdx < relevantSteps.size(); stepIdx++) {
			RouteStep step = relevantSteps.get(stepIdx);
			for (int coordIdx = 0; coordIdx < step.getPathPoints().length; coordIdx++) {
				if (stepIdx == 0 || coordIdx >= 2) {
					points[pointsIdx++] = step.getPathPoints()[coordIdx];
				}
			}
		}
		return points;
	}

	public float[][] getSegmentedPointsFor(EditorKey mapKey) {
		// One slot per route step, null for steps on other maps, so indexes match getSteps; the
		// copies keep callers from changing the steps' own arrays.
		float[][] points = new float[this.steps.size()][];

		for (int idx = 0; idx < this.steps.size(); idx++) {
			RouteStep step = this.steps.get(idx);
			if (mapKey.equals(step.getMapKey())) {
				points[idx] = Arrays.copyOf(step.getPathPoints(), step.getPathPoints().length);
			} else {
				points[idx] = null;
			}
		}

		return points;
	}
}
