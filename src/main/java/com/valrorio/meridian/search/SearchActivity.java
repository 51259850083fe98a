/*
 * Lets the user pick a placemark from every map of an app. It first loads the app's maps page by
 * page, then starts one placemark request for each map and collects the results, dropping excluded
 * keys. Each text change, and the completion of each map's placemarks, rebuilds the shown rows
 * from the collected list. The pick is returned in a copy of the starting intent under
 * EXTRA_RESULT.
 */
package com.valrorio.meridian.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.maps.MapInfo;
import com.valrorio.meridian.requests.AllMapsInfoRequest;
import com.valrorio.meridian.requests.MeridianRequest;
import com.valrorio.meridian.requests.PlacemarksRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a placemark of an app: the placemarks of all the app's maps, filtered by the typed name,
 * less the excluded keys. The result intent carries the starting intent's extras and the pick.
 */
public class SearchActivity extends Activity {

    /**
     * Extra keys shared by createIntent, onCreate and getSearchResult.
     */
    private static final String EXTRA_APP_KEY = "meridian.search.AppKey";
    private static final String EXTRA_EXCLUSIONS = "meridian.search.Exclusions";
    private static final String EXTRA_RESULT = "meridian.search.Result";

    /** A picked search result. */
    public static class SearchResult implements Serializable {
        /**
         * Serializable is needed so that the pick can travel as an intent extra.
         */
        private final Placemark placemark;

        SearchResult(Placemark placemark) {
            this.placemark = placemark;
        }

        public Placemark getPlacemark() {
            return placemark;
        }
    }

    /**
     * Every loaded placemark that is not excluded, in order of arrival; filter reads it to rebuild
     * the shown rows.
     */
    private final List<Placemark> placemarks = new ArrayList<>();
    /**
     * Kept in step with the adapter's rows, so a clicked row's position indexes the matching
     * placemark.
     */
    private final List<Placemark> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchField;

    public static Intent createIntent(Context context, EditorKey appKey, List<EditorKey> exclusions) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        // Copied into an ArrayList, which is Serializable, because putExtra needs that; a null
        // list becomes an empty one.
        intent.putExtra(EXTRA_EXCLUSIONS, exclusions == null ? new ArrayList<EditorKey>() : new ArrayList<>(exclusions));
        return intent;
    }

    public static SearchResult getSearchResult(Intent intent) {
        // Gives null when the intent has no pick, for example when the activity was closed without
        // one.
        return (SearchResult) intent.getSerializableExtra(EXTRA_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        searchField = new EditText(this);
        searchField.setHint(R.string.mr_search);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(searchField);
        root.addView(list);
        setContentView(root);

        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the rows always match the current text.
                filter();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Copying the starting intent keeps its extras, including the app key and exclusions,
            // alongside the pick.
            Intent result = new Intent(getIntent());
            result.putExtra(EXTRA_RESULT, new SearchResult(shown.get(position)));
            setResult(RESULT_OK, result);
            finish();
        });
        loadPlacemarks((EditorKey) getIntent().getSerializableExtra(EXTRA_APP_KEY));
    }

    @SuppressWarnings("unchecked")
    private void loadPlacemarks(EditorKey appKey) {
        // Can be null when the intent was not built by createIntent; the check at the add step
        // allows for that.
        final List<EditorKey> exclusions = (List<EditorKey>) getIntent().getSerializableExtra(EXTRA_EXCLUSIONS);
        // Gathers the maps across every page, because placemark loading starts only after the last
        // page.
        final List<MapInfo> maps = new ArrayList<>();
        new AllMapsInfoRequest.Builder().setAppKey(appKey).setListener(new MeridianRequest.PageListener<List<MapInfo>>() {
            @Override
            public void onResponse(@NonNull List<MapInfo> response) {
                maps.addAll(response);
            }

            @Override
            public void onComplete() {
                // One PlacemarksRequest per map is started at once, and their pages can arrive in
                // any order.
                for (MapInfo map : maps) {
                    new PlacemarksRequest.Builder().setMapKey(map.getKey()).setListener(new MeridianRequest.PageListener<List<Placemark>>() {
                        @Override
                        public void onResponse(@NonNull List<Placemark> response) {
                            for (Placemark placemark : response) {
                                // contains compares the placemark's key with each excluded key by
                                // equals.
                                if (exclusions == null || !exclusions.contains(placemark.getKey())) {
                                    placemarks.add(placemark);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Runs once per map, so the rows grow as each map finishes; deliver
                            // posts to the main thread, so both lists are only touched there.
                            filter();
                        }
                    }).build().sendRequest();
                }
            }
        }).build().sendRequest();
    }

    private void filter() {
        // An empty text is contained in every string, so every named placemark is shown.
        String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
        shown.clear();
        adapter.clear();
        for (Placemark placemark : placemarks) {
            // Placemarks without a name are never shown.
            if (placemark.getName() != null && placemark.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                shown.add(placemark);
                adapter.add(placemark.getName());
            }
        }
    }
}
