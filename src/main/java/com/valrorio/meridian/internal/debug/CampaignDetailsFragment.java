/*
 * Loads one campaign from the server and shows it: onResume sends a CampaignRequest once per view
 * with the loader showing, and CampaignDetailsPageListener or the error callback end in
 * finishLoading, which swaps the loader for the content. The loaded campaign sits in a static
 * field shared by all instances, while beacons and hasError belong to this fragment; onDestroyView
 * cancels and clears the request, so a new view loads again.
 */
package com.valrorio.meridian.internal.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrorio.meridian.R;
import com.valrorio.meridian.campaigns.Campaign;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.requests.CampaignRequest;
import com.valrorio.meridian.views.MeridianLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One campaign's details (title, message, trigger, beacons, state), loaded from the server with
 * the loader showing; CampaignDetailsPageListener receives the answer.
 */
public class CampaignDetailsFragment extends Fragment {

    private static final String EDITOR_KEY = "EDITOR_KEY";
    private static final String CAMPAIGN_ID = "CAMPAIGN_ID";

    /** The campaign last loaded. */
    static Campaign campaign;
    /** The beacons that trigger the campaign, on enter or on exit. */
    List<String> beacons = new ArrayList<>();
    /** Set when the details could not be loaded. */
    boolean hasError;

    private CampaignRequest request;
    private MeridianLoader loader;
    private View content;

    /**
     * The key and id travel in the arguments so the system can recreate the fragment with them.
     */
    public static CampaignDetailsFragment newInstance(EditorKey appKey, String campaignId) {
        Bundle args = new Bundle();
        args.putSerializable(EDITOR_KEY, appKey);
        args.putString(CAMPAIGN_ID, campaignId);
        CampaignDetailsFragment fragment = new CampaignDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mr_campaign_details_fragment, container, false);
        loader = v.findViewById(R.id.mr_cdf_loader);
        content = v.findViewById(R.id.mr_cdf_content);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request already sent for this view is not repeated when the fragment merely resumes
        // again; onDestroyView clears it.
        if (request != null) {
            return;
        }
        // Clearing the static campaign first keeps a previously loaded campaign from being shown
        // if this load fails.
        campaign = null;
        hasError = false;
        content.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        loader.runAnimation(true);
        final CampaignDetailsPageListener pageListener = new CampaignDetailsPageListener(this);
        request = new CampaignRequest.Builder()
                .setAppKey((EditorKey) requireArguments().getSerializable(EDITOR_KEY))
                .setCampaignId(requireArguments().getString(CAMPAIGN_ID))
                .setListener(pageListener)
                .setErrorListener(error -> {
                    // On failure the page listener's completion still runs, so the loader is
                    // hidden just as on success.
                    CampaignListFragment.logger.error(error, "Unable to load the campaign");
                    hasError = true;
                    pageListener.onComplete();
                })
                .build();
        request.sendRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.cancel();
            request = null;
        }
        loader.dispose();
    }

    /** Hides the loader and shows what was loaded. */
    static void finishLoading(CampaignDetailsFragment fragment) {
        View v = fragment.getView();
        // The answer can arrive after the view is gone; then there is nothing to update.
        if (v == null) {
            return;
        }
        fragment.loader.runAnimation(false);
        fragment.loader.setVisibility(View.GONE);
        fragment.content.setVisibility(View.VISIBLE);
        Campaign c = campaign;
        // With no campaign, as after an error, only the empty content stays visible.
        if (c == null) {
            return;
        }
        // The host's title follows the campaign title only when the activity implements the list's
        // listener, as CampaignDebugActivity does.
        if (fragment.getActivity() instanceof CampaignListFragment.OnCampaignSelectedListener) {
            ((CampaignListFragment.OnCampaignSelectedListener) fragment.getActivity()).onTitleChanged(c.getTitle());
        }
        ((TextView) v.findViewById(R.id.mr_cdf_title)).setText(c.getTitle());
        ((TextView) v.findViewById(R.id.mr_cdf_message)).setText(c.getMessage());
        ((TextView) v.findViewById(R.id.mr_cdf_trigger)).setText(c.getOnEnter() ? R.string.mr_debug_mode_on_enter : R.string.mr_debug_mode_on_exit);
        ((TextView) v.findViewById(R.id.mr_cdf_active)).setText(c.isActive() ? R.string.mr_debug_mode_enabled : R.string.mr_debug_mode_disabled);
        ((TextView) v.findViewById(R.id.mr_cdf_beacons)).setText(TextUtils.join("\n", fragment.beacons));
    }
}
