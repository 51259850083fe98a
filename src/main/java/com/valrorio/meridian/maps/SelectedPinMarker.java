/*
 * Builds the map marker image for a selected pin: a tinted pin backing, an icon centred in the
 * backing's upper square, and an optional outlined text label stacked below it. Builder gathers
 * the options and the private constructor applies them through the same setters used later.
 * setText and setIconType build drawables or text layouts and then call updateLayout, which
 * positions everything and sets the marker size and anchor. getBitmap draws these pieces into a
 * bitmap and keeps it, and each setter calls invalidate once a bitmap has been drawn. backing must
 * exist before any setter runs, and icon must exist before updateLayout does any work.
 */
package com.valrorio.meridian.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.math.MathUtils;

import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.util.Strings;
import com.valrorio.meridian.views.MeridianIconDrawable;

public class SelectedPinMarker extends Marker {

    /**
     * Shared by all instances and loaded once, by the first constructor that finds it null.
     */
    private static Typeface typeface;

    private final int textColor;
    private final int outlineColor;
    private final float fontSize;
    private final int borderSize;
    private final float maxTextWidth;
    private final Drawable backing;
    private Drawable icon;
    /**
     * strokeLayout and fillLayout are both null or both set, since setText builds them together
     * from the same text and width.
     */
    private StaticLayout strokeLayout;
    private StaticLayout fillLayout;
    /**
     * Where the label sits, relative to the top-left of the content: directly below the backing.
     * It is null when there is no text.
     */
    private Rect textBounds;
    /**
     * Reused until it is null or recycled; see getBitmap.
     */
    private Bitmap cachedBitmap;

    private String iconType;
    private String text;
    private int tintColor;

    private SelectedPinMarker(Context context, float x, float y,
                              int tintColor,
                              String iconType, int iconId,
                              String text, String name, boolean disabled) {
        // Initial anchor. updateLayout replaces it only when the marker has text.
        super(x, y, 0.5f, 0.05f);

        setWeight(Float.MAX_VALUE);
        setShowsCallout(false);

        setName(name);
        setDisabled(disabled);
        // A disabled pin also gets the disabled text colour, the disabled tint and the generic
        // icon further down.
        if (disabled) {
            setDetails(context.getString(R.string.mr_disabled_text));
        }

        if (typeface == null) {
            typeface = FontUtil.getSemiBoldFont(context);
        }

        this.textColor = ContextCompat.getColor(context,
                isDisabled() ? R.color.mr_disabled_tint : R.color.mr_placemark_text_tint);
        this.outlineColor = ContextCompat.getColor(context, R.color.mr_placemark_outline_tint);
        this.fontSize = context.getResources().getDimensionPixelSize(R.dimen.mr_placemark_pin_font_size);
        this.borderSize = context.getResources().getDimensionPixelSize(R.dimen.mr_placemark_border_size);
        this.maxTextWidth = context.getResources().getDimensionPixelSize(R.dimen.mr_placemark_pin_text_max_width);

        // Loaded before setTintColor, setText and setIconType, because all three read or change
        // backing.
        this.backing = ContextCompat.getDrawable(context, R.drawable.mr_pin_marker_backing);
        if (isDisabled()) {
            setTintColor(ContextCompat.getColor(context, R.color.mr_disabled_tint));
        } else {
            setTintColor(tintColor);
        }

        // setText runs first and its updateLayout returns early because icon is still null;
        // setIconType then does the full layout with both text and icon.
        setText(text);
        setIconType(context, iconType, iconId);
    }

    @Override
    public boolean canBeSelected() {
        return false;
    }

