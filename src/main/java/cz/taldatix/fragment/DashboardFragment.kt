/*
 * Shows the dashboard as a grid of tiles under a fixed header bar. `prepare` adds the header to
 * the coordinator layout. `initAdditional` sets up the grid and pads the list so it starts below
 * that header. `loadData` reads the view model's dashboard sections through `observeOnce`, and
 * `showData` turns the top-level sections into tile widgets for the adapter. The header height and
 * the tile padding are shared by the header layout and the list padding, so they must change
 * together.
 */
package cz.taldatix.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.R
import cz.taldatix.model.Section
import cz.taldatix.util.TileUtils
import cz.taldatix.viewModel.DashBoardViewModel

class DashboardFragment : BaseWidgetFragment() {
    companion object {
        fun newInstance() = DashboardFragment()
    }

    override fun prepareNavigation(activity: FragmentActivity) {
        mainActivity?.hideToolbar()
    }

    val viewModel: DashBoardViewModel by lazy {
        ViewModelProviders.of(this).get(DashBoardViewModel::class.java)
    }
    var header: FrameLayout? = null
    /**
     * The padding of this `TileUtils` is reused as the list padding, and its column count sets the
     * grid width.
     */
    var tileUtils = TileUtils(getDp(30))
    /**
     * Used both as the header's layout height and as extra top padding on the list, so the two
     * stay in line.
     */
    val HEADER_HEIGHT = getDp(130)


    override fun initAdditional() {
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        rootView?.setBackgroundColor(appContext.getColor(R.color.background_gray))
        layoutManager = GridLayoutManager(context, tileUtils.numberOfComlumns())
        // The top padding is the header height plus the tile padding, so the first row of tiles
        // starts below the header that sits over the top of the list.
        recyclerView?.setPadding(
                tileUtils.padding * 1,
                HEADER_HEIGHT + tileUtils.padding * 1,
                tileUtils.padding * 1,
                tileUtils.padding)
    }

    override fun prepare(savedInstanceState: Bundle?) {
        super.prepare(savedInstanceState)
        context?.let {
            addHeader(it)
        }
    }

    override fun loadData() {
        super.loadData()
        System.out.println("XXXXXX " + appContext.resources.getBoolean(R.bool.isTestUser))
        observeOnce(viewModel.dashboardSections) { data ->
            showData(data)
        }
    }

    /**
     * Builds a new model on each call and replaces the adapter data with it. Sections with a
     * non-null `sectionSection` are skipped. If `navigator` is null, no tiles are added and the
     * adapter gets an empty model.
     */
    fun showData(list: List<Section>) {
        val model = MyDynamicWidgetListModel()
        // Tiles for the top sections only (the pages below them have roles too, so that they open)
        list.filter { it.sectionSection == null }.forEach { section ->
            navigator?.let { nav ->
                model.add(tileUtils.getWidget(section, nav))
            }
        }
        adapter?.updateData(model)
    }

    fun addHeader(context: Context) {
        // This guard stops a repeated `prepare` from adding a second header view.
        if (header == null) {
            val inflater = LayoutInflater.from(context)

            // The header is inflated without a parent, so its layout params come from `addView`.
            // They are then adjusted below.
            header = inflater.inflate(R.layout.widget_dashboard_header, null) as FrameLayout
            containerCoordinatorLayout?.addView(header)

            // The safe cast gives null if the container does not hand out
            // `CoordinatorLayout.LayoutParams`, and then none of the sizing below is applied.
            val params = header?.layoutParams as? CoordinatorLayout.LayoutParams
            params?.let {
                it.gravity = Gravity.TOP
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = HEADER_HEIGHT
            }
            // Setting the params again is what makes the new gravity and size take effect.
            header?.layoutParams = params

            // This image is looked up in the fragment's view, not in the header. It is only found
            // if the header is already attached to that view tree.
            view!!.findViewById<AppCompatImageView>(R.id.backgroundImageView)?.apply {
                setImageDrawable(getETDrawable(appContext, R.drawable.uk_logo))
            }

            view!!.findViewById<AppCompatImageView>(R.id.backgroundImageView)?.apply {
                contentDescription = appContext?.getString(R.string.official_mobile_app)
            }

            header?.findViewById<AppCompatImageView>(R.id.settingsImageVIew)?.apply {
                contentDescription = appContext?.getString(R.string.settings)
            }

            header?.findViewById<AppCompatImageView>(R.id.settingsImageVIew)?.apply {
                setOnClickListener {
                    navigator?.navigateToSettings()
                }
            }
        }
    }
}
