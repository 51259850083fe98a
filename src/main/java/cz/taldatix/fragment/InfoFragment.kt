/*
 * Shows the signed-in student's details as a list of dynamic widgets, loaded from SisRepository.
 * loadData observes the repository result once until it finishes and shows a spinner while
 * loading. It then shows the data or a "no data" list, and on an authorization error it replaces
 * that list with a not-logged-in screen and opens the login dialog. Each screen builds a fresh
 * widget model and hands it to the adapter, appending a test-user input in test builds. A
 * successful login reloads, and logout clears stored credentials and the local database before
 * showing the not-logged-in screen.
 */
package cz.taldatix.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity

import androidx.lifecycle.Observer

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.network.vo.observeOnceWhenFinished
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IEditTextDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.NoDataWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.data.getDbSis
import cz.taldatix.network.Student
import cz.taldatix.repository.SisRepository

class InfoFragment : BaseWidgetFragment(), ILoginDelegate {

    /**
     * At construction newInstance has not yet attached arguments, so this normally yields "Info";
     * onCreate reads the real title.
     */
    override var title: String? = arguments?.getString(TITLE) ?: "Info"
        set(value) {
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are attached by now, so a title passed to newInstance replaces the fallback.
        title = arguments?.getString(TITLE) ?: "Info"
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val TITLE = "TITLE"
        /**
         * Keeping the title in the arguments bundle means it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(title: String): InfoFragment {
            val fragment = InfoFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun loadData() {
        // A null result means nothing is observed and the current list stays unchanged.
        val data = SisRepository.info()
        if (data != null) {
            data?.observeOnceWhenFinished(viewLifecycleOwner, Observer {


                if (it.status == Status.LOADING) {
                    showLoading()
                } else {
                    hideLoading()

                    // Data is shown whenever it is present, even with an error status, and missing
                    // data falls back to the retry widget.
                    if (it.data != null) {
                        showData(it.data!!)
                    } else {
                        showNoData()
                    }

                    // Runs after showData or showNoData, so on an authorization error the
                    // not-logged-in screen overwrites that list before the login dialog opens.
                    if (it.status == Status.ERROR_AUTHORIZATION) {
                        showNoAuthData()
                        LoginFragment.showDialog(childFragmentManager)
                    }
                }
            })
        }
    }

    /**
     * Both the text and the login button only rerun loadData, which opens the login dialog again
     * if authorization still fails.
     */
    fun showNoAuthData() {
        val dynamicWidgetListModel = MyDynamicWidgetListModel()

        val tw = TextWidget()
        tw.gravity = Gravity.CENTER
        tw.text = getString(R.string.not_logged_in)
        tw.setOnClickListener {
            loadData()
        }

        dynamicWidgetListModel.add(tw)

        val bw = ButtonWidget()
        bw.gravity = Gravity.CENTER
        bw.setTextColor(R.color.white)
        bw.backgroundButtonColorRes = R.color.colorAccent
        bw.text = appContext.getString(R.string.login)
        bw.setOnClickListener {
            loadData()
        }

        dynamicWidgetListModel.add(bw)

        addTestInput(dynamicWidgetListModel)
        adapter?.updateData(dynamicWidgetListModel)
    }

    fun showNoData() {
        val dynamicWidgetListModel = MyDynamicWidgetListModel()

        val noData = NoDataWidget()
        noData.text = appContext.getString(R.string.data_not_loaded)
        noData.setOnClickListener {
            loadData()
        }

        dynamicWidgetListModel.add(noData)

        addTestInput(dynamicWidgetListModel)
        adapter?.updateData(dynamicWidgetListModel)
    }


    fun showData(data: Student) {




        val dynamicWidgetListModel = MyDynamicWidgetListModel()

        val tw = TextWidget()
        tw.typeface = Typeface.BOLD
        tw.text = appContext.getString(R.string.user)
        tw.paddingBottomPx = 4.getDp()
        dynamicWidgetListModel.add(tw)


        val tw2 = TextWidget()
        tw2.paddingTopPx = 0.getDp()
        tw2.paddingLeftPx = 24.getDp()
        // Null parts become empty, so titul empty, jmeno "A", prijmeni "B", titulZa null gives "A
        // B " with a trailing space.
        val text = "${if(data.titul.isNullOrEmpty()) "" else data.titul + " "}${data.jmeno ?: ""} ${data.prijmeni ?: ""} ${data.titulZa ?: ""}"
        tw2.text = text
        dynamicWidgetListModel.add(tw2)
        // The e-mail heading and value are added only when mail is non-null.
        data.mail?.let {
            val tw = TextWidget()
            tw.typeface = Typeface.BOLD
            tw.text = appContext.getString(R.string.e_mail)
            tw.paddingBottomPx = 4.getDp()
            dynamicWidgetListModel.add(tw)

            val tw2 = TextWidget()
            tw2.paddingTopPx = 0.getDp()
            tw2.paddingLeftPx = 24.getDp()
            tw2.text = data.mail ?: ""
            dynamicWidgetListModel.add(tw2)


        }




        val bw = ButtonWidget()
        bw.text = appContext.getString(R.string.logout)
        bw.gravity = Gravity.CENTER
        bw.setTextColor(R.color.white)
        bw.backgroundButtonColorRes = R.color.colorAccent
        bw.setOnClickListener {

                // Clearing the JWT and test user before the database means the next load has no
                // credentials and reports an authorization error.
                AppPrefs.JWT = null
                AppPrefs.testUser = ""

            // If getDbSis returns null, no database cleanup happens but the screen still switches.
            getDbSis(bw)?.cleanAll()

            showNoAuthData()
        }

        dynamicWidgetListModel.add(bw)

        addTestInput(dynamicWidgetListModel)
        adapter?.updateData(dynamicWidgetListModel)
    }


    /**
     * In test builds every edit is saved straight to AppPrefs.testUser, whatever the valid flag
     * says.
     */
    fun addTestInput(dynamicWidgetListModel: MyDynamicWidgetListModel) {
        if (resources.getBoolean(R.bool.isTestUser)) {
            val testUserInput = EditTextWidget("testUser")
            testUserInput.hint = "test uzivatel"
            testUserInput.textValue = AppPrefs.testUser
            testUserInput.textChangedDelegate = object : IEditTextDelegate {
                override fun afterTextChanged(textNew: String, valid: Boolean) {
                    AppPrefs.testUser = textNew
                }
            }
            dynamicWidgetListModel.add(testUserInput)
        }
    }
    override fun sucessfullLogin() {
        loadData()
    }

    /**
     * A failed login leaves the current screen as it is.
     */
    override fun failedLogin() {
    }
}
