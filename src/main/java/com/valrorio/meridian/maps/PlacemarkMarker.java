/*
 * Renders a Placemark as a bitmap: a tinted icon backing with an icon on top, and the name wrapped
 * and centred below it. The text is drawn twice, a stroked outline first and a filled copy over
 * it. The Builder derives options from the placemark, lets callers adjust them, and passes an
 * optional text colour to the private constructors. Those constructors set up both text paints and
 * copy the disabled state and zoom range from the placemark. getBitmap measures and lays
 * everything out on its first call and caches sizes, drawables and layouts in fields, then paints
 * a fresh bitmap from that cache on every call. getName and getCalloutTitle fall back to placemark
 * data when the marker has no name of its own.
 */
package com.valrorio.meridian.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.util.Strings;
import com.valrorio.meridian.views.MeridianIconDrawable;

public class PlacemarkMarker extends Marker {

    /**
     * Shared by all instances and loaded once, on the first construction, from the context passed
     * at that time.
     */
    private static Typeface semiBoldTypeface;

    /**
     * Inner class Builder.
     */
    public static class Builder {
        private Context context;
        /**
         * Stays 0 unless setTextColor is called. The constructor reads 0 as a request for the
         * default text tint.
         */
        private int textColor;
        private PlacemarkMarkerOptions options;
        private Placemark placemark;

        /**
         * Instantiates a PlacemarkMarker.Builder.
         *
         * @param context   A Context: must be non-null.
         * @param placemark A Placemark object.
         */
        public Builder(Context context, Placemark placemark) {
            if (context == null) {
                throw new UnsupportedOperationException("Must pass a non-null Context object to PlacemarkMarkerBuilder()");
            } else if (placemark == null) {
                throw new UnsupportedOperationException("Must pass a non-null Placemark object to PlacemarkMarkerBuilder()");
            }

            this.context = context;
            this.placemark = placemark;
            // Options start from the placemark. The option setters below modify this object, and
            // after setPlacemarkMarkerOptions they act on the replacement instead.
            options = PlacemarkMarkerOptions.fromPlacemark(placemark);
        }

        public PlacemarkMarker build() {
            return new PlacemarkMarker(context, textColor, placemark, options);
        }

        public Builder setIcon(int icon) {
            options.setIcon(icon);
            return this;
        }

        public Builder setIconColor(int color) {
            options.setIconColor(color);
            return this;
        }

        public Builder setIconPadding(int icon) {
            options.setIconPadding(icon);
            return this;
        }

        public Builder setPlacemarkMarkerOptions(PlacemarkMarkerOptions options) {
            this.options = options;
            return this;
        }

        public Builder setShowsTextOnMap(boolean showsTextOnMap) {
            options.setShowsTextOnMap(showsTextOnMap);
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setTextSize(float fontSize) {
            options.setTextSize(fontSize);
            return this;
        }

        public Builder setTextSizeInDP(float fontSize) {
            options.setTextSizeInDP(fontSize);
            return this;
        }
    }

    private final Placemark placemark;
    private PlacemarkMarkerOptions options;
    private Context context;
    /**
     * A value of 0 means nothing has been measured yet. getBitmap fills the fields below while
     * this is 0 and reuses them afterwards.
     */
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    private DynamicLayout fillLayout;
    private DynamicLayout outlineLayout;
    private Drawable iconBackingDrawable;
    private Drawable iconDrawable;
    /**
     * Vertical pixels between the icon slot and the text, set to dpToPix(1) during measuring.
     */
    private int gap;
    private int iconSize;
    private final TextPaint fillPaint;
    private final TextPaint outlinePaint;

    private PlacemarkMarker(Context context,
                            int textColor,
                            Placemark placemark,
                            PlacemarkMarkerOptions options) {

        this(context, textColor, placemark, options, null);
    }

