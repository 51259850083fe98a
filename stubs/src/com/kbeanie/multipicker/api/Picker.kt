// Stand-in for multipicker's Picker request codes (com.kbeanie.multipicker.api.Picker), because the
// served multipicker is built on the pre-AndroidX support library.
package com.kbeanie.multipicker.api

object Picker {
    const val PICK_IMAGE_DEVICE = 3111
    const val PICK_IMAGE_CAMERA = 4222
}
