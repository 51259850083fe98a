package cz.jalmevel.et_kutils

import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.view.View

/** Options-menu items made in code, each with the action its click runs. */
class EtMenu {
    private val actions = HashMap<Int, () -> Unit>()

    /** Adds an always-shown item; [tag] is accepted for the callers' form and not used. */
    fun createMenuItem(menu: Menu, title: String, icon: Drawable, action: () -> Unit, tag: String? = null): MenuItem {
        val id = View.generateViewId()
        actions[id] = action
        return menu.add(Menu.NONE, id, Menu.NONE, title).apply {
            this.icon = icon
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    /** Runs the item's action; false for an item not made here. */
    fun onItemClicked(id: Int): Boolean {
        val action = actions[id] ?: return false
        action()
        return true
    }
}
