/*
 * Shows a dialog that searches the sections below one given section and lists those whose search
 * text contains every typed word. `showDialog` puts the section GUID into the arguments and shows
 * the dialog unless one tagged "dialog_search" already exists. `onCreateDialog` inflates the
 * layout, wires the SearchView listener, sets up the RecyclerView and adapter with an empty list,
 * then builds the dialog through `initDialog` and pins it to the top of the screen. Each text
 * change builds a recursive SQL query, runs it once through the section DAO and hands the rows to
 * `showData`. `lastQuery` makes sure that only rows for the latest text are shown.
 */
package cz.taldatix.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SimpleSQLiteQuery
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.removeNonSpacingMarks
import cz.jalmevel.et_kutils.widgetBase.MyBaseDynamicWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.R
import cz.taldatix.data.getDb
import cz.taldatix.pojo.UkPointSection
import cz.taldatix.widget.W

class SearchDialogFragment : MyBaseDynamicWidgetDialogFragment() {

    companion object {
        const val GUID = "GUID"

        fun showDialog(childFragmentManager: FragmentManager, guid: Long) {
            val ft = childFragmentManager.beginTransaction()
            // Returning when a fragment with this tag is already present keeps repeated calls,
            // such as a double tap, from stacking a second search dialog.
            childFragmentManager.findFragmentByTag("dialog_search")?.let {
                return
            }
            val dialogFragment = SearchDialogFragment()
            val args = Bundle()
            args.putLong(GUID, guid)
            dialogFragment.arguments = args
            dialogFragment.show(ft, "dialog_search")
        }
    }

    override val layout: Int = R.layout.fragment_dialog_search

    /**
     * Holds the newest text. The database callback compares against it so that results from an
     * older, slower query are thrown away.
     */
    private var lastQuery: String? = null

    override fun loadData() {
        super.loadData()
        // Calling with no list shows an empty result, so the dialog opens with nothing listed.
        showData()
    }

    override fun initAdditional() {
        super.initAdditional()
    }

