package cz.taldatix.navigation

import androidx.fragment.app.FragmentManager

/** Base of the app's navigators: the fragment manager and the container they replace fragments in. */
open class FragmentNavigator(val containerId: Int, val fragmentManager: FragmentManager)

/** Pops the whole back stack; hands the manager back for the next transaction. */
fun FragmentManager.clearStack(): FragmentManager? {
    if (backStackEntryCount > 0) popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    return this
}