    private PlacemarkMarker(Context context,
                            int textColor,
                            Placemark placemark,
                            PlacemarkMarkerOptions options,
                            MarkerListener markerListener) {

        super(placemark.getX(), placemark.getY(), 0.5f, 0.5f, 1.0f);

        // The border thickness resource depends on whether the dark theme is on.
        int iconOutlineSizeResId = Dev.isDarkThemeOn(context) ?
                R.dimen.mr_placemark_border_size_dark : R.dimen.mr_placemark_border_size;
        int iconOutlineSize = context.getResources().getDimensionPixelSize(iconOutlineSizeResId);
        int iconOutlineColor = ContextCompat.getColor(context, R.color.mr_placemark_outline_tint);
        int fontSize = context.getResources().getDimensionPixelSize(R.dimen.mr_placemark_font_size);

        if (semiBoldTypeface == null) {
            semiBoldTypeface = FontUtil.getSemiBoldFont(context);
        }

        // Keeps the application context rather than the one passed in, and uses it later for
        // drawable lookups.
        this.context = context.getApplicationContext();
        this.options = options;
        this.placemark = placemark;

        setDisabled(placemark.isDisabled());
        setListener(null);
        setMaxZoomLevel(placemark.getMaxZoomLevel());
        setMinZoomLevel(placemark.getMinZoomLevel());

        // A disabled placemark ignores the requested colour and gets the disabled tint plus the
        // disabled details text. Otherwise a textColor of 0 falls back to the default text tint.
        if (isDisabled()) {
            textColor = ContextCompat.getColor(context, R.color.mr_disabled_tint);
            setDetails(context.getString(R.string.mr_disabled_text));
        } else if (textColor == 0) {
            textColor = ContextCompat.getColor(context, R.color.mr_placemark_text_tint);
        }

        outlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        outlinePaint.setTextSize(fontSize);
        outlinePaint.setTypeface(semiBoldTypeface);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on the glyph edge, so twice the border size leaves iconOutlineSize
        // pixels visible outside the letters once the fill is drawn on top.
        outlinePaint.setStrokeWidth(iconOutlineSize * 2);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setColor(iconOutlineColor);

        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        fillPaint.setTextSize(fontSize);
        fillPaint.setTypeface(semiBoldTypeface);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(textColor);

        // Replaces the resource font size on both paints with the options' text size whenever
        // options exist.
        updateTextSizes();
    }

    private static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }

        // Android's 4x5 ColorMatrix is row-major, so each channel becomes one third of its value
        // plus the matching channel of color, and alpha is unchanged. Example: with a red
        // component of 200, a black pixel becomes 200 and a white one becomes 85 + 200 = 285,
        // clamped to 255. Dark areas take the colour and light areas stay light.
        ColorMatrix colorMatrix = new ColorMatrix();
        float[] matrix = colorMatrix.getArray();
        matrix[0] = 0.33333334f;
        matrix[1] = 0f;
        matrix[2] = 0f;
        matrix[3] = 0f;
        matrix[4] = Color.red(color);
        matrix[5] = 0f;
        matrix[6] = 0.33333334f;
        matrix[7] = 0f;
        matrix[8] = 0f;
        matrix[9] = Color.green(color);
        matrix[10] = 0f;
        matrix[11] = 0f;
        matrix[12] = 0.33333334f;
        matrix[13] = 0f;
        matrix[14] = Color.blue(color);
        matrix[15] = 0f;
        matrix[16] = 0f;
        matrix[17] = 0f;
        matrix[18] = 1f;
        matrix[19] = 0f;

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        drawable.setColorFilter(filter);

