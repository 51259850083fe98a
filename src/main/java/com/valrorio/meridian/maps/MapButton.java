/*
 * Map-control image button with an optional icon whose colours invert when selected. Unselected,
 * it shows the icon tinted with tintColor on a white background; selected, it shows a white icon
 * on a highlighted background tinted with tintColor.
 */
package com.valrorio.meridian.maps;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.valrorio.meridian.R;

public class MapButton extends AppCompatImageButton {

    private int tintColor = Color.argb(255, 120, 120, 120);

    public MapButton(Context context, int icon) {
        // Delegates to the attribute constructor with no attributes, then loads the icon.
        this(context, null);
        setIconResource(icon);
        setPadding(0, 0, 0, 0);
    }

    public MapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.mr_map_controls_bg_white);
        // Padding is zeroed after every background or image change, since setting a background
        // drawable can apply that drawable's own padding to the view.
        setPadding(0, 0, 0, 0);
    }

    public void setIconResource(int resId) {
        Drawable image = null;
        // Ids of zero or less leave the button with no icon.
        if (resId > 0) {
            image = ContextCompat.getDrawable(getContext(), resId);
        }
        setImageDrawable(image);
        setPadding(0, 0, 0, 0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int imageColor = selected ? Color.WHITE : tintColor;
        // The button may have no icon (resource id 0)
        Drawable image = getDrawable();
        if (image != null) {
            image.mutate().setColorFilter(new PorterDuffColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP));
        }
        int background = selected ? R.drawable.mr_map_controls_bg_highlighted : R.drawable.mr_map_controls_bg_white;
        setBackgroundResource(background);
        int backgroundTintColor = selected ? tintColor : Color.WHITE;
        setBackgroundTintList(ColorStateList.valueOf(backgroundTintColor));
        setPadding(0, 0, 0, 0);
    }

    public void setTintColor(int color) {
        // The colour is only stored; it shows the next time setSelected runs.
        tintColor = color;
    }
}
