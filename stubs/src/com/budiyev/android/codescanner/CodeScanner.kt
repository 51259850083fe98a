/*
 * Stand-in for com.budiyev.android.codescanner.CodeScanner (library code-scanner), because it is
 * not served. There is no camera here: it keeps the decode callback and whether the preview runs;
 * no code is ever decoded.
 */
package com.budiyev.android.codescanner

import android.content.Context

fun interface DecodeCallback {
    fun onDecoded(result: String)
}

class CodeScanner(val context: Context, val scannerView: CodeScannerView) {

    private var decodeCallback: DecodeCallback? = null
    private var previewActive = false

    fun setDecodeCallback(callback: DecodeCallback?) {
        decodeCallback = callback
    }

    fun startPreview() {
        previewActive = true
    }

    fun releaseResources() {
        previewActive = false
    }
}
