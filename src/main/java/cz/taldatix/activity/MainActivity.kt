package cz.taldatix.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.DisplayMetrics
import android.util.StateSet
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.onesignal.OneSignal
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.observeOnce
import cz.jalmevel.et_kutils.toast
import cz.jalmevel.et_kutils.visible
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.fragment.IImporterDelegate
import cz.taldatix.repository.BasicRepository
import cz.taldatix.util.Icon
import cz.taldatix.util.IconStateType
import cz.taldatix.util.LocalizationUtil
import cz.taldatix.util.SchemaHandlerUtils
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity() {

    /**
     * Set to true after the first bottom-navigation build following an import, so later builds
     * pass true as isFromSavedState; it is saved and restored with the instance state.
     */
    var fistFragmentAdd = false
    /**
     * True for five seconds after the first back press on an empty back stack; a second press in
     * that window goes on to the normal back handling.
     */
    var clickedOnce: Boolean = false
    /**
     * Zero-based index into fragments of the open tab; the matching menu item id is this index
     * plus one.
     */
    var selectedBottomNav = 0
    /**
     * Tab fragments in menu order, rebuilt on every prepareBottomNavigation call; the item at
     * index i belongs to the menu item with id i + 1.
     */
    val fragments: MutableList<Fragment> =
        mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        println("XXXXX onCreate")
        super.onCreate(savedInstanceState)
        // Read before handleNavigation runs, so the navigation build can reopen the tab that was
        // open before recreation.
        selectedBottomNav = savedInstanceState?.getInt("tapbar_position") ?: 0
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Restored before handleNavigation, because the importer callbacks choose the
        // isFromSavedState argument from this flag.
        fistFragmentAdd = savedInstanceState?.getBoolean("fistFragmentAdd") ?: false
        handleNavigation()
        renderTestMode()
        // app locale
        setLocale(AppPrefs.getAppLanguage(appContext))

        // The OneSignal user id is stored only when the device state and its userId are both
        // present; otherwise the stored value is left unchanged.
        val onesignalDeviceStatus = OneSignal.getDeviceState()
        onesignalDeviceStatus?.userId?.let { AppPrefs.oneSignalId = it }
        requestNotificationPermission()
    }

    private fun setLocale(localeName: String) {
        // Only on API 24 and lower is the locale also written straight into the resource
        // configuration; on every level the wrapped base context from attachBaseContext applies
        // the language.
        if (Build.VERSION.SDK_INT <= 24) {
            val locale = Locale(localeName)
            val metrics: DisplayMetrics = resources.displayMetrics
            val configuration: Configuration = resources.configuration
            configuration.locale = locale
            resources.updateConfiguration(configuration, metrics)
        }
    }


    override fun attachBaseContext(newBase: Context) {
        println("XXXXX attachBaseContext")
        val lang: String = AppPrefs.getAppLanguage(appContext)
        // The base context is wrapped before super is called, so the activity's resources resolve
        // against the chosen app language from the start.
        super.attachBaseContext(LocalizationUtil.applyLanguage(newBase, lang))
    }

    override fun onNewIntent(intent: Intent?) {
        println("XXXXX onNewIntent")
        super.onNewIntent(intent)
        // A new intent runs the same start-up path as onCreate, with this intent taking the place
        // of the original one.
        handleNavigation(intent)
    }

    fun renderTestMode() = testImageView.visible(AppPrefs.testMode)

    /**
     * Priority: a non-blank URL extra starts the importer and opens that target later, else a
     * non-null title extra goes to the notification path with a missing body given as an empty
     * string, else the importer runs with no target.
     */
    fun handleNavigation(forceIntent: Intent? = null) {
        println("XXXXX handleNavigation")
        (forceIntent ?: intent)?.let { intent ->
            val onesignalUrl = intent.getStringExtra(DEEPLINK_ITEM_URL)
            val onesignalTitle = intent.getStringExtra(DEEPLINK_ITEM_TITLE)
            val onesignalBody = intent.getStringExtra(DEEPLINK_ITEM_BODY)
            val nGrade = intent.getStringExtra(UK_SIS_GRADE)
            if (intent.action == Intent.ACTION_VIEW) intent.data
            when {
                !onesignalUrl.isNullOrBlank() -> {
                    initApp(onesignalUrl, nGrade)
                }
                onesignalTitle != null -> initAppFromNotification(
                    onesignalTitle,
                    onesignalBody ?: ""
                )
                else -> initApp(null)
            }
        }
    }

    private fun initApp(notificationUrl: String?, nGrade: String? = null) {
        println("XXXXX initApp")
        // The opener is called only once the bottom navigation has been built, so the section it
        // opens sits on top of the tab content.
        val doAfter: () -> Unit =
            NotificationSectionOpener(notificationUrl, this@MainActivity, nGrade)
        navigator?.navigateToImporter(object : IImporterDelegate {
            // Error and success are handled the same way: the importer is popped off the back
            // stack and navigation is built anyway, so a failed import still reaches the main
            // screen.
            override fun error() {
                println("XXXXX navigateToImporter error")
                supportFragmentManager.popBackStack()
                if (!fistFragmentAdd) {
                    prepareBottomNavigation(false,doAfter)
                    fistFragmentAdd = true
                }else{
                    prepareBottomNavigation(true,doAfter)
                }
            }

            override fun imported() {
                println("XXXXX navigateToImporter imported")
                supportFragmentManager.popBackStack()
                if (!fistFragmentAdd) {
                    prepareBottomNavigation(false,doAfter)
                    fistFragmentAdd = true
                }else{
                    prepareBottomNavigation(true,doAfter)
                }
            }
        })
    }

    fun prepareBottomNavigation(isFromSavedState:Boolean = false, doAfter: () -> Unit) {
        println("XXXXX prepareBottomNavigation")

        // observeOnce takes a single delivery of the sections. With none, the bar is hidden and
        // the dashboard is shown, and doAfter is not called; otherwise tabs are built and doAfter
        // runs last.
        BasicRepository.getBottomNavigationsSections().observeOnce({ bottomSections ->
            if (bottomSections.isNullOrEmpty()) {
                bottom_navigation.visible(false)
                navigator.navigateToDashboard()
            } else {
                bottom_navigation.visible(true)
                val colors = intArrayOf(
                    appContext.getETColor(R.color.navigationBarNonSelected),
                    appContext.getETColor(R.color.navigationBarSelected)
                )

                // Rows are matched in order: the unchecked row takes the first color and the
                // checked row takes the second.
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )
                val stateList = ColorStateList(states, colors)
                bottom_navigation.itemIconTintList = stateList
                bottom_navigation.itemTextColor = stateList
                bottom_navigation.itemBackgroundResource = R.color.navigationBarBackground

                // The menu and the fragment list are cleared together, so item ids and list
                // indices stay in step on a rebuild.
                bottom_navigation.menu.clear()
                fragments.clear()
                bottomSections.forEachIndexed { index, section ->
                    val fragmentNavigationItem =
                        SchemaHandlerUtils.getSectionFragment(section = section)
                    // Sections with no fragment get no menu item, so ids stay contiguous: if the
                    // second of three sections has no fragment, the remaining two get ids 1 and 2.
                    fragmentNavigationItem?.let {
                        val args =
                            fragmentNavigationItem.arguments ?: Bundle()
                        // Tab fragments are root screens, so each one is told not to show a back
                        // arrow in its toolbar.
                        args.putBoolean(
                            "TOOLBAR_DONT_SHOW_BACK", true
                        )
                        fragmentNavigationItem.arguments = args
                        fragments.add(fragmentNavigationItem)
                        val item = bottom_navigation.menu.add(
                            Menu.NONE,
                            fragments.size,
                            Menu.NONE,
                            section.title
                        )
                        item.apply {
                            icon = stateListTab(
                                section.iconUrl
                            )
                        }
                    }
                }
                bottom_navigation.setOnNavigationItemSelectedListener { item: MenuItem ->
                    selectedBottomNav = item.itemId - 1
                        if (fragments.size > selectedBottomNav) {
                            navigator.navigateToTabFragment(fragments[selectedBottomNav])
                            true
                        } else {
                            false
                        }
                    }
                // A restored index can exceed a now shorter section list; for example index 3 with
                // two tabs falls back to the first tab.
                if (selectedBottomNav >= fragments.size) selectedBottomNav = 0
                bottom_navigation?.menu?.findItem(selectedBottomNav + 1)?.itemId?.let { selectedMenuItem ->
                    bottom_navigation?.selectedItemId = selectedMenuItem
                    navigator.navigateToTabFragment(fragments[selectedBottomNav])
                }
                doAfter()
            }
        })
    }


    /**
     * StateListDrawable uses the first matching state, so the selected entry must be added before
     * the wildcard entry, which catches every other state. A null URL makes the selected icon use
     * the default asset.
     */
    private fun stateListTab(iconUrl: String?): StateListDrawable {
        val drawable = StateListDrawable()

        drawable.addState(
            intArrayOf(android.R.attr.state_selected),
            Icon(iconUrl ?: "assets://default").apply { state = IconStateType.ACTIVE }.drawable
        )

        drawable.addState(
            StateSet.WILD_CARD,
            Icon(iconUrl).drawable
        )

        return drawable
    }

    fun hideToolbar() {
        // The action bar is detached so menu and up handling stop as well; showToolbar attaches it
        // again.
        setSupportActionBar(null)
        findViewById<Toolbar>(R.id.toolbar)?.visible(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(
            "fistFragmentAdd",
            fistFragmentAdd
        )
        outState.putInt("tapbar_position", selectedBottomNav)
        super.onSaveInstanceState(outState)
    }

    fun showToolbar(
        color: Int = appContext.getETColor(R.color.toolbarDefaultBackgroundColor),
        title: String? = null,
        showBack: Boolean = false,
        textColor: Int = appContext.getETColor(R.color.toolbarDefaultTextColor)
    ) {
        // The toolbar is attached again first, because hideToolbar may have set it to null and the
        // calls below need a non-null supportActionBar.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(color)
        // A null title leaves the current toolbar title in place.
        title?.let {
            findViewById<Toolbar>(R.id.toolbar)?.title = title
        }
        findViewById<Toolbar>(R.id.toolbar)?.setTitleTextColor(textColor)
        findViewById<Toolbar>(R.id.toolbar)?.visible(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(showBack)
        supportActionBar!!.setDisplayShowHomeEnabled(showBack)
    }

    override fun onBackPressed() {
        // Only with an empty back stack does the first press show the exit hint instead of
        // leaving. After five seconds the flag resets and the hint shows again.
        if (supportFragmentManager.backStackEntryCount == 0 && !clickedOnce) {

            clickedOnce = true
            toast(getString(R.string.exit_app))

            GlobalScope.launch {
                delay(5000)// 5 sec delay
                clickedOnce = false
            }
        } else {
            // The top fragment can take over the back press by returning false; otherwise the
            // default handling pops the stack or finishes.
            if (navigator.getLastFragment()?.onBackPressed() == false)
                return
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // EasyPermissions handles the result and, when RC_NOTIFICATION is granted, calls the
        // annotated method again, which then finds the permission held and does nothing.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    @AfterPermissionGranted(RC_NOTIFICATION)
    fun requestNotificationPermission() {
        val perms = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.location_req_perm), RC_NOTIFICATION,
                *perms
            )
        }
    }

    private fun initAppFromNotification(title: String, msg: String) {
    }

    fun restartApp() {
        // The launch intent must exist, or the !! throws. The new task clears the old one before
        // this process is killed.
        with(baseContext.packageManager
            .getLaunchIntentForPackage(baseContext.packageName)!!) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Every branch, including the outer catch, returns true, so the caller always treats the link
     * as handled.
     */
    val onLinkClick: (host: String, linkType: Int) -> Boolean = { url, linkType ->
        try {
            when {
                url.startsWith("app:") -> {
                    try {
                        // Any URL that handleUrl does not take is parsed into a section, and its
                        // fragment is opened on top of the current screen.
                        if (!SchemaHandlerUtils.handleUrl(url, activity = this)) SchemaHandlerUtils.parseUrl(url)?.let {
                            SchemaHandlerUtils.getSectionFragment(url = it)
                                ?.let { it1 -> navigator?.navigateToFragment(it1) }
                        }
                    } catch (ex: Throwable) {
                        appContext.toast(appContext.getString(R.string.loading_page_fail))
                    }
                    true
                }
                url.startsWith("tel:") -> {
                    try {
                        url.substring(4).let {
                            val phoneNumber = it
                            val valueForUri = "app://phone?value=${phoneNumber}"
                            SchemaHandlerUtils.handleUrl(valueForUri, activity = this)
                        }
                        true
                    } catch (ex: Throwable) {
                        try {
                            appContext.toast(appContext.getString(R.string.invalid_number))
                            true
                        } catch (ex: Throwable) {
                            val message = appContext.getString(R.string.open_target_fail)
                            appContext.toast(message)
                            true
                        }
                    }
                }
                url.startsWith("mailto:") -> {
                    try {
                        val emailAddress = url.substring(7)
                        val valueForUri = "app://mail?value=$emailAddress"
                        SchemaHandlerUtils.handleUrl(valueForUri, activity = this)
                    } catch (ex: Exception) {
                        appContext.toast(appContext.getString(R.string.open_target_fail))
                    }
                    true
                }
                else -> {
                    SchemaHandlerUtils.handleUrl(
                        "app://web?value=" + url,
                        activity = this
                    )
                    true
                }
            }
        } catch (ex: Throwable) {
            val message = appContext.getString(R.string.open_target_fail)
            appContext.toast(message)
            true
        }
    }
}
