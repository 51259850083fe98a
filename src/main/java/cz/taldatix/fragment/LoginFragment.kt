/*
 * Shows a non-cancelable login dialog that hosts a web view, fetches a login URL from
 * SisRepository, loads it, and watches the web view's navigation for a URL containing
 * "login_result". That URL is exchanged through SisRepository.loginJWT for a token, which is saved
 * in AppPrefs. The outcome goes to the parent fragment through ILoginDelegate: failedLogin on
 * cancel or on either request's error, and sucessfullLogin after the token step succeeds. The
 * dialog must be added with showDialog from a parent fragment's child manager, because the
 * delegate is looked up only as the parent fragment.
 */
package cz.taldatix.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.toast
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.network.vo.Status
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.network.JWTRes
import cz.taldatix.network.LoginRes
import cz.taldatix.repository.SisRepository
import cz.taldatix.view.LiveWebView

/**
 * Dialog that performs the login in a web view and stores the received JWT.
 */
class LoginFragment : DialogFragment() {

    companion object {
        /**
         * Guards against stacking dialogs: if a fragment tagged "dialog_login" is already
         * attached, no second dialog is shown, so repeated taps open only one.
         */
        fun showDialog(childFragmentManager: FragmentManager) {
            val ft = childFragmentManager.beginTransaction()
            val prev = childFragmentManager.findFragmentByTag("dialog_login")
            if (prev != null) {
                return
            }
            val newFragment = LoginFragment()
            newFragment.show(ft, "dialog_login")
        }
    }

    /**
     * Resolved on each access rather than stored; it is null when the parent fragment is absent or
     * does not implement ILoginDelegate, and every callback is then silently skipped.
     */
    val delegate: ILoginDelegate?
        get() = parentFragment as? ILoginDelegate

    /**
     * Wires the web view's URL interception first, then starts the login request. Clearing and
     * flushing cookies makes the web page start without an earlier session.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.fragment_login, null)
        setWebview(view)
        loadData(view)
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        builder.setView(view)
            .setCancelable(false)
            .setNegativeButton(appContext.getString(R.string.cancel)) { dialog, id ->
                delegate?.failedLogin()
                dialog?.dismiss()
            }
        return builder.create()
    }

    fun loadData(view: View) {
        val layoutParams = view.findViewById<LiveWebView>(R.id.webView).layoutParams
        // Sizes the web view to 90% of the screen height; for example, a 2000 px tall display
        // gives 2000 * 0.9 = 1800 px.
        layoutParams.height = (appContext.resources.displayMetrics.heightPixels * 0.9).toInt()
        view.findViewById<LiveWebView>(R.id.webView).layoutParams = layoutParams
        val data = SisRepository.login()
        // The observer is bound to the fragment's lifecycle, so updates stop once the dialog
        // fragment is destroyed.
        data?.observe(this, Observer {
            val layout = view.findViewById<FrameLayout>(R.id.loadingFrameLayout)
            // The loading overlay is visible only while the status is LOADING and hidden on every
            // other status.
            visible(layout, it.status == Status.LOADING)
            when (it.status) {
                Status.LOADING -> {
                }
                Status.ERROR -> {
                    delegate?.failedLogin()
                    dialog?.dismiss()
                }
                Status.SUCCESS -> {
                    // On success, the returned object is cast to LoginRes. A null url leaves the
                    // web view blank without dismissing.
                    it.data?.let { loginRes ->
                        loginRes as LoginRes
                        loginRes.url?.let { url ->
                            view.findViewById<LiveWebView>(R.id.webView)?.loadUrl(url)
                        }
                    }
                }
                else -> {}
            }

        })
    }

    fun setWebview(view: View) {
        view.findViewById<LiveWebView>(R.id.webView)?.apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                        webView: WebView?,
                        request: WebResourceRequest?
                ): Boolean {
                    // Only navigations whose URL contains "login_result" are intercepted. The full
                    // URL string is passed to loginJWT, and returning true keeps the web view from
                    // loading that page itself.
                    if (request?.url.toString().contains("login_result")) {
                        val data = SisRepository.loginJWT((request?.url ?: null).toString())
                        data.observe(this@LoginFragment, Observer {
                            when (it.status) {
                                Status.LOADING -> {
                                }
                                Status.ERROR -> {
                                    delegate?.failedLogin()
                                    this@LoginFragment.dialog?.dismiss()
                                }
                                Status.SUCCESS -> {
                                    // The token is stored only when jwt is non-null, but the
                                    // success toast, callback and dismissal run either way.
                                    it.data?.let { loginRes ->
                                        loginRes as JWTRes
                                        loginRes.jwt?.let {
                                            AppPrefs.setJWT(it)
                                        }
                                    }
                                    appContext.toast(appContext.getString(R.string.successful_login))
                                    delegate?.sucessfullLogin()
                                    this@LoginFragment.dialog?.dismiss()
                                }
                                else -> {}
                            }
                        })
                        return true
                    }
                    return super.shouldOverrideUrlLoading(webView, request)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }
            }
        }
    }
}