    /**
     * A null list gives an empty model, which clears the list. Each non-null section adds one
     * section row and one separator, so three sections give six rows. The navigator is passed only
     * when the parent fragment is a BaseFragment; otherwise null is passed.
     */
    fun showData(list: List<UkPointSection?>? = null) {
        val dataList = MyDynamicWidgetListModel()
        list?.forEach {
            it?.let {
                (parentFragment as? BaseFragment)?.navigator?.let { navigator ->
                    dataList.add(
                        W.searchSectionWidget(
                            it.guid.toString(),
                            it,
                            navigator,
                            dialog
                        )
                    )
                } ?: run {
                    dataList.add(
                        W.searchSectionWidget(
                            it.guid.toString(),
                            it,
                            null,
                            dialog
                        )
                    )
                }
                dataList.add(W.separatorWidget())
            }
        }
        adapter?.updateDataUsingDiff(dataList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initAdditional()
        recyclerView?.parent?.let {
            recyclerView = null
            recyclerView = RecyclerView(requireContext())
        } ?: run {
            recyclerView = RecyclerView(requireContext())
        }

        val infalter = requireActivity().layoutInflater
        val dialogView = infalter.inflate(layout, null)
        val searchView = dialogView.findViewById<SearchView>(R.id.searchView)
        searchView?.queryHint = getString(R.string.search_tree_hint)

        val cancelButton = dialogView.findViewById<AppCompatButton>(R.id.cancelButton)
        cancelButton?.setOnClickListener {
            dialog?.dismiss()
        }

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to the SearchView itself, because searching
                // already happens on every text change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) {
                    lastQuery = newText
                    // These columns feed both halves of the recursive query. For the first two,
                    // `slctn1` becomes "guid, sectionSection" and `slctn2` becomes "pt.guid,
                    // pt.sectionSection".
                    val slctn = listOf("guid", "sectionSection", "title", "type", "url", "searchText", "subtitle")
                    var slctn1 = ""
                    var slctn2 = ""
                    slctn.forEachIndexed { index, col ->
                        val last = index == slctn.size - 1
                        slctn1 += col + if (last) "" else ", "
                        slctn2 += "pt." + col + if (last) "" else ", "
                    }
                    // Walks the subtree below the section given by GUID and keeps the searchable items
                    val selection = "WITH RECURSIVE cteTree(" +
                            slctn1 + ") AS ( " +
                            "SELECT " + slctn1 + " FROM Section " +
                            "WHERE guid = ${arguments?.getLong(GUID)} " +
                            "UNION ALL " +
                            "SELECT " + slctn2 + "  FROM Section AS pt " +
                            "JOIN cteTree AS ct ON ct.guid = pt.sectionSection) " +
                            "SELECT * FROM cteTree WHERE ( guid NOT LIKE ${arguments?.getLong(GUID)} AND " +
                            "type = 4 AND searchText <> '' AND "
                    // Marks are stripped and the text is split on single spaces. Each word becomes
                    // one ANDed LIKE clause, so "ab cd" gives "searchText LIKE ? AND searchText
                    // LIKE ?" with the args "%ab%" and "%cd%". Two spaces in a row give an empty
                    // word whose "%%" pattern matches any non-null text.
                    val splitText = removeNonSpacingMarks(newText).trim().split(" ")
                    var textFilter = ""
                    val textArgs = mutableListOf<Any>()
                    splitText.forEachIndexed { index, t ->
                        textFilter += "searchText LIKE ?" +
                                if (index == splitText.size - 1) "" else " AND "
                        textArgs.add("%${t}%")
                    }
                    println("XXXX search sql: $textFilter")

                    // The closing parenthesis ends the WHERE group that was opened before "guid
                    // NOT LIKE". The words travel as bound arguments rather than as SQL text.
                    val filterQuery = SimpleSQLiteQuery(
                        selection + textFilter + ")",
                        textArgs.toTypedArray()
                    )

                    // The query runs only when the trimmed text has at least 3 characters. For "ab
                    // " the trimmed text has 2, so the code falls through to `showData()` and
                    // clears the list.
                    if (newText.isNotBlank() && removeNonSpacingMarks(newText).trim().length >= 3) {
                        getDb(this)
                            ?.sectionDao()
                            ?.loadBySearchText2(
                                filterQuery
                            )?.observeOnce {
                                // Shows the rows only if the user has not typed anything newer
                                // since this query started.
                                if (lastQuery == newText) showData(it as List<UkPointSection?>)
                            }
                        return false
                    }
                    showData()
                }
                return false
            }
        })
        // The RecyclerView from the inflated layout replaces the one created above, and this
        // layout's view is the one that gets set up and shown.
        recyclerView = dialogView.findViewById(R.id.recyclerView)
        layoutManager = LinearLayoutManager(activity)

        // An existing layout manager is kept, and the new one is used only when none is set.
        if (recyclerView?.layoutManager == null) recyclerView?.layoutManager = layoutManager

        // An existing adapter is reused, and a new one is created only on the first build.
        adapter?.run {

        } ?: run {
            adapter = createAdapter()
        }
        loadData()

        if (recyclerView?.adapter == null) recyclerView?.adapter = adapter

        return initDialog(dialogView).apply {

            window?.attributes?.gravity = Gravity.TOP
            // Uses 95% of the screen width, so 1080 px gives 1026.
            val dpWidth: Int =
                (resources.displayMetrics.widthPixels * 0.95).toInt()
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )

            recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            recyclerView?.layoutParams?.width = dpWidth
            (recyclerView?.parent as? LinearLayout)?.let {
                it.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            (recyclerView?.parent as? LinearLayout)?.layoutParams?.let {
                // This runs after the WRAP_CONTENT assignment above, so the parent's height ends
                // up equal to `dpWidth`.
                it.height = dpWidth
            }

            searchView.setIconifiedByDefault(true)
            searchView.setFocusable(true)
            // Expanding the SearchView and requesting focus open it ready for typing as soon as
            // the dialog appears.
            searchView.setIconified(false)
            searchView.requestFocusFromTouch()

            // Returning true consumes the close event, so the close button does not collapse the
            // SearchView.
            searchView?.setOnCloseListener { true }
        }
    }

    override fun initDialog(layout: View): Dialog {
        // Adds 20 dp of top padding above the content before it is wrapped in an AlertDialog with
        // the dialog theme.
        layout.setPadding(0, getDp(20), 0, 0)
        return AlertDialog.Builder(requireContext(), R.style.SiderDialogTheme)
            .setView(layout).create()
    }
}
