/*
 * Stand-in for the SDK's map renderer (an OpenGL surface that is not served): a plain View that
 * holds the map image and the markers' bitmaps and overlays and draws them with Canvas under the
 * map-to-screen transform the map view gives it, with a route's line under the markers. Collision,
 * clustering, animation and per-zoom visibility of the real renderer are not rebuilt.
 */
package com.valrorio.meridian.maprender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.valrorio.meridian.maps.MapInfo;
import com.valrorio.meridian.maps.MapOptions;
import com.valrorio.meridian.maps.Marker;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class MapSurface extends View {

    private final Matrix mapToScreen = new Matrix();
    private final List<Marker> objects = new ArrayList<>();
    private final Map<Marker, Bitmap> bitmaps = new IdentityHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private MapInfo mapInfo;
    private Bitmap mapImage;
    private Runnable renderListener;
    private float[] line;
    private int lineColor;
    private int lineCasingColor;

    public MapSurface(Context context) {
        super(context);
    }

    /** A new map: its image and objects go until they are given again. */
    public void setMap(MapInfo mapInfo, MapOptions options, Bundle extras) {
        this.mapInfo = mapInfo;
        this.mapImage = null;
        clearObjects();
    }

    public void setMapImage(Bitmap image) {
        this.mapImage = image;
        invalidate();
    }

    /** Told once after the map image was first drawn. */
    public void setRenderListener(Runnable listener) {
        this.renderListener = listener;
    }

    public void setTransform(Matrix mapToScreen) {
        this.mapToScreen.set(mapToScreen);
        invalidate();
    }

    /** Adds the object, or redraws it when it is held already. */
    public void putObject(Marker object) {
        if (!objects.contains(object)) {
            objects.add(object);
        }
        bitmaps.remove(object);
        invalidate();
    }

    public void removeObject(Marker object) {
        objects.remove(object);
        bitmaps.remove(object);
        invalidate();
    }

    public void clearObjects() {
        objects.clear();
        bitmaps.clear();
        invalidate();
    }

    /** A line through the map points (x, y, x, y, ...) in its colour over a wider casing; null draws none. */
    public void setLine(float[] points, int color, int casingColor) {
        line = points;
        lineColor = color;
        lineCasingColor = casingColor;
        invalidate();
    }

    public float[] getLine() {
        return line;
    }

    public List<Marker> getObjects() {
        return new ArrayList<>(objects);
    }

    /** The topmost bitmap object drawn at the screen point, or null. */
    public Marker objectAt(float x, float y) {
        for (int i = objects.size() - 1; i >= 0; i--) {
            Marker object = objects.get(i);
            RectF rect = screenRect(object, object.getPosition(), object.getAnchor());
            if (rect != null && rect.contains(x, y)) {
                return object;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mapInfo == null) {
            return;
        }
        canvas.drawColor(Color.WHITE);
        if (mapImage != null && !mapImage.isRecycled()) {
            canvas.save();
            canvas.concat(mapToScreen);
            canvas.drawBitmap(mapImage, null, new RectF(0, 0, mapInfo.getWidth(), mapInfo.getHeight()), paint);
            canvas.restore();
        }
        if (line != null && line.length >= 4) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            float density = getResources().getDisplayMetrics().density;
            Path path = screenPath(line, 0, line.length / 2);
            p.setStrokeWidth(8 * density);
            p.setColor(lineCasingColor);
            canvas.drawPath(path, p);
            p.setStrokeWidth(5 * density);
            p.setColor(lineColor);
            canvas.drawPath(path, p);
        }
        for (Marker object : objects) {
            if (object.getOverlayType() != TextureProvider.OVERLAY_NONE) {
                drawOverlay(canvas, object);
            } else {
                RectF rect = screenRect(object, object.getPosition(), object.getAnchor());
                Bitmap bitmap = bitmaps.get(object);
                if (rect != null && bitmap != null) {
                    canvas.drawBitmap(bitmap, null, rect, paint);
                }
            }
        }
        if (mapImage != null && renderListener != null) {
            Runnable listener = renderListener;
            renderListener = null;
            listener.run();
        }
    }

    private void drawOverlay(Canvas canvas, Marker object) {
        float[] points = object.getOverlayPoints();
        if (points == null || points[0] < 2) {
            return;
        }
        Path path = screenPath(points, 1, (int) points[0]);
        path.close();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setColor(object.getOverlayFillColor());
        canvas.drawPath(path, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(object.getOverlayWidth());
        p.setColor(object.getOverlayColor());
        canvas.drawPath(path, p);
    }

    /** The path on the screen through count map points (x, y pairs) from points[offset]. */
    private Path screenPath(float[] points, int offset, int count) {
        float[] screen = new float[count * 2];
        System.arraycopy(points, offset, screen, 0, screen.length);
        mapToScreen.mapPoints(screen);
        Path path = new Path();
        path.moveTo(screen[0], screen[1]);
        for (int i = 2; i < screen.length; i += 2) {
            path.lineTo(screen[i], screen[i + 1]);
        }
        return path;
    }

    /** Where the object's bitmap lies on the screen, its anchor on its map position. */
    private RectF screenRect(Marker object, float[] position, float[] anchor) {
        if (position == null) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(object);
        if (bitmap == null) {
            bitmap = object.getBitmap();
            if (bitmap == null) {
                return null;
            }
            bitmaps.put(object, bitmap);
        }
        int[] size = object.getSize();
        float w = size[0] > 0 ? size[0] : bitmap.getWidth();
        float h = size[1] > 0 ? size[1] : bitmap.getHeight();
        float[] p = new float[]{position[0], position[1]};
        mapToScreen.mapPoints(p);
        float left = p[0] - anchor[0] * w;
        float top = p[1] - anchor[1] * h;
        return new RectF(left, top, left + w, top + h);
    }
}
