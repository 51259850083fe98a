package com.valrorio.meridian.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.internal.util.FontUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A placemark type's icon: one glyph drawn with a paint, scaled into the drawable's bounds. The
 * glyphs are plain characters of the device's own font.
 */
public class MeridianIconDrawable extends Drawable {

    /** Placemark types and their glyphs. */
    public static class TypeHandler {
        private static final Map<String, String> glyphs = new HashMap<>();

        static {
            glyphs.put("generic", "\u25CF");
            glyphs.put("cafe", "\u2615");
            glyphs.put("restroom", "\u26B2");
            glyphs.put("elevator", "\u21C5");
            glyphs.put("stairs", "\u2197");
            glyphs.put("exit", "\u2192");
            glyphs.put("info", "i");
            glyphs.put("entrance", "\u2190");
        }

        /** The glyph of the type, or null for types without an icon (labels, unknown types). */
        public static String getStringForType(String type) {
            return type == null ? null : glyphs.get(type);
        }
    }

    private final TextPaint paint;
    private final String character;
    private final Rect textBounds = new Rect();

    public MeridianIconDrawable(Context context, TextPaint paint, String character) {
        this.paint = paint;
        this.paint.setTypeface(FontUtil.getFont(context));
        this.character = character == null ? "" : character;
        paint.getTextBounds(this.character, 0, this.character.length(), textBounds);
    }

    /** The white icon of the type, about 20 dp high, or null when the type has no glyph. */
    public static Drawable getDrawableForType(Context context, String type) {
        String glyph = TypeHandler.getStringForType(type);
        if (glyph == null) {
            return null;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Dev.get().dpToPix(20));
        return new MeridianIconDrawable(context, paint, glyph);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.max(1, textBounds.width());
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(1, textBounds.height());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / (float) getIntrinsicWidth(), b.height() / (float) getIntrinsicHeight());
        canvas.drawText(character, -textBounds.left, -textBounds.top, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
