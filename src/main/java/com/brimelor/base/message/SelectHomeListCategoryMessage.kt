/*
 * Data message pairing an optional model code with a required category code.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategoryMessage(val modelCode: String? = null, val categoryCode: String)