        return drawable;
    }

    private void updateTextSizes() {
        if (options != null) {
            // Both paints get the same size so the outline layout lines up with the fill layout.
            fillPaint.setTextSize(Dev.get().dpToPix(options.getTextSize()));
            outlinePaint.setTextSize(Dev.get().dpToPix(options.getTextSize()));
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        // Tries "mrs_" + name first and falls back to "mr_" + name; for "iconbacking" that means
        // mrs_iconbacking, then mr_iconbacking. Returns null when neither drawable exists.
        int res = context.getResources().getIdentifier("mrs_" + name, "drawable", context.getPackageName());
        if (res == 0) {
            res = context.getResources().getIdentifier("mr_" + name, "drawable", context.getPackageName());
        }
        if (res == 0) {
            return null;
        }
        return context.getResources().getDrawable(res, null);
    }

    public static boolean isDrawable(Context context, Placemark p) {
        // A placemark counts as drawable only when it is not hidden, a context exists, and it has
        // either a name or a type that maps to a non-empty icon string.
        if (p.isHideOnMap()) {
            return false;
        } else if (context == null) {
            return false;
        } else if (!Strings.isNullOrEmpty(p.getName())) {
            return true;
        } else if (!Strings.isNullOrEmpty(MeridianIconDrawable.TypeHandler.getStringForType(p.getType()))) {
            return true;
        }

        return false;
    }

    @Override
    public Bitmap getBitmap() {
        // Text, drawables, sizes and layouts are worked out only while bitmapWidth is 0. Later
        // calls skip straight to drawing.
        if (bitmapWidth == 0) {
            Context context = this.context;
            PlacemarkMarkerOptions options = this.options;

            String text;
            // Null options show the text by default; otherwise the options flag decides.
            if ((options == null) || options.showsTextOnMap()) {
                text = getName();
            } else {
                text = "";
            }

            Placemark placemark = this.placemark;
            PlacemarkMarkerOptions iconOptions = (options != null) ? options : PlacemarkMarkerOptions.fromPlacemark(placemark);
            int iconResId = iconOptions.getIcon();
            Drawable iconDrawable;
            // The icon is chosen in this order: the generic icon for a disabled placemark, then an
            // explicit icon resource above 0 left untinted, then the icon for the placemark type.
            // The generic and type icons are painted white with SRC_ATOP, which keeps their shape
            // and replaces their colour.
            if (context == null) {
                iconDrawable = null;
            } else if (placemark.isDisabled()) {
                iconDrawable = MeridianIconDrawable.getDrawableForType(context, "generic");
                if (iconDrawable != null) {
                    iconDrawable.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP));
                }
            } else if (iconResId > 0) {
                iconDrawable = ResourcesCompat.getDrawable(context.getResources(), iconResId, null);
            } else {
                iconDrawable = MeridianIconDrawable.getDrawableForType(context, placemark.getType());
                if (iconDrawable != null) {
                    iconDrawable.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP));
                }
            }
            this.iconDrawable = iconDrawable;

            Placemark p = this.placemark;
            PlacemarkMarkerOptions o = this.options;
            Drawable iconBackingDrawable;
            // The backing uses the disabled tint when the placemark is disabled. Otherwise it is
            // tinted with the options' icon colour, or the placemark colour when there are no
            // options.
            if (context == null || p == null) {
                iconBackingDrawable = null;
            } else if (p.isDisabled()) {
                iconBackingDrawable = getDrawable(context, "iconbacking");
                if (iconBackingDrawable != null) {
                    iconBackingDrawable.setTint(ContextCompat.getColor(context, R.color.mr_disabled_tint));
                }
            } else {
                iconBackingDrawable = getDrawable(context, "iconbacking");
                iconBackingDrawable = tintDrawable(iconBackingDrawable,
                        (o == null) ? p.getColor() : o.getIconColor());
            }
            this.iconBackingDrawable = iconBackingDrawable;

            Drawable iconDrawableToCheck = this.iconDrawable;
            if (iconDrawableToCheck != null) {
                // Makes a square slot from the larger icon side plus dpToPix(8) plus the dpToPix
                // of the padding. Example: a 24×32 icon with 16 and 8 pixels of extra space gives
                // iconSize = 32 + 16 + 8 = 56.
                iconSize = Math.max(iconDrawableToCheck.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight()) +
                        Dev.get().dpToPix(8.0f) +
                        Dev.get().dpToPix(iconOptions.getIconPadding());
            }

            if (iconBackingDrawable != null) {
                // Lets the text wrap to at least three icon widths, but never narrower than its
                // longest word.
                int minWidth = (int) Math.ceil(iconSize * 3.0f);

                // measure the longest word width.
                TextPaint textPaint = this.fillPaint;
                // Splits on single whitespace characters. An empty text yields one empty word of
                // width 0.
                String[] words = text.split("\\s");
                float longestWordWidth = 0;
                for (String word : words) {
                    float w = textPaint.measureText(word);
                    if (longestWordWidth < w) {
                        longestWordWidth = w;
                    }
                }

                int maxWidth = (int) Math.ceil(longestWordWidth * 1.0f);

                // measure the longest line width
                float lineWidth = textPaint.measureText(text);
                // Example with iconSize 48, so minWidth is 144. For a 300-pixel line whose longest
                // word is 110 pixels, realWidth = min(300, max(144, 110)) = 144 and the text
                // wraps. For a 40-pixel name, min(40, 144) = 40, so it stays on one line.
                int realWidth = Math.min((int) Math.ceil(lineWidth), Math.max(minWidth, maxWidth));

                // API 28 and above use the builder, which also sets high-quality breaking and full
                // hyphenation. Older versions use the constructor with the same width, centre
                // alignment, 0.8 line-spacing multiplier and no padding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    fillLayout = DynamicLayout.Builder.obtain(text, this.fillPaint, realWidth)
                            .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setLineSpacing(0.0f, 0.8f)
                            .setIncludePad(false)
                            .build();

                    outlineLayout = DynamicLayout.Builder.obtain(text, this.outlinePaint, realWidth)
                            .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER)
                            .setLineSpacing(0.0f, 0.8f)
                            .setIncludePad(false)
                            .build();
                } else {
                    fillLayout = new DynamicLayout(text, this.fillPaint, realWidth, Layout.Alignment.ALIGN_CENTER, 0.8f, 0.0f, false);
                    outlineLayout = new DynamicLayout(text, this.outlinePaint, realWidth, Layout.Alignment.ALIGN_CENTER, 0.8f, 0.0f, false);
                }

                // The width covers whichever is wider, the wrapped text or the icon slot.
                bitmapWidth = Math.max(outlineLayout.getWidth(), iconSize);

                // Accumulates the height. When both text and icon exist it is text height plus
                // icon slot plus dpToPix(1). With no text width it is the icon slot alone, and
                // with no icon it is just the text height.
                int width = outlineLayout.getHeight();
                if (outlineLayout.getWidth() > 0 && iconDrawable != null) {
                    width += iconSize + Dev.get().dpToPix(1.0f);
                } else if (iconDrawable != null) {
                    width = iconSize;
                }
                bitmapHeight = width;

                gap = Dev.get().dpToPix(1.0f);
            }
        }

        // A new ARGB_8888 bitmap is allocated on every call, even when the measurements come from
        // the cache.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int x = 0;
        // Centres the icon over the text with x = ceil(textWidth / 2 − iconSize / 2). Example:
        // text 144 and icon 48 give x = 48.
        if (outlineLayout.getWidth() > 0) {
            float sw = iconSize;
            float tw = outlineLayout.getWidth() / 2.0f;
            x = (int) Math.ceil(tw - (sw / 2.0f));
        }

        int dx = 0;
        // When the icon is wider than the text, for example text 40 and icon 48 giving x = −4, the
        // icon starts at 0 and the text is shifted right by dx = 4 so both stay centred.
        if (x < 0) {
            dx = Math.abs(x);
            x = 0;
        }

        Drawable iconDrawable = this.iconDrawable;
        Drawable iconBackingDrawable = this.iconBackingDrawable;
        if (iconBackingDrawable != null && iconDrawable != null) {
            // The tint is applied again at each draw, using the disabled tint, the options' icon
            // colour, or the placemark colour.
            iconBackingDrawable.setBounds(x, 0, x + iconSize, iconSize);
            if (isDisabled()) {
                iconBackingDrawable.setTint(ContextCompat.getColor(context, R.color.mr_disabled_tint));
            } else {
                iconBackingDrawable = tintDrawable(iconBackingDrawable,
                        (options != null) ? options.getIconColor() : placemark.getColor());
            }

            iconBackingDrawable.draw(canvas);

            // Centres the icon inside the backing slot. For iconSize 56 and a 24-pixel-wide icon
            // the left offset is (56 − 24) / 2 = 16.
            int dztw0 = (iconSize - iconDrawable.getIntrinsicWidth()) / 2;
            int dzth0 = (iconSize - iconDrawable.getIntrinsicHeight()) / 2;

            iconDrawable.setBounds((x + dztw0), (0 + dzth0),
                    (x + dztw0 + iconDrawable.getIntrinsicWidth()),
                    (0 + dzth0 + iconDrawable.getIntrinsicHeight()));
            iconDrawable.draw(canvas);
        }

        if (fillLayout.getWidth() > 0) {
            if (iconBackingDrawable != null && iconDrawable != null) {
                // The text moves below the icon slot and gap only when an icon was drawn;
                // otherwise it starts at the top edge.
                canvas.translate(dx, (iconSize + gap));
            }

            // The outline is drawn first so the fill covers the inner half of the stroke.
            outlineLayout.draw(canvas);
            fillLayout.draw(canvas);
        }

        return bitmap;
    }

    @Override
    public String getCalloutTitle() {
        // An empty or null name makes the placemark's type name the callout title.
        if (Strings.isNullOrEmpty(super.getCalloutTitle())) {
            return placemark.getTypeName();
        }

        return super.getCalloutTitle();
    }

    /**
     * Gets the name for the marker from either the superclass or placemark object.
     *
     * @return A string, the name of the map placemark.
     */
    @Override
    public String getName() {
        // The marker's own name wins; the placemark name is used when that name is null or empty.
        String name = super.getName();
        if (Strings.isNullOrEmpty(name)) {
            name = placemark.getName();
        }

        // Placemarks whose type starts with "label_" return their name in upper case.
        if (!Strings.isNullOrEmpty(placemark.getType()) && placemark.getType().startsWith("label_")) {
            return name.toUpperCase();
        } else {
            return name;
        }
    }

    public Placemark getPlacemark() {
        return placemark;
    }

    public PlacemarkMarkerOptions getPlacemarkMarkerOptions() {
        return options;
    }

    public void setPlacemarkMarkerOptions(PlacemarkMarkerOptions options) {
        // Text sizes are reapplied to both paints from the new options, and the cached
        // measurements are cleared so the next getBitmap call lays everything out again.
        this.options = options;
        updateTextSizes();
        bitmapWidth = 0;
        iconSize = 0;
    }
}
