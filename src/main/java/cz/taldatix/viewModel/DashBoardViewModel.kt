/*
 * Exposes BasicRepository's dashboard sections, requested once on first access and reused
 * afterwards.
 */
package cz.taldatix.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import cz.taldatix.model.Section
import cz.taldatix.repository.BasicRepository

class DashBoardViewModel : ViewModel() {
    val dashboardSections: LiveData<List<Section>> by lazy { BasicRepository.getDashboardSections() }
}