    @Override
    public Bitmap getBitmap() {
        // Draws only when there is no usable bitmap. Otherwise the stored bitmap is returned as it
        // is.
        if (cachedBitmap == null ||
                cachedBitmap.isRecycled()) {
            // Size comes from updateLayout: content bounds plus 4 × borderSize on each axis.
            int[] sz = getSize();
            Bitmap bitmap = Bitmap.createBitmap(sz[0], sz[1], Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            {
                canvas.save();
                // Shifting by 2 × borderSize leaves a margin on every side, which matches the
                // extra 4 × borderSize in the size and gives the label's outline stroke room.
                canvas.translate(borderSize * 2f, borderSize * 2f);
                backing.draw(canvas);
                // The icon is drawn after the backing so it lies on top of the tinted shape.
                icon.draw(canvas);
                if (fillLayout != null) {
                    canvas.save();
                    canvas.translate(textBounds.left, textBounds.top);
                    // The outline goes down first so the filled glyphs cover its inner half.
                    strokeLayout.draw(canvas);
                    fillLayout.draw(canvas);
                    canvas.restore();
                }
                canvas.restore();
            }
            cachedBitmap = bitmap;
        }
        return cachedBitmap;
    }

    public String getIconType() {
        return iconType;
    }

    public String getText() {
        return text;
    }

    public int getTintColor() {
        return tintColor;
    }

    /**
     * Content starts as the backing's intrinsic rectangle and is unioned with the label below it;
     * the backing is then centred horizontally and the icon fitted into it. Example: backing 40×50
     * and label 80×20 give bounds 80×70, an anchor y of 20/70 + 0.05 ≈ 0.336 and a backing offset
     * of 20.
     */
    private void updateLayout() {
        if (icon == null) {
            return;
        }
        Rect bounds = new Rect(
                0, 0,
                backing.getIntrinsicWidth(),
                backing.getIntrinsicHeight()
        );
        // The label is at least as wide as the backing, because setText clamps its width to at
        // least that, so the union's width is the label's width.
        if (fillLayout != null) {
            textBounds = new Rect(
                    0, bounds.bottom,
                    strokeLayout.getWidth(), bounds.bottom + strokeLayout.getHeight()
            );
            bounds.union(textBounds);
            setAnchor(0.5f, ((float) textBounds.height() / (float) bounds.height()) + 0.05f);
        } else {
            textBounds = null;
        }
        Rect backingBounds = new Rect(
                0, 0,
                backing.getIntrinsicWidth(),
                backing.getIntrinsicHeight()
        );
        // This only shifts when the label is wider; with no text the backing stays at 0.
        if (bounds.width() > backingBounds.width()) {
            backingBounds.offset((int) ((bounds.width() - backingBounds.width()) / 2f), 0);
        }
        Rect iconBounds = new Rect();
        {
            // A square as wide as the backing, taken from its top; the width is used for both
            // sides.
            RectF iconBoundingBox = new RectF(
                    0, 0,
                    backing.getIntrinsicWidth(),
                    backing.getIntrinsicWidth()
            );
            float scale = 0.1875f;  // (1 - 0.625) * 0.5
            // Example: a width of 40 gives an inset of 7.5 per side, leaving a 25×25 box; after
            // the offset of 20 above it spans 27.5–52.5 horizontally and 7.5–32.5 vertically.
            iconBoundingBox.inset(
                    iconBoundingBox.width() * scale,
                    iconBoundingBox.width() * scale
            );
            iconBoundingBox.offset(backingBounds.left, 0f);

            RectF iconRect = new RectF(
                    0, 0,
                    icon.getIntrinsicWidth(),
                    icon.getIntrinsicHeight()
            );
            Matrix matrix = new Matrix();
            // CENTER scales the icon uniformly to fit the box and centres it, keeping its aspect
            // ratio.
            matrix.setRectToRect(iconRect, iconBoundingBox, Matrix.ScaleToFit.CENTER);
            matrix.mapRect(iconRect);
            // Rounds outward to whole pixels so the icon's bounds still cover the fitted
            // rectangle.
            iconRect.roundOut(iconBounds);
        }
        backing.setBounds(backingBounds);
        icon.setBounds(iconBounds);

        setSize(
                (int) (bounds.width() + (4 * borderSize)),
                (int) (bounds.height() + (4 * borderSize))
        );
    }

    /**
     * Chooses the icon. A disabled pin always gets the generic glyph and iconType is overwritten.
     * Otherwise a positive resource id wins, and failing that the glyph for iconTypeIn is used,
     * falling back to the generic glyph when the lookup returns null.
     */
    public void setIconType(Context context, String iconTypeIn, int iconId) {
        this.iconType = iconTypeIn;

        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(1200);

        if (isDisabled()) {
            // White at alpha 0x66 (about 40 %) dims the glyph of a disabled pin.
            textPaint.setColor(0x66ffffff);
            this.iconType = "generic";
            this.icon = new MeridianIconDrawable(context, textPaint, MeridianIconDrawable.TypeHandler.getStringForType("generic"));
        } else if (iconId > 0) {
            this.icon = ResourcesCompat.getDrawable(context.getResources(), iconId, null);
        } else {
            String character = MeridianIconDrawable.TypeHandler.getStringForType(iconTypeIn);
            if (character == null) {
                character = MeridianIconDrawable.TypeHandler.getStringForType("generic");
            }
            this.icon = new MeridianIconDrawable(context, textPaint, character);
        }
        updateLayout();
        // Before the first getBitmap there is nothing drawn yet, so there is nothing to
        // invalidate.
        if (cachedBitmap != null) {
            invalidate(true);
        }
    }

    /**
     * A null or empty string clears both layouts, so the label is dropped from layout and drawing.
     */
    public void setText(String textIn) {
        this.text = textIn;
        if (!Strings.isNullOrEmpty(textIn)) {
            TextPaint strokePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
            strokePaint.setTextSize(fontSize);
            strokePaint.setTypeface(typeface);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            // A stroke is centred on the glyph edge, so a width of 2 × borderSize shows about
            // borderSize of outline outside the fill.
            strokePaint.setStrokeWidth(borderSize * 2);
            strokePaint.setColor(outlineColor);
            // Measured with the stroke paint so the width accounts for the stroke paint's
            // settings.
            int desiredWidth = (int) Math.ceil(strokePaint.measureText(textIn));
            // The width is kept between the backing's width and maxTextWidth. Example: with a
            // backing 40 wide and a maximum of 120, text measuring 200 wraps at 120 and text
            // measuring 10 is laid out 40 wide.
            int calculatedWidth = (int) MathUtils.clamp(
                    desiredWidth,
                    backing.getIntrinsicWidth(),
                    maxTextWidth
            );
            // Both layouts use identical text, width and break settings, so the lines break the
            // same way and the fill lands exactly over the outline.
            strokeLayout = StaticLayout.Builder
                    .obtain(textIn, 0, textIn.length(), strokePaint, calculatedWidth)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0.0f, 1.0f)
                    .setIncludePad(true)
                    .build();

            TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
            textPaint.setTextSize(fontSize);
            textPaint.setTypeface(typeface);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            fillLayout = StaticLayout.Builder
                    .obtain(textIn, 0, textIn.length(), textPaint, calculatedWidth)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0.0f, 1.0f)
                    .setIncludePad(true)
                    .build();
        } else {
            strokeLayout = null;
            fillLayout = null;
        }
        updateLayout();
        if (cachedBitmap != null) {
            invalidate(true);
        }
    }

    /**
     * SRC_IN keeps the backing's alpha shape and replaces its colour with the tint. API 29 and
     * later take a BlendModeColorFilter; older versions use the PorterDuff overload.
     */
    public void setTintColor(int tintColorIn) {
        this.tintColor = tintColorIn;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backing.setColorFilter(
                    new BlendModeColorFilter(tintColorIn, BlendMode.SRC_IN)
            );
        } else {
            backing.setColorFilter(tintColorIn, PorterDuff.Mode.SRC_IN);
        }
        if (cachedBitmap != null) {
            invalidate(true);
        }
    }

    /**
     * Collects the marker options. A tint left null is resolved to the default pin tint at build
     * time, so setPlacemark's colour or an explicit setTintColor takes precedence.
     */
    public static class Builder {

        private final Context context;

        private float positionX = 0f;
        private float positionY = 0f;
        private Integer tintColor = null;
        private String iconType = null;
        private int iconId = 0;
        private String text = null;
        private String name = null;
        private boolean disabled;

        public Builder(Context context) {
            this.context = context;
        }

        public SelectedPinMarker build() {
            if (tintColor == null) {
                tintColor = ContextCompat.getColor(context, R.color.mr_placemark_pin_tint);
            }
            return new SelectedPinMarker(context,
                    positionX, positionY,
                    tintColor,
                    iconType, iconId,
                    text, name, disabled);
        }

        public Builder setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setIconType(String typeIn) {
            this.iconType = typeIn;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * A null placemark is ignored. Otherwise this overwrites position, tint, type, disabled
         * state, text and name, but leaves iconId as it was.
         */
        public Builder setPlacemark(Placemark placemark) {
            if (placemark == null) {
                return this;
            }
            this.positionX = placemark.getX();
            this.positionY = placemark.getY();
            this.tintColor = placemark.getColor();
            this.iconType = placemark.getType();
            this.disabled = placemark.isDisabled();
            this.text = placemark.getName();
            // name is chosen before the uppercasing below. Example: type "label_x" with name
            // "Lobby" gives the text "LOBBY" and the name "Lobby"; an empty name falls back to the
            // type name.
            this.name = Strings.isNullOrEmpty(text) ? placemark.getTypeName() : text;
            if (!Strings.isNullOrEmpty(placemark.getType()) && placemark.getType().startsWith("label_")
                    && this.text != null) {
                this.text = this.text.toUpperCase();
            }
            return this;
        }

        public Builder setPosition(float x, float y) {
            this.positionX = x;
            this.positionY = y;
            return this;
        }

        public Builder setText(String textIn) {
            this.text = textIn;
            return this;
        }

        public Builder setTintColor(int tintColorIn) {
            this.tintColor = tintColorIn;
            return this;
        }
    }

}
