package com.valrorio.meridian.location;

import android.graphics.PointF;
import android.os.SystemClock;

import com.valrorio.meridian.editor.EditorKey;

/** A position on a map: the map's key, the point in map units and when it was measured. */
public class MeridianLocation {

    private final EditorKey mapKey;
    private final PointF point;
    /** SystemClock.elapsedRealtime of the measurement. */
    private final long timestamp;

    public MeridianLocation(EditorKey mapKey, PointF point, long timestamp) {
        this.mapKey = mapKey;
        this.point = point;
        this.timestamp = timestamp;
    }

    public EditorKey getMapKey() {
        return mapKey;
    }

    public PointF getPoint() {
        return point;
    }

    public long getAgeMillis() {
        return SystemClock.elapsedRealtime() - timestamp;
    }
}
