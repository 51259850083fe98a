/*
 * Builds the defect list screen: locally stored unsent defects first, then defects fetched from
 * the server, with a floating button for creating a new defect. When data loads, showData asks the
 * client for defects using the device's push user id, turns each returned item plus its matching
 * attributes into a Defect, and feeds each one through the custom widget factory into a list model
 * that replaces the adapter's data. Click handlers on rows, the empty-state widget and the button
 * all go through the shared navigator. The button is added once, during prepare.
 */
package cz.taldatix.fragment.defect

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.onesignal.OneSignal
import cz.jalmevel.et_importer.data.type.StringPath
import cz.jalmevel.et_kutils.DisplayUtils
import cz.jalmevel.et_kutils.defects.Comment
import cz.jalmevel.et_kutils.defects.Defect
import cz.jalmevel.et_kutils.defects.DefectWidgetFactory
import cz.jalmevel.et_kutils.defects.DefectsPrefs
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.taldatix.Config
import cz.taldatix.R
import cz.taldatix.constant.AttributeType
import cz.taldatix.data.IAppClient
import cz.taldatix.fragment.BaseWidgetFragment
import cz.taldatix.model.DefectPreparatorResponse
import cz.taldatix.widget.CustomDefectWidget
import cz.taldatix.widget.W
import org.json.JSONObject

class DefectsListFragment : BaseWidgetFragment() {
    /**
     * Resolved once, when the fragment is constructed, from the application context rather than
     * the fragment's own context.
     */
    override var title: String? = getAppContext().getString(R.string.defects)
    /**
     * Stays null until addFab inflates it; the null check in addFab is what keeps repeated prepare
     * calls from adding a second button.
     */
    var fab: FloatingActionButton? = null

    companion object {
        fun newInstance() = DefectsListFragment()
    }

    override fun prepare(savedInstanceState: Bundle?) {
        super.prepare(savedInstanceState)
        // Skipped when the fragment has no context yet, so no button is added on that pass.
        context?.let { addFab(it) }
    }

    override fun loadData() {
        super.loadData()
        showData()
    }

