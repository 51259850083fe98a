/*
 * Shows the mapgroup's levels as a collapsible list under a toggle button, with the selected level
 * highlighted. The constructor keeps only the infos in the given group, sorts them by level, and
 * builds a container that holds the toggle button and a list whose height starts at zero. Tapping
 * the toggle calls setExpanded, which swaps the icon, resizes the container and animates the list
 * height between zero and the space the rows need. Selection is stored as an index into the sorted
 * levels; each change refreshes the adapter so the highlight moves, and a row tap also reports the
 * level to the listener.
 */
package com.valrorio.meridian.maps.levelpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maps.MapButton;
import com.valrorio.meridian.maps.MapInfo;
import com.valrorio.meridian.maps.MapOptions;
import com.valrorio.meridian.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * A {@link LevelPickerControl} that presents the levels of a mapgroup in a list.
 * </p>
 *
 * @see LevelPickerControl
 * @see LevelPickerControlSearch
 */

public class LevelPickerControlFloorList extends LevelPickerControl {

    private final static MeridianLogger logger = MeridianLogger.forTag("LevelsControl").andFeature(MeridianLogger.Feature.MAPS);
    private final int buttonSize = Dev.get().dpToPix((44));
    private LinearLayout container;
    private final MapButton toggleButton;
    private final LevelAdapter adapter;
    private final List<MapInfo> levels = new ArrayList<>();
    private final ListView listView;
    /**
     * Index into the sorted levels of the highlighted row; -1 means no row is highlighted.
     */
    public final static int initialIndex = 0;

    int selectedIndex = -1;

