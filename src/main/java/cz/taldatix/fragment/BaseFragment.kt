/*
 * Base fragment that wires a screen into its host activity. onCreate turns the options menu on or
 * off from hasOptionsMenu. onActivityCreated stores the saved state, sets up the toolbar through
 * prepareNavigation and then calls the prepare hook. onResume re-applies the title each time the
 * fragment comes back to the front. Menu building goes through handleMenuItems, while item clicks
 * are handed to etmenu, so subclasses register their menu actions there. The navigator and
 * mainActivity helpers return null unless the host is a MainActivity.
 */
package cz.taldatix.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import cz.jalmevel.et_kutils.EtMenu
import cz.taldatix.activity.BaseActivity
import cz.taldatix.activity.MainActivity
import cz.taldatix.navigation.NavigationController

/**
 * base class for fragments, handles the options menu, the toolbar and the title
 */
abstract class BaseFragment : Fragment() {

    open val hasOptionsMenu = true
    var savedInstanceState: Bundle? = null
    open var title: String? = null
    open var setDisplayHomeAsUpEnabled = true

    val navigator: NavigationController? get() = (activity as? MainActivity)?.navigator
    val mainActivity: MainActivity? get() = activity as? MainActivity
    val supportActionBar: ActionBar? get() = (activity as AppCompatActivity).supportActionBar
    val etmenu = EtMenu()

    companion object {
        const val TOOLBAR_DONT_SHOW_BACK = "TOOLBAR_DONT_SHOW_BACK"
    }

    open fun onBackPressed(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(hasOptionsMenu)
    }


    open fun prepareNavigation(activity: FragmentActivity) {
        // back arrow is hidden when the (parent) fragment's arguments ask for it
        mainActivity?.showToolbar(
            title = this.title,
            showBack = !(parentFragment ?: this).arguments.let {
                // Null arguments give showBack true. A nested fragment whose parent was opened
                // with TOOLBAR_DONT_SHOW_BACK set to true gets showBack false, whatever its own
                // arguments hold.
                it != null && it.getBoolean(TOOLBAR_DONT_SHOW_BACK)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        title?.let {
            showTitle(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        if (activity is BaseActivity) {

        }
        // Navigation runs before prepare, so the toolbar is set before subclass setup starts. A
        // null activity skips only the navigation step; prepare still runs.
        activity?.let { prepareNavigation(it) }
        prepare(savedInstanceState)
    }

    open fun prepare(arguments: Bundle?) {}

    /**
     * Does nothing when the host is not a BaseActivity, so the title is then left unchanged.
     */
    fun showTitle(title: String) = (activity as? BaseActivity)?.setTitle(title)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return etmenu.onItemClicked(item.itemId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Subclass menu items are added only when the fragment asked for an options menu, and they
        // are added before the default super call.
        if (hasOptionsMenu)
            handleMenuItems(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    open fun handleMenuItems(menu: Menu) {}


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
