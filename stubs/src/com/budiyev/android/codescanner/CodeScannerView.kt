/*
 * Stand-in for com.budiyev.android.codescanner.CodeScannerView (library code-scanner), because it
 * is not served. The frame a camera preview would fill; it draws nothing itself.
 */
package com.budiyev.android.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
