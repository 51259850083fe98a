package cz.jalmevel.et_kutils.defects

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the defect being edited and the positions the pickers deliver for it. */
class DefectViewModel : ViewModel() {
    var defect = Defect()
    val position = MutableLiveData<Location>()
    val xyPosition = MutableLiveData<MapBoxPosition>()
}
