package cz.taldatix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import cz.jalmevel.et_importer.data.PreparatorRepository
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETDrawable
import cz.taldatix.AppPrefs
import cz.taldatix.Config
import cz.taldatix.R
import cz.taldatix.activity.MainActivity
import cz.taldatix.data.ImporterRepository
import cz.taldatix.model.PreparatorResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImporterFragment : BaseFragment() {
    private var delegate: IImporterDelegate? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_demo, container, false)
    }


    fun getDelegate(): IImporterDelegate? {
        return delegate
    }

    fun setDelegate(delegate: IImporterDelegate?) {
        this.delegate = delegate
    }


    override fun prepareNavigation(activity: FragmentActivity) {
        val mainActivity = activity as? MainActivity
        mainActivity?.hideToolbar()
        view!!.findViewById<ImageView>(R.id.bottomImageView).setImageDrawable(getETDrawable(appContext, R.drawable.uk_logo))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        import()
    }

    private fun import() {
        mainActivity?.showLoading()

        val xmlUrlDefaultLocaleBased = if (AppPrefs.getAppLanguage(appContext) == "cs") Config.importerUrl else Config.importerUrlEN
        val xmlUrlToLoad = if (resources.getBoolean(R.bool.isTestUser) && AppPrefs.debugXmlUrl != "DEFAULT") AppPrefs.debugXmlUrl else xmlUrlDefaultLocaleBased

        val repository: PreparatorRepository<PreparatorResponse> = ImporterRepository()
        repository.importCustomUrl(xmlUrlToLoad, requireActivity(), doAfter = { code, message ->

            if (code != null || !message.isNullOrBlank()) {
                delegate?.error()
                mainActivity?.hideLoading()
            }


        }, onSuccess = {

            GlobalScope.launch(Dispatchers.Main) {

                delegate?.imported()
                mainActivity?.hideLoading()
            }
        })
    }
}
