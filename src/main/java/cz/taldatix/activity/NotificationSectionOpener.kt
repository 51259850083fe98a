/*
 * A function object taking no arguments. With a non-null url, it parses the url and has the
 * activity's navigator open that section, passing jsonString along. With a null url it does
 * nothing.
 */
package cz.taldatix.activity

import cz.taldatix.navigation.NavigationController
import cz.taldatix.util.SchemaHandlerUtils

internal class NotificationSectionOpener(
    private val url: String?,
    private val activity: MainActivity,
    private val jsonString: String?
) :
    () -> Unit {
    override fun invoke() {
        url?.let {
            activity.navigator.navigateToSection(
                parsedUrl = SchemaHandlerUtils.parseUrl(url),
                jsonObj = jsonString)
        }
    }

}
