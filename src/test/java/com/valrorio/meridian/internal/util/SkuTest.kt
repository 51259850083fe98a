package com.valrorio.meridian.internal.util

import org.junit.Assert.assertFalse
import org.junit.Test

class SkuTest {
    @Test
    fun theLicenceGrantsNoTags() {
        assertFalse(Sku.getShared().showTags())
    }
}
