/*
 * Receives paged responses of a campaign details request on behalf of CampaignDetailsFragment:
 * each page replaces the fragment's static campaign with one parsed from the JSON object and sets
 * the fragment's beacons to its enter or exit beacons, depending on getOnEnter. When the pages are
 * done, onComplete finishes loading at once unless the fragment has flagged an error; then, while
 * the fragment is still added, an error dialog is shown whose OK button finishes loading.
 */
package com.valrorio.meridian.internal.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valrorio.meridian.R;
import com.valrorio.meridian.campaigns.Campaign;
import com.valrorio.meridian.internal.analytics.MeridianAnalytics;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.requests.MeridianRequest;

import org.json.JSONObject;

class CampaignDetailsPageListener implements MeridianRequest.PageListener
	{
		final CampaignDetailsFragment fragment;

		CampaignDetailsPageListener(CampaignDetailsFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onResponse(Object data)
		{
			CampaignDetailsFragment.campaign = Campaign.fromJSON((JSONObject)data);
			fragment.beacons = CampaignDetailsFragment.campaign.getOnEnter() ? CampaignDetailsFragment.campaign.getEnterBeacons() : CampaignDetailsFragment.campaign.getExitBeacons();
		}

		@Override
		public void onComplete()
		{
			if (!fragment.hasError)
			{
				CampaignDetailsFragment.finishLoading(fragment);
			}
			else
			{

				// A fragment that is no longer added gets no dialog and no finishLoading call; the
				// screen event below is logged either way.
				if (fragment.isAdded())
				{
					new AlertDialog.Builder(fragment.getActivity())
							.setTitle(FontUtil.typeface(FontUtil.getBoldFont(fragment.getContext()), fragment.getString(R.string.mr_error_title)))
							.setMessage(FontUtil.typeface(FontUtil.getFont(fragment.getContext()), fragment.getString(R.string.mr_error_loading_campaign)))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton(FontUtil.typeface(FontUtil.getBoldFont(fragment.getContext()), fragment.getString(R.string.mr_ok)), new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									CampaignDetailsFragment.finishLoading(fragment);
								}

							}).show();
				}

			}

			MeridianAnalytics.logScreenEvent("campaignDetails");
		}
	}
