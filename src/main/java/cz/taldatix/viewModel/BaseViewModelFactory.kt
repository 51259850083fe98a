/*
 * Builds any requested ViewModel by calling creator and unchecked-casting its result, ignoring
 * modelClass.
 */
package cz.taldatix.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<T>(val creator: () -> T) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>) = creator() as VM
}
