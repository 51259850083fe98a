/*
 * Shows the user's favorite sections as a swipeable list. loadData subscribes to the view model's
 * favorites and passes each emission to showData, which builds a new widget list model and hands
 * it to the adapter. It also forwards the favorite ids held in AppPrefs into the view model's
 * favoriteGuis, converted to Long. Swiping a row toggles that row's favorite state in AppPrefs and
 * offers an undo that toggles it back.
 */
package cz.taldatix.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.SwipeAndDragHelper
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.model.Section
import cz.taldatix.pojo.UkPointSection
import cz.taldatix.util.Icon
import cz.taldatix.viewModel.FavoriteViewModel
import cz.taldatix.widget.BaseListWidget
import cz.taldatix.widget.NoDataWidgetUk
import cz.taldatix.widget.W

class FavoriteFragment : BaseWidgetFragment() {

    companion object {

        const val SECTION_TYPE = "SECTION_TYPE"

        fun newInstance(sectionType: Int): FavoriteFragment {
            val f = FavoriteFragment()
            val args = Bundle()
            args.putInt(SECTION_TYPE, sectionType)
            // The section type travels in the arguments bundle, which Android restores when it
            // recreates the fragment.
            f.arguments = args
            return f
        }
    }

    override var title: String? = "Oblíbené"

    override var swipeAndDragHelperType: SwipeAndDragHelper.Type? = SwipeAndDragHelper.Type.SWIPE

    override var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = object : SwipeAndDragHelper.SwipeAndDragHelperDelegate {

        override fun onViewSwiped(position: Int) {
            val widget = adapter?.model?.get(position) as? BaseListWidget
            // The row's idStr is parsed as the favorite id. Swipes on rows that are not a
            // BaseListWidget, such as separators, do nothing. The snackbar text is read after the
            // toggle, so it describes the new state.
            widget?.idStr?.toLong()?.let { rowId ->
                AppPrefs.toogleFavorite(rowId)
                // Undo toggles the favorite state back
                showUndoSnackbar(if (AppPrefs.isFavorite(rowId)) appContext.getString(R.string.add_to_fav) else appContext.getString(R.string.remove_from_fav)) {
                    AppPrefs.toogleFavorite(rowId)
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        viewModel.apply {
            // Both observers are bound to this fragment's lifecycle, so they stop delivering when
            // it is destroyed.
            favorites?.observe(this@FavoriteFragment, Observer {
                showData(it)
            })
        }

        AppPrefs.favoritesLiveData?.observe(this, Observer {
            viewModel.favoriteGuis.postValue(it.map { it.toLong() })
        })
    }

    /**
     * Lazy, so the view model is first fetched on the first access to this property.
     */
    val viewModel: FavoriteViewModel by lazy {
        ViewModelProviders.of(this).get(FavoriteViewModel::class.java)
    }

    fun showData(list: List<UkPointSection>) {
        MyDynamicWidgetListModel().apply {
            list.forEach {
                val widget = W.favoriteSectionWidget(it as Section, navigator, mainActivity?.onLinkClick)

                // A null url counts as empty, so that section gets the navigation icon.
                val isPeople = (it.url ?: "").contains("ukWhoisPeople")
                widget.icon = when (isPeople) {
                    true -> {
                        Icon("assets://kontakty")
                    }

                    else -> {
                        Icon("assets://navigace_na_fakulty")
                    }
                }

                add(widget)

                // Each section is followed by its own separator.
                add(W.separatorWidget())
            }

            // An empty list gets a single placeholder widget.
            if (list.isEmpty()) {
                add(NoDataWidgetUk().apply {
                    iconRes = R.drawable.heart_hand
                    text = appContext.getString(R.string.no_data_favorite)
                })
            }
        }.let {
            adapter?.updateDataUsingDiff(it)
        }
    }
}
