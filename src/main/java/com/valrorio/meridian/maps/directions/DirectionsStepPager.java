package com.valrorio.meridian.maps.directions;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the directions control (R.id.mr_view_pager in mr_directions_control): one page per
 * route step.
 */
public class DirectionsStepPager extends ViewPager {

    public DirectionsStepPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
