/*
 * Shows a route's steps as swipeable slides, one step per ViewPager page, with previous and next
 * buttons and the distance and instruction text for each step. Page positions are mapped to step
 * indices by toLayoutIndex, which mirrors them in right-to-left layouts so the first step sits at
 * the visual start. After setRoute or refresh, notifyDataSetChanged is called and the adapter
 * rebuilds every page from the current route and options. Selecting a page reports the step index
 * to the listener, updates button visibility and announces the step for accessibility. The
 * constructor inflates the layout, onFinishInflate wires up the child views, and a route must be
 * set before pages are selected or buttons updated.
 */
package com.valrorio.meridian.maps.directions;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrorio.meridian.R;
import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.internal.util.UnitLocale;
import com.valrorio.meridian.util.Strings;

public class DirectionsControl extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ImageButton previousButton;
    private ImageButton nextButton;
    /**
     * Package-visible rather than private; its current item is a page position, not a step index,
     * until it passes through toLayoutIndex.
     */
    DirectionsStepPager stepPager;

    /**
     * Never null: setDirectionsOptions swaps a null argument for the defaults.
     */
    private DirectionsOptions options = DirectionsOptions.getDefaultOptions();

    private Route route;

    private DirectionsControlListener listener;

    /**
     * Inflating with this as the root attaches the layout's children here, which is what lets
     * onFinishInflate find the pager and buttons by id.
     */
    public DirectionsControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.mr_directions_control, this);
    }

    /**
     * Converts between page position and step index in either direction, because the RTL mirror is
     * its own inverse. With 5 steps in RTL, position 0 maps to 4 and 4 maps back to 0; in LTR, or
     * with no route, the index is returned unchanged.
     */
    private int toLayoutIndex(int index) {
        if (route != null && getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return route.getSteps().size() - index - 1;
        }
        return index;
    }

    /**
     * Works in step order, so the first step hides "previous" and the last hides "next" whichever
     * visual side those buttons are on. It reads route, so a route must already be set.
     */
    private void updateButtons() {
        int current = toLayoutIndex(stepPager.getCurrentItem());

        int previousVisibility = current == 0 ? INVISIBLE : VISIBLE;
        previousButton.setVisibility(previousVisibility);

        int nextVisibility = current == (route.getSteps().size() - 1) ? INVISIBLE : VISIBLE;
        nextButton.setVisibility(nextVisibility);
    }

    /**
     * Distances below 1 are shown as quantity 1 with value 1.0. Otherwise the plural form is
     * picked by the truncated integer and the exact value is formatted, so 12.7 selects the form
     * for 12 and prints 12.7.
     */
    public String getDisplayDistanceInFeet(double distance) {
        return Double.compare(distance, 1.0) < 0
                ? getResources().getQuantityString(R.plurals.mr_distance_display_feet, 1, 1.0)
                : getResources().getQuantityString(R.plurals.mr_distance_display_feet, (int)distance, distance);
    }

    /**
     * Same rule as the feet version, but applied to a float metre value.
     */
    public String getDisplayDistanceInMeters(float distance) {
        return Float.compare(distance,1) < 0
                ? getResources().getQuantityString(R.plurals.mr_distance_display_meter, 1, 1.0)
                : getResources().getQuantityString(R.plurals.mr_distance_display_meter, (int)distance, distance);
    }

    /**
     * Any locale other than Metric takes the converted feet path; only Metric shows metres
     * directly. Both paths read the step's updating distance, not a fixed one.
     */
    public String getDistanceText(RouteStep step) {
        UnitLocale locale = UnitLocale.getDefault();
        if (locale != UnitLocale.Metric) {

            // Convert meters to the default distance measure
            double distanceFoot = UnitLocale.metersToDefaultDistanceMeasure(step.getUpdatingDistance());
            return getDisplayDistanceInFeet(distanceFoot);
        } else {
            float distanceInMeter = step.getUpdatingDistance();
            return getDisplayDistanceInMeters(distanceInMeter);
        }
    }

    public DirectionsControlListener getListener() {
        return listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The adapter is attached here, after inflation, so page creation depends on route and
        // options being set before items are instantiated.
        stepPager = (DirectionsStepPager)findViewById(R.id.mr_view_pager);
        stepPager.setAdapter(new StepPagerAdapter());
        stepPager.addOnPageChangeListener(this);

        previousButton = (ImageButton)findViewById(R.id.mr_previous_step);
        nextButton = (ImageButton)findViewById(R.id.mr_next_step);

        OnClickListener buttonListener = new OnClickListener() {
            public void onClick(View v) {

                // Step change events are sent from onPageSelected, so here we only move the pager.

                int offset = 1;
                // In RTL, visual "next" is the lower page position, because pages are stored
                // mirrored. With 5 steps, page 4 shows step 0, and "next" moves to page 3, which
                // shows step 1.
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    offset = -1;
                }

                int current = stepPager.getCurrentItem();

                if (v.equals(previousButton)) {
                    stepPager.setCurrentItem(current - offset);
                } else if (v.equals(nextButton)) {
                    stepPager.setCurrentItem(current + offset);
                }
            }
        };

        // Only the button tint changes with the theme; the click handling is the same in both
        // themes.
        if (Dev.isDarkThemeOn(getContext())) {
            previousButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.mr_white_directions_dark_theme));
            nextButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.mr_white_directions_dark_theme));
        }
        previousButton.setOnClickListener(buttonListener);
        nextButton.setOnClickListener(buttonListener);
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * position is a page position; the listener and the step lookup both receive the converted
     * step index.
     */
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onDirectionsStepChanged(toLayoutIndex(position));
        }
        updateButtons();

        RouteStep step = route.getSteps().get(toLayoutIndex(position));
        String summary = getDistanceText(step) + " " + step.getInstructions();

        // Spoken text is the formatted distance, a space, then the step's instruction text.
        stepPager.announceForAccessibility(summary);
    }

    /**
     * Refresh the directions control view.
     */
    public void refresh() {
        // Rebuilds every page through POSITION_NONE, so changed distances or options become
        // visible.
        if (stepPager.getAdapter() != null) {
            stepPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setDirectionsOptions(DirectionsOptions options) {
        this.options = options != null ? options : DirectionsOptions.getDefaultOptions();
    }

    public void setListener(DirectionsControlListener listener) {
        this.listener = listener;
    }

    public void setRoute(Route value) {

        // An identical reference skips the rebuild entirely; a route object that changed in place
        // needs refresh instead.
        if (value == route) {
            return;
        }

        route = value;

        if (stepPager.getAdapter() != null) {
            stepPager.getAdapter().notifyDataSetChanged();
        }

        if (route != null) {
            updateButtons();
        }
    }

    /**
     * index is a step index; it is converted to the pager position that shows that step.
     */
    public void setStepIndex(int index) {
        stepPager.setCurrentItem(toLayoutIndex(index));
    }

    private class StepPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Zero pages without a route, so the pager shows nothing until setRoute is called.
         */
        public int getCount() {
            return route != null ? route.getSteps().size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces all pager views to be recreated on notifyDataSetChanged
            return POSITION_NONE;
        }

        /**
         * Builds one slide for the page position: layout choice, distance and instruction text,
         * theme colours, and a step icon. The view is added to the container and also returned as
         * the page key that isViewFromObject compares.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            RouteStep step = route.getSteps().get(toLayoutIndex(position));
            String instructions = step.getInstructions();

            int icon = -1;

            // The inverted layout is used only when the option asks for instructions on top and
            // there is instruction text; an empty instruction always falls back to the normal
            // layout.
            int layout =
                    (options.DIRECTIONS_INSTRUCTIONS_ON_TOP && !Strings.isNullOrEmpty(instructions)) ?
                        R.layout.mr_directions_slide_inverted :
                        R.layout.mr_directions_slide;

            ViewGroup layoutView = (ViewGroup)inflater.inflate(layout, container, false);
            // The tag uses the page position, which in RTL differs from the step index.
            layoutView.setTag("step" + position);

            TextView distanceView = (TextView)layoutView.findViewById(R.id.mr_step_distance);
            distanceView.setText(getDistanceText(step));
            distanceView.setTypeface(FontUtil.getSemiBoldFont(getContext()));

            TextView instructionsView = (TextView)layoutView.findViewById(R.id.mr_step_instructions);
            instructionsView.setText(instructions);
            instructionsView.setTypeface(FontUtil.getSemiBoldFont(getContext()));


            // In the dark theme, default colors are replaced by their dark theme counterparts
            RelativeLayout slideLayoutView = (RelativeLayout) layoutView.findViewById(R.id.mr_directions_slide_layout);
            if (Dev.isDarkThemeOn(getContext())) {
                // In the dark theme a slide colour equal to the mr_callout_black resource is
                // treated as a default and swapped for the dark header colour; any other
                // configured colour is kept.
                slideLayoutView.setBackgroundColor(
                        options.DIRECTIONS_SLIDE_COLOR !=ContextCompat.getColor(getContext(),R.color.mr_callout_black)
                        ?options.DIRECTIONS_SLIDE_COLOR:
                                 ContextCompat.getColor(getContext(), R.color.mr_directions_header_dark_theme));

                // Same rule for text: only a colour equal to the mr_white resource is replaced by
                // its dark-theme variant.
                distanceView.setTextColor(options.DIRECTIONS_INSTRUCTIONS_TEXT_COLOR != ContextCompat.getColor(getContext(),R.color.mr_white)
                        ? options.DIRECTIONS_INSTRUCTIONS_TEXT_COLOR
                        : ContextCompat.getColor(getContext(), R.color.mr_white_directions_dark_theme));

                instructionsView.setTextColor(options.DIRECTIONS_INSTRUCTIONS_TEXT_COLOR != ContextCompat.getColor(getContext(),R.color.mr_white)
                        ? options.DIRECTIONS_INSTRUCTIONS_TEXT_COLOR
                        : ContextCompat.getColor(getContext(), R.color.mr_white_directions_dark_theme));
            } else {
                slideLayoutView.setBackgroundColor(options.DIRECTIONS_SLIDE_COLOR);

                distanceView.setTextColor(options.DIRECTIONS_INSTRUCTIONS_TEXT_COLOR);

                instructionsView.setTextColor(options.DIRECTIONS_INSTRUCTIONS_TEXT_COLOR);
            }

            String iconValue = step.getIcon();
            if (iconValue != null) {
                // The step's icon name takes priority; any name not listed here, including an
                // empty one, gets the straight arrow.
                switch (iconValue) {
                    case "DirectionArrowLeft":
                        icon = R.drawable.mr_ic_directions_left;
                        break;
                    case "DirectionArrowLeftHard":
                        icon = R.drawable.mr_ic_directions_left_hard;
                        break;
                    case "DirectionArrowLeftSoft":
                        icon = R.drawable.mr_ic_directions_left_soft;
                        break;
                    case "DirectionArrowRight":
                        icon = R.drawable.mr_ic_directions_right;
                        break;
                    case "DirectionArrowRightHard":
                        icon = R.drawable.mr_ic_directions_right_hard;
                        break;
                    case "DirectionArrowRightSoft":
                        icon = R.drawable.mr_ic_directions_right_soft;
                        break;
                    case "DirectionsArrived":
                        icon = R.drawable.mr_ic_directions_arrived;
                        break;
                    default:
                        icon = R.drawable.mr_ic_directions_straight;
                        break;
                }
            } else {
                // Without an icon name, the icon is chosen by exact, case-sensitive matching of
                // the instruction text, so "turn left" falls through to the straight arrow.
                switch (instructions) {
                    case "Turn Left":
                        icon = R.drawable.mr_ic_directions_left;
                        break;
                    case "Turn Right":
                        icon = R.drawable.mr_ic_directions_right;
                        break;
                    case "Slight Left":
                        icon = R.drawable.mr_ic_directions_left_soft;
                        break;
                    case "Slight Right":
                        icon = R.drawable.mr_ic_directions_right_soft;
                        break;
                    case "Sharp Left":
                        icon = R.drawable.mr_ic_directions_left_hard;
                        break;
                    case "Sharp Right":
                        icon = R.drawable.mr_ic_directions_right_hard;
                        break;
                    case "Arrive at Your Destination":
                        icon = R.drawable.mr_ic_directions_arrived;
                        break;
                    default:
                        icon = R.drawable.mr_ic_directions_straight;
                        break;
                }
            }

            ImageView imageView = (ImageView)layoutView.findViewById(R.id.mr_step_icon);
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));

            // Tint the step icon for the current theme
            if (Dev.isDarkThemeOn(getContext())) {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.mr_white_directions_dark_theme));
            } else {
                imageView.setColorFilter(Color.WHITE);

            }

            // The page must be added to the container here because the pager does not add views
            // itself; destroyItem removes the same object.
            container.addView(layoutView);

            return layoutView;
        }

        /**
         * Valid because instantiateItem returns the page view itself as the key.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Receives step indices, already converted from page positions, whenever a page is selected.
     */
    public interface DirectionsControlListener {
        void onDirectionsStepChanged(int index);
    }
}