    fun showData() {
        showLoading()
        // Without a push user id no request is made, so the list keeps whatever it showed before.
        OneSignal.getDeviceState()?.userId?.let { userId ->
            IAppClient.instance.importDefect(Config.defectsAddress + "&userId=${userId}")
                .observe(this) { response ->
                    ((response as? ApiSuccessResponse<*>))?.body
                        ?.let { it as DefectPreparatorResponse }?.entities?.let { entities ->
                            val model = MyDynamicWidgetListModel()
                            // Unsent local defects come first, each followed by a separator; their
                            // subtitle is overwritten with the unsent state before the widget
                            // copies it.
                            DefectsPrefs.inCompleteDefects?.forEach { newDefect ->
                                newDefect.subtitle = "${getAppContext().getString(R.string.state)}: ${getAppContext().getString(R.string.unsent)}"
                                model.add(defectWidgetFactory.getDefectListWidget(newDefect, { navigator?.navigateToDefect(newDefect) }))
                                model.add(W.separatorWidget())
                            }
                            // Each item is paired with the attributes whose attributeItem equals
                            // its guid; an item with none gets an empty list, so every attribute
                            // lookup below yields null.
                            entities.items?.forEach { item ->
                                // attributes belonging to this item
                                val attributes = entities.attributes?.filter { it.attributeItem == item.guid } ?: emptyList()
                                val dateText = item.subtitle.toString()
                                // The thumbnail comes from local prefs keyed by guid, not from the
                                // server response.
                                item.thumbnailPath = DefectsPrefs.getThumbnailForDefect(item.guid)?.let { StringPath(it) }
                                val defect = Defect().apply {
                                    lat = item.latitude?.toDouble()
                                    lng = item.longitude?.toDouble()
                                    this.id = item.guid.toString()
                                    this.thumbnailPath = item.thumbnailPath?.value
                                    this.imagePath = attributes.find { it.type  == AttributeType.SLIDER_IMAGE.value }?.url
                                    this.title = item.title
                                    this.time = dateText
                                    this.desc = item.text ?: ""
                                    this.address = item.place
                                    this.editable = false

                                    val categoryAttribute = attributes.find { it.type == AttributeType.CATEGORY.value }
                                    // The attribute value holds JSON with escaped quotes, which
                                    // must be restored before parsing; malformed JSON makes
                                    // JSONObject throw. This pass sets only category and mapId.
                                    categoryAttribute?.value?.replace("&quot;","\"")?.let { v ->
                                        val jsonObject =  JSONObject(v)
                                        if (jsonObject.has("category")){
                                            this.category = jsonObject.getString("category")
                                        }
                                        if (jsonObject.has("mapId")){
                                            this.mapId = jsonObject.getString("mapId")
                                        }
                                    }

                                    // The same value is parsed again to derive the state label
                                    // from status: 1, 2, 4 and 99 each map to a fixed label, and
                                    // any other number maps to a fallback. A value without a
                                    // status key gives null.
                                    val state = categoryAttribute?.value?.replace("&quot;","\"")?.let {
                                        val jsonObject =  JSONObject(it)
                                        if (jsonObject.has("category")){
                                            this.category = jsonObject.getString("category")
                                        }
                                        if (jsonObject.has("status")){
                                            val status = jsonObject.getInt("status")
                                            when (status) {
                                                1 -> "otev\u0159en\u00fd"
                                                2 -> "p\u0159edan\u00fd k \u0159e\u0161en\u00ed"
                                                4 -> "uzav\u0159en\u00fd"
                                                99 -> "neodeslan\u00fd"
                                                else -> "nezn\u00e1m\u00fd"
                                            }
                                        } else null
                                    }
                                    // With no status the subtitle ends right after the colon. For
                                    // example, status 2 gives the prefix followed by the second
                                    // label.
                                    this.subtitle = "${getAppContext().getString(R.string.state)}: " + (state ?: "")

                                    val comments = ArrayList<Comment>()
                                    // Uses filter only for its side effect: add returns true, so
                                    // every comment attribute is appended in attribute order, and
                                    // the filtered list itself is discarded.
                                    attributes.filter { it.type == AttributeType.DEFECT_COMMENT.value }
                                        .filter { comments.add(Comment(it.value, it.text)) }
                                    this.comments = comments
                                }
                                model.add(defectWidgetFactory.getDefectListWidget(
                                    defect,
                                    { navigator?.navigateToDefect(defect) }
                                ))
                                model.add(W.separatorWidget())
                            }
                            // The size is zero only when there are no unsent defects and no server
                            // items, because every row adds a separator; the empty-state widget
                            // then opens a new, blank defect.
                            if (model.size == 0){
                                model.add(defectWidgetFactory.getNoDefectsWidget(
                                    text = getAppContext().getString(R.string.empty_defects_list),
                                    function = {
                                        navigator?.navigateToDefect()
                                    }
                                ))
                            }
                            adapter?.updateData(model)
                        }
                    // Called for every response, including failed ones, because it sits outside
                    // the success-only chain.
                    hideLoading()
                }
        }
    }

    fun addFab(context: Context) {
        if (fab == null){
            // Inflated with no parent, so its layout params come from addView on the container; if
            // the container is absent, params is null and none of the placement below is applied.
            fab = LayoutInflater.from(context).inflate(R.layout.layout_fab, null) as FloatingActionButton
            containerCoordinatorLayout?.addView(fab)
            val params = fab?.layoutParams as? CoordinatorLayout.LayoutParams
            // Full width with 16 dp margins on the bottom, left and right, anchored to the bottom
            // right.
            params?.gravity = Gravity.BOTTOM or Gravity.RIGHT
            params?.bottomMargin = DisplayUtils.dpToPx(16f).toInt()
            params?.rightMargin = DisplayUtils.dpToPx(16f).toInt()
            params?.leftMargin = DisplayUtils.dpToPx(16f).toInt()
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            fab?.layoutParams = params

            fab?.contentDescription = getAppContext().getString(R.string.add)
            fab?.setOnClickListener {
                navigator?.navigateToDefect()
            }
        }
    }
    /**
     * Overrides the list widget so that every row, unsent or fetched, becomes a CustomDefectWidget
     * with id -1. The defect's imagePath is used as the remote thumbnail URL and its thumbnailPath
     * as the local one, and the caller's callback is wrapped as the row's click handler.
     */
    val defectWidgetFactory = object : DefectWidgetFactory(){ override fun getDefectListWidget(
        defect: Defect,
        function: () -> Unit,
        @ColorRes backgroundColorRes: Int,
        swipeable: Boolean
    ): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> { return CustomDefectWidget(-1L).also {
        it.title = defect.title ?: ""
        it.subtitle = defect.subtitle
        it.dateText = defect.time
        it.thumbnailUrl = defect.imagePath
        it.thumbnailPath = defect.thumbnailPath
        it.setOnClickListener { function() }
        it.bgColorRes = backgroundColorRes
    } as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> } } }
