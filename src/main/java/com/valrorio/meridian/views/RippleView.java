/*
 * Makes a clickable RelativeLayout with a ripple foreground in the mr_ripple colour, so touch
 * feedback is drawn above the row's children. Every constructor ends in the same setup.
 */
package com.valrorio.meridian.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.valrorio.meridian.R;

/** A list row that ripples where it is touched. */
public class RippleView extends RelativeLayout {

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without clickable the view would not take the pressed state, and the ripple would not
        // play.
        setClickable(true);
        ColorStateList ripple = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.mr_ripple));
        // The white ColorDrawable is only the ripple's mask, which bounds the ripple to the view
        // and is not drawn itself.
        setForeground(new RippleDrawable(ripple, null, new ColorDrawable(Color.WHITE)));
    }
}
