/*
 * Shows a debug list of a reset-all-campaigns row, a Device section with internet, Bluetooth,
 * location and notification status rows, and a Campaigns section with one row per loaded campaign.
 * onCreateView builds the RecyclerView and reads the editor key and notification flag from the
 * fragment arguments. onResume then either fetches the campaign list for that key or reattaches an
 * adapter over the list it already has. The editor key and the campaign list are static, so every
 * instance shares them and they outlive any one fragment; a different key clears the list so the
 * next onResume fetches again. The host activity must implement OnCampaignSelectedListener, which
 * receives the screen title and the id of a tapped campaign.
 */
package com.valrorio.meridian.internal.debug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrorio.meridian.R;
import com.valrorio.meridian.campaigns.Campaign;
import com.valrorio.meridian.campaigns.CampaignsService;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.log.CampaignLogAdapter;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.requests.CampaignInfoRequest;
import com.valrorio.meridian.requests.MeridianJSONRequest;
import com.valrorio.meridian.requests.MeridianRequest;
import com.valrorio.meridian.views.RippleView;

import java.util.ArrayList;
import java.util.List;

public class CampaignListFragment extends Fragment
{
	/**
	 * Static, so it survives the fragment being recreated; onCreateView compares its id with the
	 * new argument to decide whether the loaded list is stale.
	 */
	private static EditorKey editorKey;
	/* package */ static List<Campaign> campaigns = new ArrayList<>();
	/**
	 * Kept so a later fetch in onResume can cancel a request that is still outstanding before
	 * replacing it.
	 */
	private MeridianJSONRequest campaignRequest;
	/**
	 * Copied once from the NOTIFICATIONS_ACTIVE argument in onCreateView and shown as the
	 * notifications row's detail.
	 */
	private boolean notificationsActive;

	/* package */ final static MeridianLogger logger = MeridianLogger.forTag("CampaignList").andFeature(MeridianLogger.Feature.CAMPAIGNS);

	/**
	 * onAttach refuses any host activity that does not implement this, so the casts in onResume
	 * and the row click handler can rely on it.
	 */
	public interface OnCampaignSelectedListener
	{
		void onCampaignSelected(String campaignId);
		void onTitleChanged(String title);
	}

	private RecyclerView sectionsView;
	private SectionsAdapter adapter;

	/* package */ boolean loading;

	public CampaignListFragment() {}