    /**
     * Highlights the first level whose key equals selectedKey; if no level matches, the previous
     * selection stays and the listener is not called.
     */
    public void setSelectedLevel(EditorKey selectedKey) {
        for (MapInfo level : levels) {
            if (level.getKey().equals(selectedKey)) {
                selectedIndex = levels.indexOf(level);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Static helper used by the row-click handler: it stores the index and refreshes the rows so
     * only that row is drawn in the highlight color.
     */
    static void selectIndex(LevelPickerControlFloorList picker, int index) {
        picker.selectedIndex = index;
        picker.adapter.notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {

        super.setExpanded(expanded);

        // Expanded, the container keeps the button width and its height wraps the list; collapsed,
        // it shrinks back to a button-sized box at the top end.
        container.setLayoutParams(expanded ? createLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, buttonSize) : createToggleLayoutParams());

        // The parent must be a measured RelativeLayout; the list may use its height minus the
        // toggle button's height.
        final int maximumExpandedSize = ((RelativeLayout) getParent()).getMeasuredHeight() - toggleButton.getMeasuredHeight();

        // Each row is dpToPix(50) tall, the same height getView forces on every row, so this is
        // the full list height.
        final int actualExpandedSize = levels.size() * Dev.get().dpToPix(50);
        final int listHeight = listView.getMeasuredHeight();
        final int desiredSize;

        toggleButton.setIconResource(expanded ? R.drawable.mr_ic_action_close : R.drawable.mr_ic_action_levels);

        // With r = dpToPix(50) and 6 levels, the list needs 6r; if that is under the space left in
        // the parent it is used, otherwise the list is capped to that space and scrolls.
        if (expanded) {
            if (actualExpandedSize < maximumExpandedSize) {
                desiredSize = actualExpandedSize;
            } else {
                desiredSize = maximumExpandedSize;
            }
        } else {
            desiredSize = 0;
        }

        // Each frame sets the list height on a straight line from its current height to the
        // target; from 0 to 300 px it is 150 px halfway through the 250 ms.
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                listView.getLayoutParams().height = (int) (listHeight + ((desiredSize - listHeight) * interpolatedTime));
                listView.requestLayout();
            }
        };

        animation.setDuration(250);
        this.startAnimation(animation);

    }

    /**
     * The options must not be null because their accent color tints the toggle icon.
     */
    public LevelPickerControlFloorList(Context context, EditorKey key, List<MapInfo> mapInfos, MapOptions options) {

        super(context);

        if (isInEditMode()) {
            Dev.init(context);
        }

        final int color = options.ACCENT_COLOR;

        container = new LinearLayout(context);
        container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.setBackgroundResource(R.drawable.mr_map_controls_bg);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClipChildren(true);

        toggleButton = new MapButton(context, R.drawable.mr_ic_action_levels);
        toggleButton.setLayoutParams(new LayoutParams(buttonSize, buttonSize));

        toggleButton.setBackgroundResource(0);
        toggleButton.setColorFilter(color);
        toggleButton.setContentDescription(getResources().getString(R.string.mr_mappicker_search_buildings_floors));

        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.d("onClick");
                setExpanded(!LevelPickerControlFloorList.this.expanded);
            }
        });

        // A non-null key keeps only infos in that group; a null key keeps only infos that have no
        // group.
        for (MapInfo mapInfo : mapInfos) {
            if ((key != null && key.equals(mapInfo.getGroupKey())) || (key == null && mapInfo.getGroupKey() == null)) {
                levels.add(mapInfo);
            }
        }

        // The setting is read on every comparison; levels 1, 3, 2 sort to 3, 2, 1 when the highest
        // floor is on top, otherwise to 1, 2, 3.
        Collections.sort(levels, new Comparator<MapInfo>() {
            public int compare(MapInfo lhs, MapInfo rhs) {
                if (Meridian.getShared().isMapPickerHighestFloorOnTop()) {
                    return Integer.compare(rhs.getLevel(), lhs.getLevel());
                } else {
                    return Integer.compare(lhs.getLevel(), rhs.getLevel());
                }
            }
        });

        adapter = new LevelAdapter(context);
        listView = new ListView(context);
        // Zero height hides the list until the first expand animation grows it.
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        listView.setAdapter(adapter);
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                logger.d("onItemClick");
                LevelPickerControlFloorList.selectIndex(LevelPickerControlFloorList.this, i);
                if (listener != null) {
                    // selectIndex has just set selectedIndex to the tapped position, so the level
                    // that was tapped is reported.
                    listener.onLevelSelected(levels.get(selectedIndex));
                }
            }
        });

        // The container begins collapsed, a button-sized box at the top end of this layout.
        addView(container, createToggleLayoutParams());
        container.addView(toggleButton);
        container.setGravity(Gravity.CENTER);
        container.addView(listView);
    }

    private LayoutParams createToggleLayoutParams() {
        return createLayoutParams(buttonSize, buttonSize);
    }

    /**
     * The first argument is the height and the second the width, the reverse of the LayoutParams
     * constructor order.
     */
    private LayoutParams createLayoutParams(int height, int width) {
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return layoutParams;
    }

    public void toggleExpanded() {
        setExpanded(!expanded);
    }

    /**
     * Draws one row per entry in levels, the list that sorting and selection use, so positions and
     * selectedIndex match.
     */
    private class LevelAdapter extends ArrayAdapter<MapInfo> {

        LevelAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1, levels);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            View view = super.getView(position, convertView, parent);

            TextView textView = view.findViewById(android.R.id.text1);
            textView.setSingleLine(true);

            textView.setTypeface(FontUtil.getFont(getContext()));

            int padding = Dev.get().dpToPix(50);
            textView.setMinHeight(padding);
            textView.setHeight(padding);
            textView.setPadding(8, 0, 8, 0);
            textView.setGravity(Gravity.CENTER);

            MapInfo info = levels.get(position);
            boolean isHighlighted = position == selectedIndex;

            int highlightedColor = ContextCompat.getColor(getContext(), R.color.mr_highlighted);

            textView.setTextColor(isHighlighted ? highlightedColor : Color.BLACK);
            // Fall back to the level number when there is no level label.
            textView.setText(Strings.isNullOrEmpty(info.getLevelLabel()) ? String.format(Locale.getDefault(), "%d", info.getLevel()) : info.getLevelLabel());

            Rect bounds = new Rect();
            Paint textPaint = textView.getPaint();

            if (textView.getText() != null) {
                String displayText = textView.getText().toString();
                textPaint.getTextBounds(displayText, 0, displayText.length(), bounds);
                // The label's measured width plus both paddings; a label 60 px wide needs 76 px.
                int textWidth = bounds.width() + textView.getPaddingLeft() + textView.getPaddingRight();
                // Widen the expanded container to fit the label.
                if (textWidth > container.getWidth()) {
                    // Widening happens only while expanded, so a collapsed picker stays the size
                    // of its button.
                    if (expanded) {
                        container.setLayoutParams(createLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, textWidth));
                    }
                }
            }

            // Sets the row height to the same value used when computing the list height in
            // setExpanded.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = padding;
            view.setLayoutParams(layoutParams);

            return view;
        }

    }
}
