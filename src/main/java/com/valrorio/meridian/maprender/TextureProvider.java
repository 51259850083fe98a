package com.valrorio.meridian.maprender;

import android.graphics.Bitmap;

/**
 * What the map renderer draws for an object: its bitmap at a size, or a vector overlay
 * (type, colours, stroke width and points).
 */
public abstract class TextureProvider {

    /** Overlay type of objects that draw a bitmap only. */
    public static final int OVERLAY_NONE = 0;

    private final int[] size = new int[2];

    public abstract Bitmap getBitmap();

    /** The drawn size in pixels (0 x 0: the bitmap's own size), as a copy. */
    public int[] getSize() {
        return new int[]{size[0], size[1]};
    }

    protected void setSize(int width, int height) {
        size[0] = width;
        size[1] = height;
    }

    public int getOverlayType() {
        return OVERLAY_NONE;
    }

    public int getOverlayColor() {
        return 0;
    }

    public int getOverlayFillColor() {
        return 0;
    }

    public float getOverlayWidth() {
        return 0;
    }

    public float[] getOverlayPoints() {
        return null;
    }
}
