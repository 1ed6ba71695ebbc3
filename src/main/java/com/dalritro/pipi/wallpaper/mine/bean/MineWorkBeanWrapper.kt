/*
 * Pairs a work with a mutable flag that marks it for deletion.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

@Keep
data class MineWorkBeanWrapper(val mineWorkBean: MineWorkBean, var delete: Boolean = false)
