/*
 * Draws the current-location marker as a white-outlined, filled dot whose fill colour depends on
 * the positioning State. The constructor sets up two static Paints, shared by every instance, and
 * sizes the marker from the screen's horizontal density. getBitmap renders both circles at that
 * size. The per-state colours are held per instance, but the shared fill Paint only takes one when
 * the constructor or setState looks it up through colorForState.
 */
package com.valrorio.meridian.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.valrorio.meridian.R;

public class LocationMarker extends Marker {

    public enum State {
        BLUETOOTH,
        WIFI,
        SIMULATED,
        OLD,
    }

    private static final int strokeColor = Color.parseColor("#FFFFFFFF");
    /**
     * Static, so the constructor's stroke width and setState's fill colour apply to every
     * LocationMarker drawn afterwards.
     */
    private static final Paint strokePaint = new Paint();
    private static final Paint fillPaint = new Paint();

    private final int defaultBluetoothColor = Color.parseColor("#FF157dfb"),
                        defaultWifiColor = Color.argb(255, 0, 255, 0),
                        defaultSimulatedColor = Color.argb(255, 255, 0, 255),
                        defaultOldColor = Color.argb(255, 175, 175, 175);

    private int bluetoothColor = defaultBluetoothColor,
                wifiColor = defaultWifiColor,
                simulatedColor = defaultSimulatedColor,
                oldColor = defaultOldColor;

    public LocationMarker(Context context, State state) {
        super(0f, 0f);
        setName(context.getString(R.string.mr_location_current_location));
        Paint paint = strokePaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setShadowLayer(4f, 0, 0, Color.DKGRAY);
        paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(colorForState(state));

        // The diameter is about one 8.5th of an inch, rounded up and then to an even number; for
        // example, xdpi 160 gives ceil(18.8)=19, which becomes 20.
        int size = (int) Math.ceil(context.getResources().getDisplayMetrics().xdpi / 8.5);
        if (size % 2 != 0) {
            size += 1;
        }
        setSize(size, size);

        // The stroke is about the diameter divided by 9.5, at least 2 and forced even; a size of
        // 20 gives ceil(2.1)=3, which becomes 4.
        double strokeWidth = Math.max(Math.ceil(getSize()[0] / 9.5), 2);
        strokeWidth = (int) strokeWidth;
        if (strokeWidth % 2 != 0) {
            strokeWidth += 1;
        }
        strokePaint.setStrokeWidth((float) strokeWidth);
    }

    @Override
    public boolean canBeSelected() {
        return false;
    }

    public void clearCustomColor(State state) {
        switch (state) {
            case BLUETOOTH:
                bluetoothColor = defaultBluetoothColor;
                break;
            case WIFI:
                wifiColor = defaultWifiColor;
                break;
            case SIMULATED:
                simulatedColor = defaultSimulatedColor;
                break;
            case OLD:
                oldColor = defaultOldColor;
                break;
        }
    }

    /**
     * A null state throws NullPointerException from the switch.
     */
    public int colorForState(State state) {
        return switch (state) {
            case BLUETOOTH -> bluetoothColor;
            case WIFI -> wifiColor;
            case SIMULATED -> simulatedColor;
            case OLD -> oldColor;
            default -> defaultOldColor;
        };
    }

    @Override
    public Bitmap getBitmap() {
        int[] size = getSize();
        Bitmap bm = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        // Drawing uses an area 2 pixels smaller than the bitmap.
        size[0] -= 2;
        size[1] -= 2;
        Canvas canvas = new Canvas(bm);
        float cx = size[0] / 2f, cy = size[1] / 2f;
        // For size 38 and stroke 4, the centre is 18, the stroke radius is 15.5 (outer edge 17.5)
        // and the fill radius is 13.5, so the fill ends exactly at the stroke's inner edge.
        float strokeRadius = size[0] / 2f - (strokePaint.getStrokeWidth() / 2f) - 0.5f;
        float fillRadius = size[0] / 2f - strokePaint.getStrokeWidth() - 0.5f;
        canvas.drawCircle(cx, cy, strokeRadius, strokePaint);
        // The fill is drawn after the stroke, so it sits on top of any shadow the stroke casts
        // inward.
        canvas.drawCircle(cx, cy, fillRadius, fillPaint);
        return bm;
    }

    /**
     * This only stores the colour; the visible fill changes the next time setState is called for
     * this state.
     */
    public void setCustomColor(State state, int color) {
        switch (state) {
            case BLUETOOTH:
                bluetoothColor = color;
                break;
            case WIFI:
                wifiColor = color;
                break;
            case SIMULATED:
                simulatedColor = color;
                break;
            case OLD:
                oldColor = color;
                break;
        }
    }

    public void setState(State state) {
        int color = colorForState(state);
        fillPaint.setColor(color);
    }
}
