package cz.taldatix.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view of the SIS login page (fragment_login); LoginFragment sets its client and loads the page. */
class LiveWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
