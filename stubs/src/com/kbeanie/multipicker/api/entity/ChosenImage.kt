// Stand-in for multipicker's ChosenImage (com.kbeanie.multipicker.api.entity), because the served
// multipicker is built on the pre-AndroidX support library: a picked image copied into the app's
// files, with a scaled-down thumbnail beside it.
package com.kbeanie.multipicker.api.entity

class ChosenImage(val originalPath: String, val thumbnailPath: String?, val width: Int, val height: Int)