	/**
	 * A new adapter is built instead of notifying the old one, so the item count is read fresh
	 * from the current campaigns list.
	 */
	static void attachAdapter(CampaignListFragment fragment)
	{
		fragment.adapter = fragment.new CampaignListAdapter();
		fragment.sectionsView.setAdapter((RecyclerView.Adapter)fragment.adapter);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Without an attached activity there is no listener to give the title to, so nothing is
		// fetched or attached.
		if(getActivity() != null)
		{
			((OnCampaignSelectedListener) getActivity()).onTitleChanged("Campaigns");
			// fetch campaigns only when an editor key is set and none are loaded yet
			if(editorKey != null && (campaigns == null || campaigns.size() == 0))
			{
				if (campaignRequest != null)
					campaignRequest.cancel();

				loading = true;
				// A fresh list is needed because onCreateView may have set campaigns to null after
				// an editor key change.
				campaigns = new ArrayList<>();
				campaignRequest = new CampaignInfoRequest.Builder()
						.setAppKey(editorKey)
						.setListener(response ->
						{
							// If parsing yields null, nothing is added, but the adapter is still
							// attached and shows the seven fixed rows.
							List<Campaign> requestedCampaigns = CampaignInfoRequest.parseCampaignListJSON(response);
							if (requestedCampaigns != null)
							{
								for (Campaign campaign : requestedCampaigns)
								{
									// Killed campaigns and those whose error is not ERROR_NONE are
									// logged and skipped; only the rest reach the list.
									if (campaign.isKilled())
									{
										logger.debug("Ignoring killed campaign `%s`", campaign.getKey().getId());
									}
									else if (campaign.getError() != Campaign.ERROR_NONE)
									{
										logger.warn("Ignoring campaign `%s` with error %d", campaign.getKey().getId(), campaign.getError());
									}
									else
									{
										campaigns.add(campaign);
									}
								}
							}
							// Attached only after the loop so the new adapter's item count
							// includes every accepted campaign.
							attachAdapter(CampaignListFragment.this);

							logger.debug("campaigns loaded: %d", campaigns != null ? campaigns.size() : 0);

							loading = false;
						})
						.setErrorListener(error ->
						{
							// On failure the list stays empty, so the attached adapter shows just
							// the reset row, headers and device rows.
							logger.error(error, "Unable to fetch campaigns!");

							loading = false;
							attachAdapter(CampaignListFragment.this);
						})
						.build();

				campaignRequest.sendRequest();
			}
			else
			{
				// Reached when no editor key is set or campaigns are already loaded; the existing
				// list is shown without a new request.
				attachAdapter(this);
			}
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Fails fast during attach, before onResume or a row click could cast a non-listener
		// activity.
		if (!(context instanceof Activity))
			throw new ClassCastException(" calling activity must implement OnCampaignSelectedListener") ;
		Activity activity = (Activity) context;
		if (!(activity instanceof OnCampaignSelectedListener))
			throw new ClassCastException(activity.toString() + " must implement OnCampaignSelectedListener") ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.mr_debug_list_fragment, container, false);

		Context context = getContext();
		RelativeLayout contentLayout = v.findViewById(R.id.mr_clf_content);

		if (null != context) {
			// Dark theme uses the dark header color as background, otherwise white; skipped when
			// no context is available.
			contentLayout.setBackgroundColor(ContextCompat.getColor(context, Dev.isDarkThemeOn(context) ? R.color.mr_directions_header_dark_theme : R.color.mr_white));
		}

		sectionsView = v.findViewById(R.id.mr_dlf_sections);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		sectionsView.setLayoutManager(layoutManager);

		// Attached right away so the list has the fixed rows before onResume replaces the adapter.
		adapter = new CampaignListAdapter();
		sectionsView.setAdapter((RecyclerView.Adapter)adapter);

		// a different editor key drops the previously loaded campaigns
		if (getArguments() != null)
		{
			// Example: a stored key with id "a" and an argument key with id "b" set campaigns to
			// null, so onResume sees no campaigns and fetches for "b". A null argument key clears
			// editorKey, and onResume then skips the fetch.
			EditorKey ek = (EditorKey)getArguments().getSerializable("EDITOR_KEY");
			if(editorKey != null && ek != null && !editorKey.getId().equals(ek.getId()))
				campaigns = null;
			editorKey = ek;
			notificationsActive = getArguments().getBoolean("NOTIFICATIONS_ACTIVE", false);
		}

		return v;
	}

	/**
	 * Fixes the row layout by position: view type 0 is a header, 1 a campaign, 2 the reset row, 3
	 * to 6 the device status rows.
	 */
	public abstract class SectionsAdapter<T extends RecyclerView.ViewHolder>
			extends RecyclerView.Adapter<T>
	{
		@Override
		public int getItemViewType(int position)
		{
			// Example: position 7 maps to type 1, which the subclass binds to campaigns.get(0).
			switch (position)
			{
				case 0:
					return 2; //reset all campaigns (happens on top)
				case 1:
					return 0; //device header
				case 2:
					return 3; // internet
				case 3:
					return 4; // bluetooth
				case 4:
					return 5; // location
				case 5:
					return 6; // notifications
				case 6:
					return 0; //campaigns header
				default:
					return 1; //the rest (campaign statuses)
			}
		}

		@Override
		public int getItemCount()
		{
			// Example: 3 campaigns give 10 rows, with the campaigns at positions 7, 8 and 9.
			return campaigns.size()+7; //reset row + 2 headers + 4 device elements
		}

		@Override
		public void onBindViewHolder(T holder, int position)
		{
			// Only reveals the header separator; CampaignListAdapter calls this first and then
			// fills in each row's content.
			if (getItemViewType(position) == 0)
			{
				SectionHeaderViewHolder shvh = (SectionHeaderViewHolder)holder;
				shvh.separatorView.setVisibility(View.VISIBLE);
			}
		}

		class SectionHeaderViewHolder extends BaseViewHolder
		{
			TextView headerText;
			View separatorView;

			SectionHeaderViewHolder(View itemView)
			{
				super(itemView);
				headerText = itemView.findViewById(R.id.mr_section_header);
				// With no context the header keeps the color and font from its layout.
				if (getContext() != null) {
					headerText.setTextColor(ContextCompat.getColor(getContext(), R.color.mr_color_primary));
					headerText.setTypeface(FontUtil.getFont(getContext()));
				}
				separatorView = itemView.findViewById(R.id.mr_section_separator);
			}
		}

		private class BaseViewHolder extends RecyclerView.ViewHolder
		{
			BaseViewHolder(View itemView)
			{
				super(itemView);
			}
		}
	}

