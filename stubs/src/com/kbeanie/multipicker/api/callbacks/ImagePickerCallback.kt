// Stand-in for multipicker's picker callbacks (com.kbeanie.multipicker.api.callbacks), because the
// only multipicker Maven Central serves (1.1.31) is built on the pre-AndroidX support library and
// cannot pick for an androidx Fragment.
package com.kbeanie.multipicker.api.callbacks

import com.kbeanie.multipicker.api.entity.ChosenImage

interface PickerCallback {
    fun onError(errorText: String?)
}

interface ImagePickerCallback : PickerCallback {
    fun onImagesChosen(images: MutableList<ChosenImage>?)
}
