/*
 * Holds the colors and one layout flag for the directions UI as public mutable fields, each
 * starting at a fixed ARGB default. Instances come from getDefaultOptions, from the copy
 * constructor, or from getFromAttributes, which starts from the defaults and then overwrites them
 * with values read from the MapView styleable attributes. set copies all nine fields from another
 * instance, and the copy constructor relies on it.
 */
package com.valrorio.meridian.maps.directions;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.valrorio.meridian.R;

import java.io.Serializable;

public class DirectionsOptions implements Serializable {

	/**
	 * Packed ARGB ints parsed once at class load; a leading FF alpha byte makes a color opaque,
	 * while E6 on the translucent white leaves it slightly see-through.
	 */
	private static final int BLUE_COLOR = Color.parseColor("#FF2E7CBE");
	private static final int DARK_COLOR = Color.parseColor("#FF111111");
	private static final int WHITE_COLOR = Color.parseColor("#FFFFFFFF");
	private static final int TRANSLUCENT_WHITE_COLOR = Color.parseColor("#E6FFFFFF");
	private static final int ORANGE_COLOR = Color.parseColor("#FFFF4C00");
	
	public int DIRECTIONS_CALLOUT_COLOR = WHITE_COLOR;
	public int DIRECTIONS_SLIDE_COLOR = DARK_COLOR;
	public int DIRECTIONS_INSTRUCTIONS_TEXT_COLOR = WHITE_COLOR;
	public int ROUTE_OVERVIEW_BUTTON_COLOR = TRANSLUCENT_WHITE_COLOR;
	public int ROUTE_OVERVIEW_BUTTON_TEXT_COLOR = BLUE_COLOR;
	public int END_ROUTE_BUTTON_COLOR = ORANGE_COLOR;
	public int END_ROUTE_BUTTON_TEXT_COLOR = WHITE_COLOR;
	public int REORIENTATION_BANNER_COLOR = BLUE_COLOR;
    public boolean DIRECTIONS_INSTRUCTIONS_ON_TOP = false;

	/**
	 * Private so callers must go through getDefaultOptions or the copy constructor.
	 */
	private DirectionsOptions() {}
	
	public DirectionsOptions(DirectionsOptions obj) {
		this.set(obj);
	}
	
	public static DirectionsOptions getDefaultOptions() {
		return new DirectionsOptions();
	}

	public static DirectionsOptions getFromAttributes(Context context, AttributeSet attributeSet) {
		DirectionsOptions options = DirectionsOptions.getDefaultOptions();
		options.fromAttributes(context, attributeSet);
		return options;
	}

	public void fromAttributes(Context context, AttributeSet attributeSet) {
		// A missing context or attribute set leaves every current value untouched, so
		// getFromAttributes then returns plain defaults.
		if (attributeSet == null || context == null) {
			return;
		}

		// The TypedArray must be recycled after use; the finally block does that even when reading
		// an attribute throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.MapView, 0, 0);
		try {
			// Each color falls back to its class default, not to the field's current value, so
			// calling this on an already changed instance resets any color the XML does not set.
			DIRECTIONS_CALLOUT_COLOR = a.getColor(R.styleable.MapView_directionsCalloutColor, DirectionsOptions.WHITE_COLOR);
            DIRECTIONS_SLIDE_COLOR = a.getColor(R.styleable.MapView_directionsSlideColor, DirectionsOptions.DARK_COLOR);
            ROUTE_OVERVIEW_BUTTON_COLOR = a.getColor(R.styleable.MapView_routeOverviewButtonColor, TRANSLUCENT_WHITE_COLOR);
            ROUTE_OVERVIEW_BUTTON_TEXT_COLOR = a.getColor(R.styleable.MapView_routeOverviewButtonTextColor, BLUE_COLOR);
            END_ROUTE_BUTTON_COLOR = a.getColor(R.styleable.MapView_endRouteButtonColor, ORANGE_COLOR);
            END_ROUTE_BUTTON_TEXT_COLOR = a.getColor(R.styleable.MapView_endRouteButtonTextColor, WHITE_COLOR);
            REORIENTATION_BANNER_COLOR = a.getColor(R.styleable.MapView_reorientationBannerColor, BLUE_COLOR);
            // Unlike the colors, the flag falls back to its current value, so an earlier setting
            // survives when the attribute is absent.
            DIRECTIONS_INSTRUCTIONS_ON_TOP = a.getBoolean(R.styleable.MapView_directionsInstructionsOnTop, DIRECTIONS_INSTRUCTIONS_ON_TOP);
            DIRECTIONS_INSTRUCTIONS_TEXT_COLOR = a.getColor(R.styleable.MapView_directionsInstructionsTextColor, WHITE_COLOR);
		} finally {
			a.recycle();
		}
	}
	
	/**
	 * obj must be non-null, since its fields are read directly; every field is overwritten.
	 */
	public void set(DirectionsOptions obj) {
		this.DIRECTIONS_CALLOUT_COLOR = obj.DIRECTIONS_CALLOUT_COLOR;
		this.DIRECTIONS_SLIDE_COLOR = obj.DIRECTIONS_SLIDE_COLOR;
		this.ROUTE_OVERVIEW_BUTTON_COLOR = obj.ROUTE_OVERVIEW_BUTTON_COLOR;
		this.ROUTE_OVERVIEW_BUTTON_TEXT_COLOR = obj.ROUTE_OVERVIEW_BUTTON_TEXT_COLOR;
		this.END_ROUTE_BUTTON_COLOR = obj.END_ROUTE_BUTTON_COLOR;
		this.END_ROUTE_BUTTON_TEXT_COLOR = obj.END_ROUTE_BUTTON_TEXT_COLOR;
		this.REORIENTATION_BANNER_COLOR = obj.REORIENTATION_BANNER_COLOR;
        this.DIRECTIONS_INSTRUCTIONS_ON_TOP = obj.DIRECTIONS_INSTRUCTIONS_ON_TOP;
        this.DIRECTIONS_INSTRUCTIONS_TEXT_COLOR = obj.DIRECTIONS_INSTRUCTIONS_TEXT_COLOR;
	}
}
