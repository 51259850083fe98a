/*
 * Switches the screen shown in one fragment container. Each navigate method builds a fragment and
 * commits a replace transaction on the inherited fragmentManager and containerId. Most methods
 * first compare the class of the fragment currently in the container with the target class and do
 * nothing on a match, so repeated taps don't stack duplicate screens. Tab-level targets (tab
 * fragments and the dashboard) call clearStack before replacing and add no back stack entry, while
 * other screens are pushed with addToBackStack(null). commit() is asynchronous, so
 * findFragmentById may not yet see a fragment committed moments earlier.
 */
package cz.taldatix.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cz.jalmevel.et_kutils.defects.Defect
import cz.taldatix.R
import cz.taldatix.fragment.BaseFragment
import cz.taldatix.fragment.DashboardFragment
import cz.taldatix.fragment.IImporterDelegate
import cz.taldatix.fragment.ImporterFragment
import cz.taldatix.fragment.InfoFragment
import cz.taldatix.fragment.defect.DefectFragment
import cz.taldatix.fragment.defect.DefectsListFragment
import cz.taldatix.fragment.settings.AboutFragment
import cz.taldatix.fragment.settings.LanguageFragment
import cz.taldatix.fragment.settings.NotificationFragment
import cz.taldatix.fragment.settings.SettingsFragment
import cz.taldatix.fragment.timetable.TimelineFragment
import cz.taldatix.model.Section
import cz.taldatix.util.ParsedUrl
import cz.taldatix.util.SchemaHandlerUtils

/**
 * The manager and container id are only passed on to FragmentNavigator; the methods here read them
 * back as fragmentManager and containerId.
 */
class NavigationController(fragmentManager: FragmentManager, containerId: Int) : FragmentNavigator(containerId, fragmentManager) {

    /**
     * Navigation
     */
    fun navigateToTabFragment(fragment: Fragment) {
        val currentFragment = fragmentManager.findFragmentById(containerId)
        // Only the class is compared, so a new instance of the same class as the shown one is
        // dropped even if it carries different arguments. An empty container gives null, which
        // always differs and lets the replace run.
        if (currentFragment?.javaClass != fragment.javaClass) {
            // The stack is cleared first so the tab becomes the root, and this transaction adds no
            // back stack entry, so Back has nothing from here to pop.
            fragmentManager.clearStack()
            with(fragmentManager.beginTransaction()) {
                replace(containerId, fragment)
                commit()
            }
        }
    }

    fun navigateToImporter(delegate: IImporterDelegate) {
        // The block runs with this bound to a Boolean, which is true when the container is empty
        // or holds something other than an ImporterFragment.
        with(fragmentManager.findFragmentById(containerId)?.javaClass != ImporterFragment::class.java) {
            if (this) {
                fragmentManager.beginTransaction().apply {
                    // The delegate is set on the fresh instance before the transaction is
                    // committed.
                    replace(containerId, ImporterFragment().apply { setDelegate(delegate) })
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    fun navigateToDashboard() {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != DashboardFragment::class.java) {
            // The replace runs only when clearStack returns non-null, and the transaction is begun
            // on that returned value rather than on fragmentManager.
            fragmentManager.clearStack()?.let {
                it.beginTransaction().apply {
                    // The fragment is created by reflection through its no-argument constructor,
                    // so DashboardFragment must have one.
                    replace(containerId, DashboardFragment::class.java.newInstance())
                    commit()
                }
            }
        }
    }

    fun navigateToSettings() {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != SettingsFragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, SettingsFragment.newInstance())
                // The entry is pushed with a null name, so Back pops to whatever the container
                // showed before this call.
                addToBackStack(null)
                commit()
            }
        }
    }

    fun navigateToAbout() {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != AboutFragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, AboutFragment.newInstance())
                addToBackStack(null)
                commit()
            }
        }
    }

    fun navigateToTimeLine() {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != TimelineFragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, TimelineFragment.newInstance())
                addToBackStack(null)
                commit()
            }
        }
    }

    fun navigateToInfo() {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != InfoFragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, InfoFragment())
                addToBackStack(null)
                commit()
            }
        }
    }

    fun navigateToFragment(fragment: Fragment) {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != Fragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, fragment)
                addToBackStack(null)
                commit()
            }
        }
    }

    fun navigateToNotification() {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != NotificationFragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, NotificationFragment.newInstance())
                addToBackStack(null)
                commit()
            }
        }
    }

    fun navigateToLanguage() {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != LanguageFragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, LanguageFragment.newInstance())
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * A null defect, the default, is passed straight to DefectFragment.newInstance.
     */
    fun navigateToDefect(defect: Defect? = null) {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != DefectFragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, DefectFragment.newInstance(defect))
                addToBackStack(null)
                commit()
            }
        }
    }

    fun navigateToDefectList() {
        if (fragmentManager.findFragmentById(containerId)?.javaClass != DefectsListFragment::class.java) {
            fragmentManager.beginTransaction().apply {
                replace(containerId, DefectsListFragment.newInstance())
                addToBackStack(null)
                commit()
            }
        }
    }

    fun navigateToSection(section: Section? = null, parsedUrl: ParsedUrl? = null, jsonObj: String? = null) {
        // When getSectionFragment returns null for the given section, parsed URL and JSON string,
        // nothing is committed and the current screen stays.
        SchemaHandlerUtils.getSectionFragment(section, parsedUrl, jsonObj)?.let {
            if (fragmentManager.findFragmentById(containerId)?.javaClass != Fragment::class.java) {
                fragmentManager.beginTransaction().apply {
                    replace(containerId, it)
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    /**
     * Utils
     */

    fun getLastFragment(): BaseFragment? {
        // The safe cast yields null when the container is empty or holds a fragment that isn't a
        // BaseFragment.
        return fragmentManager.findFragmentById(R.id.container) as? BaseFragment
    }
}
