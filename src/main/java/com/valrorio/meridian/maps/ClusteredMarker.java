/*
 * Turns a list of markers into one marker. The constructor places it at the mean of their
 * positions, and getBitmap draws a filled blue circle showing the list's size in white. The list
 * is kept by reference, so the count is read again at each getBitmap call.
 */
package com.valrorio.meridian.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

/**
 * A marker standing for several markers drawn too close together: a circle with their count,
 * at their mean position.
 */
public class ClusteredMarker extends Marker {

    private final List<Marker> markers;

    public ClusteredMarker(List<Marker> markers) {
        super(meanOf(markers, 0), meanOf(markers, 1), 0.5f, 0.5f);
        this.markers = markers;
    }

    private static float meanOf(List<Marker> markers, int axis) {
        float sum = 0;
        for (Marker marker : markers) {
            sum += marker.getPosition()[axis];
        }
        // An empty list gives 0 instead of 0/0 = NaN. Markers at x 10 and 30 give 20.
        return markers.isEmpty() ? 0 : sum / markers.size();
    }

    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF157DFB);
        canvas.drawCircle(24, 24, 24, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(markers.size()), 24, 31, paint);
        return bitmap;
    }
}
