// Part of the multipicker stand-in (the served multipicker is built on the pre-AndroidX support
// library): the FileProvider that shares the camera's output file, declared in the app manifest.
package com.kbeanie.multipicker.utils

import androidx.core.content.FileProvider

class AMPFileProvider : FileProvider()
