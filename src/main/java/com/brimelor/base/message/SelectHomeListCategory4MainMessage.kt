/*
 * Data message carrying a single mutable category code string.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategory4MainMessage(var categoryCode: String)
