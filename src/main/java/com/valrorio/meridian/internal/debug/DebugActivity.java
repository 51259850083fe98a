/*
 * Runs the debug screen: a fixed five-row list with the app label and version, the SDK version,
 * the API base URI, a Campaigns header and a campaign diagnostics row. onCreate sets up the action
 * bar, reads the editor key from the launching intent and attaches DebugActivityAdapter. Tapping
 * the diagnostics row opens CampaignDebugActivity, passing on that key and whether notifications
 * are currently enabled. The up button simply goes back.
 */
package com.valrorio.meridian.internal.debug;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.FontUtil;
import com.valrorio.meridian.views.RippleView;

public class DebugActivity extends AppCompatActivity
{

	/**
	 * The same extra name is used to read the editor key here and to forward it to
	 * CampaignDebugActivity.
	 */
	public static final String EDITOR_KEY_EXTRA = "EDITOR_KEY_EXTRA";

	/**
	 * May be null when the intent carries no key; in that case the key is simply not forwarded on
	 * click.
	 */
	private EditorKey editorKey;

	RecyclerView sectionsView;
	RecyclerView.LayoutManager layoutManager;
	SectionsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mr_debug_activity);

		//Initialize the action bar
		final ActionBar actionBar = getSupportActionBar();
		// Title and up navigation are set only when an action bar exists and is showing.
		if (null != actionBar && actionBar.isShowing())
		{
			actionBar.setTitle("Meridian Debug");
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		editorKey = (EditorKey) getIntent().getSerializableExtra(EDITOR_KEY_EXTRA);
		sectionsView = findViewById(R.id.mr_clf_sections);
		layoutManager = new LinearLayoutManager(this);
		sectionsView.setLayoutManager(layoutManager);
		adapter = new DebugActivityAdapter();
		sectionsView.setAdapter((RecyclerView.Adapter)adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if(itemId == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	public abstract class SectionsAdapter<T extends RecyclerView.ViewHolder>
			extends RecyclerView.Adapter<T>
	{
		@Override
		public int getItemViewType(int position)
		{
			// Position 3 is the only header; positions 0 to 2 and 4 each have their own view type,
			// so onBindViewHolder can pick the content by type alone.
			switch (position)
			{
				case 0:
					return 2; //app version
				case 1:
					return 3; // meridian version
				case 2:
					return 4; // api url
				case 3: //campaign section
					return 0;
				case 4:
					return 5; //campaign diagnostics item
				default:
					return 1; //any other position
			}
		}

		@Override
		public int getItemCount()
		{
			// Fixed at five, matching positions 0 to 4 in getItemViewType.
			return 5;
		}

		@Override
		public void onBindViewHolder(T holder, int position)
		{
			// Only shows the header separator; DebugActivityAdapter calls this first and then sets
			// each row's text.
			if (getItemViewType(position) == 0)
			{
				HeaderViewHolder hvh = (HeaderViewHolder)holder;
				hvh.separatorView.setVisibility(View.VISIBLE);
			}
		}

		protected String getSectionTitleForPosition(int position)
		{
			// Position 1 yields "Device" and every other position "Campaigns", so the header at
			// position 3 reads "Campaigns".
			return position == 1 ? "Device" : "Campaigns";
		}

		/**
		 * The notifications flag is read when the row is tapped, so the next screen sees the
		 * current system setting.
		 */
		protected void onClickHandler(int position, View view)
		{
			Intent campaignDebugIntent = new Intent(getApplicationContext(), CampaignDebugActivity.class);
			if(editorKey != null)
				campaignDebugIntent.putExtra(EDITOR_KEY_EXTRA, editorKey);
			campaignDebugIntent.putExtra("NOTIFICATIONS_ACTIVE_EXTRA", NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled());
			startActivity(campaignDebugIntent);
		}

		public class HeaderViewHolder extends ViewHolder
		{
			TextView headerText;
			View separatorView;

			HeaderViewHolder(View itemView)
			{
				super(itemView);
				headerText = itemView.findViewById(R.id.mr_section_header);
				headerText.setTypeface(FontUtil.getFont(getApplicationContext()));
				headerText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mr_color_primary));
				separatorView = itemView.findViewById(R.id.mr_section_separator);
			}
		}

		public class ViewHolder extends RecyclerView.ViewHolder
		{
			ViewHolder(View itemView)
			{
				super(itemView);
			}
		}
	}

	public class DebugActivityAdapter extends SectionsAdapter<SectionsAdapter.ViewHolder>
	{
		public DebugActivityAdapter()
		{
			super();
		}

		@Override
		public SectionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Type 0 inflates the section header; every other type inflates the ripple item
			// layout, which is cast to RippleView.
			switch(viewType)
			{
				case 0:
					View hv = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mr_list_section_header, parent, false);
					return new SectionsAdapter.HeaderViewHolder(hv);
				default:
					RippleView sv = (RippleView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.mr_debug_list_item_fragment, parent, false);
					return new DebugActivityAdapter.DebugItemViewHolder(sv);
			}
		}

		@Override
		public void onBindViewHolder(SectionsAdapter.ViewHolder holder, int position)
		{
			super.onBindViewHolder(holder, position);
			if(getItemViewType(position) == 0) //header view
			{
				HeaderViewHolder hvh = (HeaderViewHolder) holder;
				hvh.headerText.setText(getSectionTitleForPosition(position));
			}
			else if(getItemViewType(position) == 2) //app version
			{
				DebugItemViewHolder divh = (DebugItemViewHolder)holder;
				divh.titleView.setText(R.string.mr_debug_mode_app);
				String appVersion;
				ApplicationInfo applicationInfo = getApplicationContext().getApplicationInfo();
				// A labelRes of 0 means the label is held as nonLocalizedLabel; otherwise the
				// label comes from that string resource.
				int stringId = applicationInfo.labelRes;
				appVersion = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getApplicationContext().getString(stringId);
				try
				{
					PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
					// Example: label "Maps", versionName "1.2" and versionCode 34 give "Maps 1.2
					// (34)".
					appVersion = String.format("%s %s (%s)", appVersion, pInfo.versionName, pInfo.versionCode);
				}
				catch(Throwable error)
				{
					// On failure the plain label is kept, and "Unknown" is used only when the
					// label is empty.
					if(appVersion.length() <= 0)
						appVersion = "Unknown";
				}
				divh.detailView.setText(appVersion);
			}
			else if(getItemViewType(position) == 3) //Meridian version
			{
				DebugItemViewHolder divh = (DebugItemViewHolder)holder;
				divh.titleView.setText(R.string.mr_debug_mode_meridian_version);
				// Version and API base URI come from the shared Meridian instance on every bind.
				String meridianVersion = Meridian.getShared().getSDKVersion();
				divh.detailView.setText(meridianVersion);
			}
			else if(getItemViewType(position) == 4) //server
			{
				DebugItemViewHolder divh = (DebugItemViewHolder)holder;
				divh.titleView.setText(R.string.mr_debug_mode_server);
				String apiServer = Meridian.getShared().getAPIBaseUri().toString();
				divh.detailView.setText(apiServer);
			}
			else if(getItemViewType(position) == 5)//campaign diagnostics item
			{
				final DebugItemViewHolder divh = (DebugItemViewHolder)holder;
				divh.titleView.setText(R.string.mr_debug_mode_campaign_diagnostics);
				final RippleView rv = divh.rowView;
				// The adapter position is read when the row is tapped and passed, with the row
				// view, to onClickHandler.
				divh.rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						onClickHandler(divh.getAdapterPosition(), rv);
					}
				});
			}
		}

		class DebugItemViewHolder extends ViewHolder
		{
			RippleView rowView;
			TextView titleView;
			TextView detailView;

			DebugItemViewHolder(RippleView itemView)
			{
				super(itemView);
				rowView = itemView;
				titleView = itemView.findViewById(R.id.mr_cl_section_name);
				// Both text views use the secondary color from the application context, with no
				// dark theme variant.
				titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mr_color_secondary));
				titleView.setTypeface(FontUtil.getFont(getApplicationContext()));
				detailView = itemView.findViewById(R.id.mr_cl_section_detail);
				detailView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mr_color_secondary));
				detailView.setTypeface(FontUtil.getFont(getApplicationContext()));
			}
		}
	}
}
