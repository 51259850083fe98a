package com.valrorio.meridian.maps.directions;

import android.graphics.RectF;

import com.valrorio.meridian.editor.EditorKey;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteStep implements Serializable {
	private static final long serialVersionUID = 0;
	
	private EditorKey mapKey;
	private String instructions;
	private float distance;
	private float updatingDistance;
	private String icon;
	private float[] pathPoints;
	private transient RectF pathRect;

	public float getDistance() {
		return distance;
	}

	private static RectF computePathRect(float[] pathPoints) {
		float minX = Float.MAX_VALUE;
		float maxX = 0;
		float minY = Float.MAX_VALUE;
		float maxY = 0;

		for (int zz = 0; zz < pathPoints.length - 1; zz += 2 ) {
			float x = pathPoints[zz];
			float y = pathPoints[zz + 1];

			if (x > maxX)
				maxX = x;
			if (y > maxY)
				maxY = y;
			if (x < minX)
				minX = x;
			if (y < minY)
				minY = y;
		}

		return new RectF( minX, minY, maxX, maxY );
	}

	public float getUpdatingDistance() {
		return updatingDistance;
	}
	public void setUpdatingDistance(float newDistance ) {
		updatingDistance = newDistance;
	}

	/**
	 * Provides a way of getting the instructions for the step.
	 * @return instructions for the step, for display to the user
	 */
	public String getInstructions() {
		return this.instructions;
	}
	
	/**
	 * Provides an icon with which to display the step.
	 * @return a String representing the icon
	 */
	public String getIcon() {
		return this.icon;
	}

    public String getNotice() {
        return null;
    }

	/**
	 * Provides an array of the points on the map which make up the path, in the form
	 * [ x1, y1, x2, y2, ... ]
	 * @return array of path points
	 */
	public float[] getPathPoints() {
		return pathPoints;
	}

	public int getPathSegmentCount() {
		return (getPathPoints().length / 2) - 1;
	}

	public RectF getPathRect() {
		return pathRect;
	}

	public EditorKey getMapKey() {
		return this.mapKey;
	}

	public float getHeading() {
		if (pathPoints.length < 4) {
			return 0;
		}
		double x1 = pathPoints[0];
		double y1 = pathPoints[1];
		double x2 = pathPoints[pathPoints.length - 2];
		double y2 = pathPoints[pathPoints.length - 1];

		return (float) -(Math.PI / 2.0 + Math.atan2(y2 - y1, x2 - x1));
	}

	public static RouteStep fromJSONObject(JSONObject json, EditorKey defaultMapKey) throws JSONException {
		RouteStep ret = new RouteStep();
		ret.mapKey = new EditorKey(json.getString("map_id"), defaultMapKey);
		ret.instructions = json.getString("text");
		String points = json.getString("points");
		String pointArray[] = points.split(",");
		float points_array[] = new float[pointArray.length];
		for (int i = 0; i < points_array.length; i++) {
			points_array[i] = Float.parseFloat(pointArray[i]);
		}
		ret.pathPoints = points_array;
		ret.pathRect = RouteStep.computePathRect(ret.pathPoints);

		ret.distance = (float) json.getDouble("distance");
		ret.updatingDistance = ret.distance;	// set updatingDistance to an initial value
		ret.icon = json.isNull("icon") ? null : json.getString("icon");
		return ret;
	}

	private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException {
		aInputStream.defaultReadObject();
		pathRect = RouteStep.computePathRect(pathPoints);
	}

	private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
		aOutputStream.defaultWriteObject();
	}
}
