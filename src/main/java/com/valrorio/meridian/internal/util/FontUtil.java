package com.valrorio.meridian.internal.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

/**
 * The SDK's typefaces: the system sans-serif family the device has (regular, medium for semi-bold,
 * bold); no font files are shipped.
 */
public final class FontUtil {

    private FontUtil() {
    }

    public static Typeface getFont(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getSemiBoldFont(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getBoldFont(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    /** The text set in the typeface, for dialogs and other places that take a CharSequence. */
    public static CharSequence typeface(Typeface typeface, CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableString s = new SpannableString(text);
        s.setSpan(new TypefaceSpan(typeface), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