	public class CampaignListAdapter extends SectionsAdapter<SectionsAdapter.BaseViewHolder>
	{
		Context context;

		public CampaignListAdapter()
		{
			super();
		}

		@Override
		public SectionsAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Stored so onBindViewHolder can reach system services and so CampaignItemViewHolder's
			// constructor, which reads this field, has a context; it must be set before that
			// holder is built.
			context = parent.getContext();
			// Every type other than 0, including the reset and device rows, uses the ripple item
			// layout.
			switch(viewType)
			{
				case 0: // header
					View hv = LayoutInflater.from(context).inflate(R.layout.mr_list_section_header, parent, false);
					return new CampaignListAdapter.SectionHeaderViewHolder(hv);
				default:
					RippleView sv = (RippleView)LayoutInflater.from(context).inflate(R.layout.mr_debug_list_item_fragment, parent, false);
					return new CampaignListAdapter.CampaignItemViewHolder(sv);
			}
		}

		@Override
		public void onBindViewHolder(SectionsAdapter.BaseViewHolder holder, int position)
		{
			super.onBindViewHolder(holder, position);
			if(getItemViewType(position) == 0) //header view
			{
				SectionHeaderViewHolder shvh = (SectionHeaderViewHolder) holder;
				// Only positions 1 and 6 are headers, so 1 gets "Device" and 6 gets "Campaigns".
				shvh.headerText.setText(position == 1 ? "Device" : "Campaigns");
			}
			else if(getItemViewType(position) == 2) //reset all campaigns view
			{
				CampaignItemViewHolder civh = (CampaignItemViewHolder)holder;
				civh.titleView.setText(R.string.mr_debug_mode_reset_all_campaigns);
				civh.rowView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Monitoring is stopped before the reset and restarted in both the success
						// and error callbacks, so it resumes whatever the outcome.
						CampaignsService.stopMonitoring(view.getContext(), true);
						CampaignsService.resetAllCampaigns(view.getContext(), editorKey, new MeridianRequest.Listener<Void>() {
							@Override
							public void onResponse(Void response)
							{
								Toast.makeText(view.getContext(), R.string.mr_debug_mode_reset_succeeded, Toast.LENGTH_SHORT).show();
								CampaignsService.startMonitoring(view.getContext(), editorKey);
							}
						}, new MeridianRequest.ErrorListener() {
							@Override
							public void onError(Throwable error)
							{
								Toast.makeText(view.getContext(), R.string.mr_debug_mode_reset_failed, Toast.LENGTH_SHORT).show();
								CampaignsService.startMonitoring(view.getContext(), editorKey);
							}
						});
					}
				});
			}
			else if(getItemViewType(position) == 3) //internet
			{
				CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder civh = (CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder)holder;
				civh.titleView.setText(R.string.mr_debug_mode_internet);
				// A missing ConnectivityManager and an absent or unconnected active network both
				// show "not connected".
				ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				if(connMgr != null)
				{
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected())
					{
						civh.detailView.setText(R.string.mr_debug_mode_connected);
					}
					else
						civh.detailView.setText(R.string.mr_debug_mode_not_connected);
				}
				else
					civh.detailView.setText(R.string.mr_debug_mode_not_connected);
			}
			else if(getItemViewType(position) == 4) //bluetooth
			{
				CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder civh = (CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder)holder;
				civh.titleView.setText(R.string.mr_debug_mode_bluetooth);
				boolean btActive = Dev.isBluetoothEnabled(context);
				civh.detailView.setText(btActive ? R.string.mr_debug_mode_on : R.string.mr_debug_mode_off);
			}
			else if(getItemViewType(position) == 5)//location
			{
				CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder civh = (CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder)holder;
				civh.titleView.setText(R.string.mr_debug_mode_location);
				if(!Dev.isLocationEnabled(context))
				{
					civh.detailView.setText(R.string.mr_debug_mode_disabled);
				}
				else
				{
					civh.detailView.setText(R.string.mr_debug_mode_enabled);
				}
			}
			else if(getItemViewType(position) == 6)//notifications
			{
				CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder civh = (CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder)holder;
				civh.titleView.setText(R.string.mr_debug_mode_notifications);
				// Reflects the flag captured from the arguments, not the live notification
				// setting.
				if(!notificationsActive)
				{
					civh.detailView.setText(R.string.mr_debug_mode_disabled);
				}
				else
				{
					civh.detailView.setText(R.string.mr_debug_mode_enabled);
				}
			}
			else
			{
				CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder civh = (CampaignListFragment.CampaignListAdapter.CampaignItemViewHolder)holder;
				// Example: adapter position 8 reads campaigns.get(1).
				final Campaign c = campaigns.get(civh.getAdapterPosition() - 7); // -7 for our previous entries.
				civh.titleView.setText(c.getTitle());
				Context context = CampaignListFragment.this.getContext();
				// Inactive rows get the disabled tint in dark theme, otherwise a fixed
				// semi-transparent color with alpha 50; active rows are set back to the normal
				// background when a context exists, which matters because row views are recycled.
				if (!c.isActive())
				{
					civh.rowView.setBackgroundColor((null != context) && Dev.isDarkThemeOn(context) ? ContextCompat.getColor(context, R.color.mr_disabled_tint) : Color.argb(50, 253, 78, 30));
				}
				else if (context != null)
				{
					civh.rowView.setBackgroundColor(ContextCompat.getColor(context, (Dev.isDarkThemeOn(context) ? R.color.mr_directions_header_dark_theme : R.color.mr_white)));
				}
				// Shows the last-triggered text kept by the shared CampaignLogAdapter for this
				// campaign's id.
				civh.detailView.setText(CampaignLogAdapter.getShared().getLastTriggeredStringForCampaign(c.getKey().getId()));
				civh.rowView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// The position is read again at click time, so the id matches the row's
						// current position rather than the one it was bound at.
						if(getActivity() != null)
							((OnCampaignSelectedListener)getActivity()).onCampaignSelected(
									campaigns.get(civh.getAdapterPosition() - 7).getKey().getId());
					}
				});
			}
		}

		class CampaignItemViewHolder extends SectionsAdapter.BaseViewHolder
		{
			RippleView rowView;
			TextView titleView;
			TextView detailView;

			CampaignItemViewHolder(RippleView itemView)
			{
				super(itemView);
				rowView = itemView;
				titleView = itemView.findViewById(R.id.mr_cl_section_name);
				// Uses the adapter's context field assigned in onCreateViewHolder just before this
				// constructor runs; dark theme gives white text, otherwise the secondary color.
				titleView.setTextColor(Dev.isDarkThemeOn(context) ? ContextCompat.getColor(context, R.color.mr_white) : ContextCompat.getColor(context, R.color.mr_color_secondary));
				titleView.setTypeface(FontUtil.getFont(context));
				detailView = itemView.findViewById(R.id.mr_cl_section_detail);
				detailView.setTextColor(Dev.isDarkThemeOn(context) ? ContextCompat.getColor(context, R.color.mr_white) : ContextCompat.getColor(context, R.color.mr_color_secondary));
				detailView.setTypeface(FontUtil.getFont(context));
			}
		}
	}
}
