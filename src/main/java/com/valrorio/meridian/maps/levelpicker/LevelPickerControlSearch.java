/*
 * Builds a map-level picker control that collapses to a small square icon and expands into a
 * searchable list of maps grouped by building. FilteredMapInfoList groups and sorts the maps and
 * holds the current filter text. Both list adapters read that shared object, and the control swaps
 * which adapter the ListView shows. When the number of groups exceeds the building threshold, the
 * list first shows one row per building; tapping a row sets buildingSelected and
 * selectedBuildingName and switches to that building's floors, and the back button returns to the
 * buildings. Typing in the search field is debounced through a Handler before the filter is
 * applied and the active adapter is notified.
 */
package com.valrorio.meridian.maps.levelpicker;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maps.MapInfo;
import com.valrorio.meridian.maps.MapOptions;
import com.valrorio.meridian.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class LevelPickerControlSearch extends LevelPickerControl {

    static {
        MeridianLogger.forTag("PickerControl");
    }

    /**
     * Pixel size of the collapsed container, used for both its width and height in
     * createContainerParams.
     */
    private final int containerSize = Dev.get().dpToPix(56);

    /**
     * Parent of every child view; its layout params and background switch between the collapsed
     * square and the expanded full-width panel.
     */
    private final RelativeLayout container;
    private final ImageView levelIcon;
    /**
     * Shared by both adapters and the search logic; every count, row and selection index is
     * computed from its grouped, optionally filtered maps.
     */
    private FilteredMapInfoList mapInfoList = new FilteredMapInfoList();
    private final LevelListAdapter levelAdapter;
    private final BuildingListAdapter buildingAdapter;

    /**
     * Compared with each map key id to place the selected-floor marker and the list selection;
     * null or empty means no selection, and index lookups then return -1.
     */
    private String selectedLevelId = null;

    /**
     * Compared with the number of building groups, not of individual maps, to choose between the
     * building list and the flat level list.
     */
    private int buildingThreshold;
    private final ImageView backButton;
    private final View divider;
    /**
     * Debounce delay: each edit cancels the pending search and reposts it, so the filter runs once
     * this many milliseconds after typing stops.
     */
    private long searchDelayMillis = 1000;
    // Applies the current search text once typing has paused
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            applySearchFilter(searchField.getText().toString());
        }
    };
    private final ImageView clearButton;
    private final ListView listView;
    /**
     * Its text drives filtering through the watcher added in the constructor.
     */
    EditText searchField;

    /**
     * True while the level adapter shows a single building's floors; cleared by showBuildingList
     * and whenever a building row is bound.
     */
    private boolean buildingSelected;
    /**
     * Display label of the chosen building exactly as shown in its row, not a group id;
     * findGroupKeyByName maps it back to the id.
     */
    private String selectedBuildingName;

    /**
     * Tints the level icon, the back button, the header rows and the selected-floor marker.
     */
    @ColorInt
    private int accentColor;

    @SuppressWarnings("WeakerAccess")
    public LevelPickerControlSearch(@NonNull Context context, @Nullable MapOptions mapOptions, List<MapInfo> maps, int buildingThreshold) {
        super(context);
        // Null options fall back to the default options for the accent color.
        accentColor = (mapOptions == null ? MapOptions.getDefaultOptions() : mapOptions).ACCENT_COLOR;

        this.buildingThreshold = buildingThreshold;

        container = new RelativeLayout(context);
        container.setBackgroundResource(R.drawable.mr_map_controls_bg_white);
        // Tapping the panel flips expansion through setExpanded until toggleExpanded removes this
        // listener.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        ViewCompat.setElevation(container, Dev.get().dpToPix(2));

        levelIcon = new ImageView(context);
        levelIcon.setImageResource(R.drawable.mr_ic_action_levels);
        levelIcon.setContentDescription(getResources().getString(R.string.mr_mappicker_search_buildings_floors));
        // Fixed ids let the RelativeLayout rules below position views relative to the icon, search
        // field and divider.
        levelIcon.setId(100);
        levelIcon.setColorFilter(accentColor);
        levelIcon.setClickable(false);

        // Grouping must happen before the hint and adapter choice below, since
        // exceedsBuildingThreshold and both hint methods read mapInfoList.
        mapInfoList.setMaps(maps);

        searchField = new EditText(context);
        searchField.setVisibility(View.GONE);
        searchField.setId(101);
        // Converts 48dp to pixels with rounding: at density 1.33, 48 × 1.33 = 63.84, plus 0.5
        // gives 64.34, which the cast truncates to 64.
        searchField.setMinHeight((int)(48.0F * getContext().getResources().getDisplayMetrics().density + 0.5F));
        // The size unit is raw pixels, so the dp conversion is done here rather than by the
        // framework.
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dev.get().dpToPix(8));
        searchField.setTypeface(FontUtil.getFont(getContext()));
        // With touch exploration on and the flat list shown, the hint is the buildings-and-floors
        // string instead of the generic search string; in building mode both methods return the
        // same text.
        searchField.setHint(isExploreByTouchEnabled() ? getSearchHint() : getDefaultSearchHint());
        searchField.setHintTextColor(ContextCompat.getColor(context, R.color.mr_search_picker_hint_text));
        searchField.setBackgroundColor(Color.TRANSPARENT);
        searchField.setCompoundDrawablePadding(Dev.get().dpToPix(8));

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mr_ic_search);
        if(drawable != null) {
            // API 29 and above tint through BlendModeColorFilter, older versions through the
            // PorterDuff overload, both with SRC_IN so the icon takes the hint color.
            if(Build.VERSION.SDK_INT >= 29) {
                BlendModeColorFilter blensModeCF = new BlendModeColorFilter(ContextCompat.getColor(context, R.color.mr_search_picker_hint_text), BlendMode.SRC_IN);
                drawable.setColorFilter(blensModeCF);
            }
            else {
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.mr_search_picker_hint_text), PorterDuff.Mode.SRC_IN);
            }
        }

        searchField.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        searchField.addTextChangedListener(new TextWatcher() {
            // Created on the constructing thread, so the delayed search runs on that thread's
            // looper.
            Handler handler = new Handler();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while there is text; clearButton is assigned further
                // down in the constructor, and this callback reads it only when the text changes.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    // Restores the mode-dependent hint once the field is emptied.
                    searchField.setHint(isExploreByTouchEnabled() ? getSearchHint() : getDefaultSearchHint());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels any pending search so only the last edit within the delay is filtered;
                // typing three letters quickly yields one filter call with all three.
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                if (s.length() > 0) {
                    handler.postDelayed(searchRunnable, searchDelayMillis);
                } else {
                    // Empty text clears the filter at once, without waiting for the delay.
                    applySearchFilter(null);
                }
            }
        });

        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.mr_ic_action_close);
        clearButton.setContentDescription(getResources().getString(R.string.mr_mappicker_accessibility_search_clear_text));
        clearButton.setId(104);
        clearButton.setColorFilter(ContextCompat.getColor(context, R.color.mr_search_picker_hint_text), PorterDuff.Mode.SRC_IN);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the watcher, which hides this button and clears the
                // filter immediately.
                searchField.setText("");
            }
        });
        clearButton.setVisibility(View.GONE);

        divider = new View(context);
        divider.setVisibility(View.GONE);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.mr_md_gray_100));
        divider.setId(103);

        // Shown only in a building's floor list, at the top of the container.
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.mr_level_picker_back_arrow);
        backButton.setContentDescription(getResources().getString(R.string.mr_mappicker_search_buildings));
        backButton.setId(105);
        backButton.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        backButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from a building's floor list to the list of buildings.
                showBuildingList();
            }
        });

        listView = new ListView(context);
        levelAdapter = new LevelListAdapter(context);
        buildingAdapter = new BuildingListAdapter(context);

        listView.setDivider(null);
        // Starts with the building list when there are more groups than the threshold, otherwise
        // with the flat level list.
        listView.setAdapter(exceedsBuildingThreshold() ? buildingAdapter : levelAdapter);
        listView.setVisibility(View.GONE);
        listView.setId(102);
        // The search field's START_OF rule and the list's BELOW rule refer to ids of views set up
        // above.
        addView(container, createContainerParams());
        container.addView(levelIcon, createIconParams(false));
        RelativeLayout.LayoutParams buildingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buildingParams.setMargins(Dev.get().dpToPix(18), Dev.get().dpToPix(18), Dev.get().dpToPix(18), Dev.get().dpToPix(4));
        buildingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(backButton, buildingParams);
        container.addView(searchField, createSearchFieldParams(false));
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clearParams.setMargins(0, Dev.get().dpToPix(12), Dev.get().dpToPix(16), 0);
        // ALIGN_PARENT_RIGHT is an on/off rule, so the nonzero id here only switches it on and
        // names no anchor.
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, searchField.getId());
        container.addView(clearButton, clearParams);

        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dev.get().dpToPix(1));
        dividerParams.setMargins(0, 0, 0, Dev.get().dpToPix(4));
        // The divider sits under the search field and the list under the divider, so the list
        // begins below the search row.
        dividerParams.addRule(RelativeLayout.BELOW, searchField.getId());
        container.addView(divider, dividerParams);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        listParams.setMargins(Dev.get().dpToPix(0.5F), 0, Dev.get().dpToPix(0.5F), Dev.get().dpToPix(8));
        listParams.addRule(RelativeLayout.BELOW, divider.getId());
        container.addView(listView, listParams);

    }

    @SuppressWarnings("WeakerAccess")
    public LevelPickerControlSearch(@NonNull Context context, List<MapInfo> maps, int buildingThreshold) {
        this(context, null, maps, buildingThreshold);
    }

    /**
     * Collapsed: the icon is centered in the square with a 2dp top margin; expanded: it is aligned
     * to the end with a 10dp top margin, while setExpanded hides it.
     */
    private RelativeLayout.LayoutParams createIconParams(boolean expanded) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (!expanded) {
            params.topMargin = Dev.get().dpToPix(2);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.topMargin = Dev.get().dpToPix(10);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        return params;
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if (expanded) {

            levelIcon.setVisibility(View.GONE);
            levelIcon.setLayoutParams(createIconParams(true));

            // In the level list with search hidden, a chosen building makes the field INVISIBLE
            // rather than GONE, so its row keeps its height and the divider and list stay below
            // the back button at the top.
            if (listView.getAdapter() instanceof LevelListAdapter) {
                searchField.setVisibility(shouldHideSearch() ? (buildingSelected ? View.INVISIBLE : View.GONE) :
                        View.VISIBLE);
            } else {
                searchField.setVisibility(shouldHideSearch() ? View.GONE : View.VISIBLE);
            }

            // The divider follows the search field, hidden whenever search is hidden.
            divider.setVisibility(shouldHideSearch() ? View.GONE : View.VISIBLE);

            listView.setVisibility(View.VISIBLE);
            // In building mode the index depends on buildingSelected: with none it is the building
            // row holding the level, with one it is the floor row in that building. A result of
            // -1, as when no level is selected, falls back to the building list.
            if (exceedsBuildingThreshold()) {
                if (FilteredMapInfoList.indexOfSelectedLevel(mapInfoList, selectedLevelId,
                        buildingSelected, selectedBuildingName, getContext()) == -1) {
                    showBuildingList();
                } else {
                    listView.setSelection(FilteredMapInfoList.indexOfSelectedLevel(mapInfoList,
                            selectedLevelId, buildingSelected, selectedBuildingName,
                            getContext()));
                }
            } else {
                // Flat list: the index counts a header row before each group, matching the rows
                // LevelListAdapter draws.
                listView.setSelection(mapInfoList.indexOfSelectedLevel(selectedLevelId));
            }

            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.setMargins(0, 0, 0, Dev.get().dpToPix(16));
            container.setBackgroundResource(R.drawable.mr_map_controls_bg);
            container.setLayoutParams(containerParams);
            container.requestLayout();
        } else {
            // Clearing the text hides the keyboard and, through the watcher, resets the filter.
            clearSearchText();
            listView.setVisibility(View.GONE);
            searchField.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            levelIcon.setImageResource(R.drawable.mr_ic_action_levels);
            levelIcon.setVisibility(View.VISIBLE);
            levelIcon.setLayoutParams(createIconParams(false));
            container.setBackgroundResource(R.drawable.mr_map_controls_bg_white);
            container.setLayoutParams(createContainerParams());
            container.requestLayout();
        }
    }

    public void setSelectedLevel(String levelId) {
        // Stores the id and redraws whichever adapter is active so the selected-floor marker
        // moves.
        selectedLevelId = levelId;
        (listView.getAdapter() instanceof BuildingListAdapter ? buildingAdapter : levelAdapter).notifyDataSetChanged();
    }

    /**
     * Hides the soft keyboard first, then empties the field; the empty text triggers the watcher
     * and an immediate unfiltered refresh.
     */
    private void clearSearchText() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
        searchField.setText("");
    }

    /**
     * Collapsed container: a containerSize square pinned to the top end corner.
     */
    private RelativeLayout.LayoutParams createContainerParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerSize, containerSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /**
     * largeMargin widens the start margin to 44dp so the field clears the back button shown in a
     * building's floor list; otherwise the margin is 16dp.
     */
    private RelativeLayout.LayoutParams createSearchFieldParams(boolean largeMargin) {
        RelativeLayout.LayoutParams searchFiealdParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        searchFiealdParams.setMargins(largeMargin ? Dev.get().dpToPix(44) : Dev.get().dpToPix(16), Dev.get().dpToPix(4), Dev.get().dpToPix(16), Dev.get().dpToPix(2));
        searchFiealdParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        searchFiealdParams.addRule(RelativeLayout.START_OF, levelIcon.getId());
        return searchFiealdParams;
    }

    /**
     * Used when touch exploration is on: with many buildings it names floors or buildings by the
     * current mode, otherwise buildings and floors.
     */
    private CharSequence getSearchHint() {
        return exceedsBuildingThreshold() ? (buildingSelected ? getResources().getString(R.string.mr_mappicker_search_floors) : getResources().getString(R.string.mr_mappicker_search_buildings)) : getResources().getString(R.string.mr_mappicker_search_buildings_floors);
    }

    /**
     * Same as getSearchHint in building mode; in the flat list it gives the generic search string.
     */
    private CharSequence getDefaultSearchHint() {
        return exceedsBuildingThreshold() ? (buildingSelected ? getResources().getString(R.string.mr_mappicker_search_floors) :
                getResources().getString(R.string.mr_mappicker_search_buildings)) :
                getResources().getString(R.string.mr_search);
    }

    /**
     * Search is hidden only when the shared setting disables it, there are fewer than 10 groups
     * and no group has 10 or more maps; 3 buildings with 12 floors in one still show search.
     */
    private boolean shouldHideSearch() {
        return !Meridian.getShared().isMapPickerSearchEnabled()
                && mapInfoList.getMaps().size() < 10 && !mapInfoList.hasLargeGroup;
    }

    /**
     * getMaps returns one list per group, so this compares the number of buildings: 3 groups with
     * a threshold of 2 gives true.
     */
    private boolean exceedsBuildingThreshold() {
        return mapInfoList.getMaps().size() > buildingThreshold;
    }

    /**
     * Clearing buildingSelected before the lookup makes indexOfSelectedLevel return the row of the
     * building holding the selected level; the narrow margin returns because the back button is
     * hidden.
     */
    private void showBuildingList() {
        buildingSelected = false;
        listView.setAdapter(buildingAdapter);
        listView.setSelection(FilteredMapInfoList.indexOfSelectedLevel(mapInfoList, selectedLevelId, buildingSelected, selectedBuildingName, getContext()));
        searchField.setHint(getDefaultSearchHint());
        searchField.setLayoutParams(createSearchFieldParams(false));
    }

    private void applySearchFilter(String filter) {
        // Passes the current mode and building so the filter matches building labels or floor
        // names as appropriate.
        mapInfoList.setFilter(filter, exceedsBuildingThreshold(), buildingSelected, selectedBuildingName, getContext());
        // Only the adapter the list shows is notified.
        if (listView.getAdapter() instanceof BuildingListAdapter) {
            buildingAdapter.notifyDataSetChanged();
        } else {
            levelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one row per group in the filtered order, labelled by building name; tapping a row
     * opens that building's floors in LevelListAdapter.
     */
    private class BuildingListAdapter extends ArrayAdapter<String> {

        private BuildingListAdapter(Context context) {
            super(context, R.layout.mr_map_levels_item);
        }

        @Override
        public int getCount() {
            // One row per group present in the current filter result.
            return mapInfoList == null || mapInfoList.getFilteredMaps() == null || mapInfoList.getFilteredMaps().isEmpty() ? 0 : mapInfoList.getFilteredMaps().size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int i = 0;

            // Inflates the TextView row once and keeps its holder in the tag for recycled views.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                TextView tv = (TextView) inflater.inflate(R.layout.mr_map_levels_item, parent, false);
                holder = new ViewHolder();
                holder.label = tv;
                holder.label.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ViewHolder holderCopy = holder;

            // Binding any building row means the building list is visible, so the chosen building,
            // its name and the back button are reset here.
            buildingSelected = false;
            selectedBuildingName = null;
            backButton.setVisibility(View.GONE);

            updateLevelIconState(LevelPickerControlSearch.this, holderCopy.label, false);
            searchField.setVisibility(shouldHideSearch() ? View.GONE : View.VISIBLE);

            // Captured holder lets the listener read this row's label text when tapped.
            holderCopy.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label text becomes the building name; findGroupKeyByName later maps it
                    // back to the group id, including the no-building and unnamed labels.
                    buildingSelected = true;
                    selectedBuildingName = holderCopy.label.getText().toString();
                    searchField.setLayoutParams(createSearchFieldParams(true));
                    listView.setAdapter(levelAdapter);
                    // With buildingSelected now true, the lookup gives the floor row of the
                    // selected level in this building, or -1 when the level lies elsewhere.
                    listView.setSelection(FilteredMapInfoList.indexOfSelectedLevel(mapInfoList, selectedLevelId, buildingSelected, selectedBuildingName, getContext()));

                    // Clears text typed against building names so the floor list starts
                    // unfiltered.
                    clearSearchText();
                }
            });

            holderCopy.label.setTextColor(ContextCompat.getColor(getContext(), R.color.mr_search_picker_level_text));
            holderCopy.label.setBackground(null);
            holderCopy.label.setTypeface(FontUtil.getFont(getContext()));

            // Walks groups in order to the one at this position; the label is built from the
            // group's first map the same way findGroupKeyByName decodes it.
            for (List<MapInfo> maps : mapInfoList.getFilteredMaps()) {
                if (i++ == position) {
                    holderCopy.label.setText(maps.get(0).getGroupKey() == null ?
                            getResources().getString(R.string.mr_mappicker_no_associated_building)
                            : Strings.isNullOrEmpty(maps.get(0).getGroupName()) ?
                            mapInfoList.getUnnamedBuildingLabel(maps.get(0).getGroupKey().getId(), parent.getContext())
                            : maps.get(0).getGroupName());

                    // Marks the building holding the selected level with the selected-floor icon.
                    for (MapInfo map : maps) {
                        if (map != null && map.getKey().getId().equals(selectedLevelId)) {
                            updateLevelIconState(LevelPickerControlSearch.this, holderCopy.label, true);
                            break;
                        }
                    }
                    break;
                }
            }

            return holder.label;
        }
    }

    /**
     * Draws either a flat list with an uppercase header row before each group's floors or, with a
     * building chosen in building mode, that building's header at row 0 followed by its floors.
     */
    class LevelListAdapter extends ArrayAdapter<MapInfo> {

        final LevelPickerControlSearch searchControl = LevelPickerControlSearch.this;

        private LevelListAdapter(Context context) {
            super(context, R.layout.mr_map_levels_item);
        }

        @Override
        public MapInfo getItem(int position) {
            // In a chosen building, row 0 is the header and gives null; in the flat list getMapAt
            // gives null for header rows.
            return exceedsBuildingThreshold() && buildingSelected ? mapInfoList.getFloorInBuilding(mapInfoList.findGroupKeyByName(selectedBuildingName, getContext()), position) : FilteredMapInfoList.getMapAt(mapInfoList, position, true);
        }

        @Override
        public int getCount() {
            if (mapInfoList == null || mapInfoList.getFilteredMaps() == null || mapInfoList.getFilteredMaps().isEmpty()) {
                return 0;
            }
            int count = mapInfoList.getFilteredMaps().size();
            // Building mode: the chosen building's maps plus one header row, read from filtered
            // maps while a filter is active; when no building resolves, the group count is
            // returned.
            if (exceedsBuildingThreshold()) {
                String groupKey = mapInfoList.findGroupKeyByName(selectedBuildingName, getContext());
                if (!Strings.isNullOrEmpty(groupKey)) {
                    return mapInfoList.getMap().get(groupKey).size() + 1;
                }
            } else {
                // Flat list: one header per group plus every map, so groups of 2 and 1 maps give 2
                // + 3 = 5 rows.
                for (List<MapInfo> maps : mapInfoList.getFilteredMaps()) {
                    count += maps.size();
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 marks header rows, which get bold accent styling and no click listener; in a
            // chosen building only row 0 has type 0, since the position itself is returned.
            return exceedsBuildingThreshold() && buildingSelected ? position : FilteredMapInfoList.getMapAt(mapInfoList, position, true) == null ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                TextView tv = (TextView) inflater.inflate(R.layout.mr_map_levels_item, parent, false);
                holder = new ViewHolder();
                holder.label = tv;
                holder.label.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Clears any marker left on a recycled row before deciding whether this row is the
            // selected one.
            updateLevelIconState(LevelPickerControlSearch.this, holder.label, false);
            // Back button and search visibility are refreshed on each bind, using the same
            // INVISIBLE-or-GONE rule as setExpanded.
            backButton.setVisibility(buildingSelected ? View.VISIBLE : View.GONE);
            searchField.setVisibility(shouldHideSearch() ? (buildingSelected ? View.INVISIBLE : View.GONE) : View.VISIBLE);

            if (getItemViewType(position) == 0) {
                holder.label.setOnClickListener(null);
            } else {
                // Only floor rows are clickable; the listener receives this adapter and the row
                // position.
                holder.label.setOnClickListener(new SearchItemClickListener(this, position));
            }

            if (getItemViewType(position) == 0) {
                holder.label.setTextColor(accentColor);
                holder.label.setTypeface(FontUtil.getBoldFont(getContext()));
                holder.label.setBackground(null);
            } else {
                MapInfo map = getItem(position);

                holder.label.setTextColor(ContextCompat.getColor(getContext(), R.color.mr_search_picker_level_text));
                holder.label.setTypeface(FontUtil.getFont(getContext()));

                // The row whose map id equals selectedLevelId gets the accent-tinted marker.
                if (map != null && map.getKey().getId().equals(selectedLevelId)) {
                    updateLevelIconState(LevelPickerControlSearch.this, holder.label, true);
                } else {
                    TypedValue selectableItemBackground = new TypedValue();
                    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableItemBackground, true);
                }
            }

            int i = 0;
            if (exceedsBuildingThreshold()) {
                String groupKey = mapInfoList.findGroupKeyByName(selectedBuildingName, getContext());
                if (!Strings.isNullOrEmpty(groupKey)) {
                    // Walks the chosen building's maps with the header at row 0; for position 2
                    // the second map's name is set, since i reaches 2 on that map's increment.
                    for (MapInfo map : mapInfoList.getMap().get(groupKey)) {
                        // Row 0 is the building header, the floors follow from row 1
                        if (i == position && !Strings.isNullOrEmpty(selectedBuildingName)) {
                            holder.label.setText(selectedBuildingName.toUpperCase());
                            break;
                        }
                        if (++i == position) {
                            holder.label.setText(map.getName());
                            break;
                        }
                    }
                }
            } else {
                // i counts rows across groups, header first then floors: for groups A[a1,a2] and
                // B[b1] the rows are header A, a1, a2, header B, b1. After an inner break the
                // outer loop keeps running, but i is already past position so nothing else
                // matches.
                for (List<MapInfo> maps : mapInfoList.getFilteredMaps()) {
                    if (i++ == position) {
                        holder.label.setText(maps.get(0).getGroupKey() == null ?
                                getResources().getString(R.string.mr_mappicker_no_associated_building).toUpperCase()
                                : Strings.isNullOrEmpty(maps.get(0).getGroupName()) ?
                                mapInfoList.getUnnamedBuildingLabel(maps.get(0).getGroupKey().getId(), parent.getContext()).toUpperCase()
                                : maps.get(0).getGroupName().toUpperCase());
                        break;
                    }

                    for (MapInfo map : maps) {
                        if (i++ == position) {
                            holder.label.setText(map.getName());
                            break;
                        }
                    }
                }
            }

            return holder.label;
        }
    }

    /**
     * Groups maps by group id, keeps a sorted order of groups and holds the current text filter;
     * every list getter returns groups in that order.
     */
    public static class FilteredMapInfoList {

        /**
         * Last applied filter; null or empty makes the getters return all maps.
         */
        private String filterText;
        /**
         * All maps keyed by group id, or NO_GROUP for maps without a group key; each list is
         * sorted by level.
         */
        private Map<String, List<MapInfo>> mapsByGroup;
        /**
         * Pairs of group id and the name of that group's first map, sorted with NO_GROUP first and
         * then by uppercase name.
         */
        private List<Pair<String, String>> groupOrder;
        /**
         * Maps that matched filterText, keyed like mapsByGroup; only groups with a match have an
         * entry.
         */
        private Map<String, List<MapInfo>> filteredMapsByGroup;

        /**
         * Set when any group has 10 or more maps; it keeps search visible in shouldHideSearch.
         */
        private boolean hasLargeGroup;

        public FilteredMapInfoList() {
            this.groupOrder = new ArrayList<>();
            this.mapsByGroup = new HashMap<>();
            this.filteredMapsByGroup = new HashMap<>();
        }

        /**
         * Buckets maps into groups, sorts each group by level, then builds the group order; the
         * other methods read the structures it fills.
         */
        public void setMaps(List<MapInfo> maps) {
            mapsByGroup.clear();
            for (MapInfo map : maps) {
                String groupId;
                if (map.getGroupKey() == null) {
                    groupId = "NO_GROUP";
                    if (mapsByGroup.get(groupId) == null) {
                        mapsByGroup.put(groupId, new ArrayList<MapInfo>());
                    }
                } else {
                    groupId = map.getGroupKey().getId();
                    if (mapsByGroup.get(groupId) == null) {
                        mapsByGroup.put(groupId, new ArrayList<MapInfo>());
                    }
                }
                mapsByGroup.get(groupId).add(map);
            }
            for (List<MapInfo> groupMaps : mapsByGroup.values()) {
                if (!hasLargeGroup && groupMaps.size() >= 10) hasLargeGroup = true;
                // Floors sort ascending by level, or descending when the shared
                // highest-floor-on-top setting is on; the setting is read on each comparison.
                Collections.sort(groupMaps, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        MapInfo leftMap = (MapInfo) lhs;
                        MapInfo rightMap = (MapInfo) rhs;
                        return Meridian.getShared().isMapPickerHighestFloorOnTop() ? Integer.compare(rightMap.getLevel(), leftMap.getLevel()) :
                                Integer.compare(leftMap.getLevel(), rightMap.getLevel());
                    }
                });
            }
            for (String groupId : mapsByGroup.keySet()) {
                // Name comes from the first map after sorting; a null name sorts as an empty
                // string below.
                String groupName = mapsByGroup.get(groupId).get(0).getGroupName();
                groupOrder.add(new Pair<>(groupId, groupName));
            }
            // Example: names annex, Main and north sort as ANNEX, MAIN, NORTH, after the NO_GROUP
            // entry.
            Collections.sort(groupOrder, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    Pair<String, String> leftPair = (Pair<String, String>) lhs;
                    Pair<String, String> rightPair = (Pair<String, String>) rhs;
                    if ("NO_GROUP".equals(leftPair.first)) {
                        return -1;
                    }
                    if ("NO_GROUP".equals(rightPair.first)) {
                        return 1;
                    }
                    String leftName = leftPair.second == null ? "" : leftPair.second;
                    String rightName = rightPair.second == null ? "" : rightPair.second;
                    return leftName.toUpperCase().compareTo(rightName.toUpperCase());
                }
            });
        }

        /**
         * With a building chosen, it matches floor names in that building; otherwise it matches
         * building labels, plus floor names when the flat list is shown. All matching is
         * case-insensitive substring search.
         */
        public void setFilter(String filter, boolean exceedsBuildingThreshold,
                              boolean buildingSelected, String selectedBuildingName, Context context) {
            // Recomputes only when the text differs from the stored filter; the same text keeps
            // the previous result even if the mode arguments changed.
            if (filterText == null || !filterText.equals(filter)) {
                filterText = filter;
                filteredMapsByGroup.clear();
                // Empty or null text leaves the filtered map empty, and the getters then fall back
                // to all maps.
                if (Strings.isNullOrEmpty(filterText)) return;
                if (buildingSelected) {
                    String groupId = findGroupKeyByName(selectedBuildingName, context);
                    if (!Strings.isNullOrEmpty(groupId)) {
                        List<MapInfo> groupMaps = mapsByGroup.get(groupId);
                        for (MapInfo map : groupMaps) {
                            if (map.getName().toLowerCase().contains(filter.toLowerCase())) {
                                if (filteredMapsByGroup.get(groupId) == null) {
                                    filteredMapsByGroup.put(groupId, new ArrayList<MapInfo>());
                                }
                                filteredMapsByGroup.get(groupId).add(map);
                            }
                        }
                    }
                } else {
                    for (List<MapInfo> groupMaps : mapsByGroup.values()) {
                        for (MapInfo map : groupMaps) {
                            // A map matches by its own name only in the flat list; in either mode
                            // it also matches by the no-building label when it has no group name,
                            // by its unnamed-building label, or by its group name. Matches keep
                            // their group id so headers can be drawn.
                            if ((!exceedsBuildingThreshold && map.getName().toLowerCase().contains(filter.toLowerCase())) ||
                                    (Strings.isNullOrEmpty(map.getGroupName()) && context.getResources().getString(
                                            R.string.mr_mappicker_no_associated_building).toLowerCase().contains(filter.toLowerCase())) ||
                                    (map.getGroupKey() != null && Strings.isNullOrEmpty(map.getGroupName()) &&
                                            getUnnamedBuildingLabel(map.getGroupKey().getId(), context).toLowerCase().contains(filter.toLowerCase())) ||
                                    (!Strings.isNullOrEmpty(map.getGroupName()) && map.getGroupName().toLowerCase().contains(filter.toLowerCase()))) {
                                String groupId = map.getGroupKey() == null ? "NO_GROUP" : map.getGroupKey().getId();
                                if (filteredMapsByGroup.get(groupId) == null) {
                                    filteredMapsByGroup.put(groupId, new ArrayList<MapInfo>());
                                }
                                filteredMapsByGroup.get(groupId).add(map);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Reverses the row label: an unnamed group matches the no-building string or its
         * unnamed-building label, a named group matches its name ignoring case. The first match in
         * group order wins; with none, null is returned.
         */
        private String findGroupKeyByName(String groupName, Context context) {
            for (Pair<String, String> groupIdNamePair : groupOrder) {
                if ((Strings.isNullOrEmpty(groupIdNamePair.second) && context != null &&
                        (context.getResources().getString(R.string.mr_mappicker_no_associated_building).equals(groupName) ||
                                getUnnamedBuildingLabel(groupIdNamePair.first, context).equals(groupName))) ||
                        (!Strings.isNullOrEmpty(groupIdNamePair.second) && groupIdNamePair.second.equalsIgnoreCase(groupName))) {
                    return groupIdNamePair.first;
                }
            }
            return null;
        }

        /**
         * Row 0 is the building header and yields null; row k returns the k-th map of the group,
         * read from filtered maps while a filter is active, so position 2 gives the second map.
         */
        public MapInfo getFloorInBuilding(String groupId, int position) {
            int i = 0;

            if (!Strings.isNullOrEmpty(groupId)) {
                if (position == 0) {
                    return null;
                }
                for (MapInfo map : getMap().get(groupId)) {
                    if (++i == position) {
                        return map;
                    }
                }
            }
            return null;
        }

        @SuppressWarnings("SameParameterValue")
        static int indexOfSelectedLevel(FilteredMapInfoList mapInfoList, @Nullable String selectedLevelId,
                                        boolean exceedsBuildingThreshold, String selectedBuildingName, Context context) {
            int i = 0;

            if (Strings.isNullOrEmpty(selectedLevelId)) {
                return -1;
            }

            if (!exceedsBuildingThreshold) {
                for (String groupKey : mapInfoList.mapsByGroup.keySet()) {
                    for (MapInfo map : mapInfoList.mapsByGroup.get(groupKey)) {
                        if (map.getKey().getId().equals(selectedLevelId)) {
                            for (Pair<String, String> groupOrder : mapInfoList.groupOrder) {
                                if (groupOrder.first.equals(groupKey)) {
                                    return mapInfoList.groupOrder.indexOf(groupOrder);
                                }
                            }
                        }
                    }
                }
            } else {
                String groupId = mapInfoList.findGroupKeyByName(selectedBuildingName, context);
                if (!Strings.isNullOrEmpty(groupId)) {
                    for (MapInfo map : mapInfoList.mapsByGroup.get(groupId)) {
                        i++;
                        if (map.getKey().getId().equals(selectedLevelId)) {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        // Position of the level in the flat list that has one header row before each group
        private int indexOfSelectedLevel(String selectedLevelId) {
            // Counts over all maps, not the filtered ones: for groups A[a1,a2] and B[b1], a1 is 1
            // and a2 is 2, the increment after A makes 3 for B's header, and b1 is 4.
            if (Strings.isNullOrEmpty(selectedLevelId)) {
                return -1;
            }
            int position = 0;
            for (List<MapInfo> maps : getMaps()) {
                for (MapInfo map : maps) {
                    position++;
                    if (map.getKey().getId().equals(selectedLevelId)) {
                        return position;
                    }
                }
                position++;
            }
            return -1;
        }

        private String getUnnamedBuildingLabel(String groupId, Context context) {
            // Appending the group id keeps several unnamed groups distinct, so findGroupKeyByName
            // can tell them apart.
            return context.getResources().getString(R.string.mr_mappicker_unnamed_building) + " (" + groupId + ")";
        }

        /**
         * Walks the same header-plus-floors layout; null means the position is a header or past
         * the end. With groups A[a1,a2] and B[b1], position 3 reaches B with i at 3 and stops with
         * null, while position 4 returns b1. sort picks the filtered groups when true and all
         * groups when false.
         */
        static MapInfo getMapAt(FilteredMapInfoList mapsHolder, @SuppressWarnings("SameParameterValue") int position, boolean sort) {
            int i = 0;

            List<List<MapInfo>> mapListList = sort ? mapsHolder.getFilteredMaps() : mapsHolder.getMaps();
            for (List<MapInfo> maps : mapListList) {
                if (i == position) {
                    break;
                }
                for (MapInfo map : maps) {
                    if (++i == position) {
                        return map;
                    }
                }
                i++;
            }
            return null;
        }

        public List<List<MapInfo>> getFilteredMaps() {
            // With no filter text, the unfiltered groups are returned.
            return toOrderedGroups(Strings.isNullOrEmpty(filterText) ? mapsByGroup : filteredMapsByGroup);
        }

        public List<List<MapInfo>> getMaps() {
            return toOrderedGroups(mapsByGroup);
        }

        public Map<String, List<MapInfo>> getMap() {
            // Raw map for lookups by group id, filtered while filter text is set.
            return Strings.isNullOrEmpty(filterText) ? mapsByGroup : filteredMapsByGroup;
        }

        /**
         * Follows groupOrder and skips groups with no entry, so filtered results keep the sorted
         * building order.
         */
        private List<List<MapInfo>> toOrderedGroups(Map<String, List<MapInfo>> groupMap) {
            List<List<MapInfo>> orderedGroups = new ArrayList<>();
            if (groupMap != null) {
                for (Pair<String, String> groupIdNamePair : groupOrder) {
                    if (groupMap.get(groupIdNamePair.first) != null) {
                        orderedGroups.add(groupMap.get(groupIdNamePair.first));
                    }
                }
            }
            return orderedGroups;
        }

    }

    /**
     * Stored as the tag of its own label so recycled rows reuse it.
     */
    static class ViewHolder {
        TextView label;
    }

    @Override
    public void setSelectedLevel(EditorKey mapKey) {
        setSelectedLevel(mapKey.getId());
    }

    /**
     * Selected: puts the selected-floor drawable, tinted with the accent color, on the end side of
     * the text with 8dp padding. Unselected: removes all compound drawables from the row.
     */
    static void updateLevelIconState(LevelPickerControlSearch levelPickerControlSearch, TextView textView, boolean isSelected) {
        if (isSelected) {

            Drawable drawableSelectedFloorIcon = levelPickerControlSearch.getContext().getDrawable(R.drawable.mr_ic_selected_floor);
            if(drawableSelectedFloorIcon != null) {
                if(Build.VERSION.SDK_INT >= 29) {
                    BlendModeColorFilter blensModeCF = new BlendModeColorFilter(levelPickerControlSearch.accentColor, BlendMode.SRC_IN);
                    drawableSelectedFloorIcon.setColorFilter(blensModeCF);
                }
                else {
                    drawableSelectedFloorIcon.setColorFilter(levelPickerControlSearch.accentColor, PorterDuff.Mode.SRC_IN);
                }
            }

            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableSelectedFloorIcon, null);
            textView.setCompoundDrawablePadding(Dev.get().dpToPix(8));
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void toggleExpanded() {
        setExpanded(!expanded);
        levelIcon.setVisibility(View.GONE);
        container.setOnClickListener(null);
        if (expanded && (getVisibility() == View.INVISIBLE || getVisibility() == View.GONE)) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * True only when accessibility is on and touch exploration is enabled; a missing service gives
     * false.
     */
    public boolean isExploreByTouchEnabled() {
        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) return false;
        boolean accessibility = manager.isEnabled();
        boolean spokenFeedback = manager.isTouchExplorationEnabled();
        return accessibility && spokenFeedback;
    }

}
