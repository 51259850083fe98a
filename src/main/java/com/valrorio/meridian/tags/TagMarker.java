/*
 * Places a tag on the map at the point of its last known location, anchored at its center and
 * named after the tag, and draws it as a filled green circle.
 */
package com.valrorio.meridian.tags;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.valrorio.meridian.maps.Marker;

/** A marker showing a tag where it was last located on the map. */
public class TagMarker extends Marker {

    private final TagBeacon tagBeacon;

    public TagMarker(TagBeacon tagBeacon) {
        // The tag must have a location; getLocation returns null when no map position is known,
        // and the constructor would then throw.
        super(tagBeacon.getLocation().getPoint().x, tagBeacon.getLocation().getPoint().y, 0.5f, 0.5f);
        this.tagBeacon = tagBeacon;
        setName(tagBeacon.getName());
    }

    public TagBeacon getTagBeacon() {
        return tagBeacon;
    }

    @Override
    public Bitmap getBitmap() {
        // A new 32 by 32 bitmap on each call, filled by a circle of radius 16 centered at 16,16 so
        // that it touches every edge.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF2E7D32);
        new Canvas(bitmap).drawCircle(16, 16, 16, paint);
        return bitmap;
    }
}
