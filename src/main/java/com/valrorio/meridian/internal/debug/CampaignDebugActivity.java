/*
 * Hosts the campaign debug screens: onCreate adds the campaign list for the editor key from the
 * intent, and the list calls back here to open a campaign's details or to change the title.
 * Details replace the list on the back stack, so back or the home arrow returns to it.
 */
package com.valrorio.meridian.internal.debug;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.EditorKey;

/**
 * Campaign diagnostics: hosts CampaignListFragment for the editor key of the launching intent and
 * opens a tapped campaign's CampaignDetailsFragment on top of it.
 */
public class CampaignDebugActivity extends AppCompatActivity implements CampaignListFragment.OnCampaignSelectedListener {

    public static final String NOTIFICATIONS_ACTIVE_EXTRA = "NOTIFICATIONS_ACTIVE_EXTRA";

    private EditorKey editorKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mr_campaign_debug_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Read on every creation, also after recreation, because onCampaignSelected passes it to
        // each details fragment.
        editorKey = (EditorKey) getIntent().getSerializableExtra(DebugActivity.EDITOR_KEY_EXTRA);
        // After recreation the fragment manager restores the list itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("EDITOR_KEY", editorKey);
            args.putBoolean("NOTIFICATIONS_ACTIVE", getIntent().getBooleanExtra(NOTIFICATIONS_ACTIVE_EXTRA, false));
            CampaignListFragment fragment = new CampaignListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.mr_campaign_debug_container, fragment).commit();
        }
    }

    @Override
    public void onCampaignSelected(String campaignId) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mr_campaign_debug_container, CampaignDetailsFragment.newInstance(editorKey, campaignId))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onTitleChanged(String title) {
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going back pops the details transaction first, so the arrow returns to the list
            // before it leaves the activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
