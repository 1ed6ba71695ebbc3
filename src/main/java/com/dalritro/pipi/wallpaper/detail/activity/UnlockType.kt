package com.dalritro.pipi.wallpaper.detail.activity

import unnamed.ExecutionInfo
import unnamed.StringDecoder

/** How a making run was unlocked, as the making events report it ([des]). */
enum class UnlockType(val des: String) {
    AD(StringDecoder.decode("")),
    VIP(StringDecoder.decode(""))
}

/** VIP-only material (VIP flag 1) is unlocked by VIP, any other by an ad. */
fun ExecutionInfo.unlockType(): UnlockType = if (getExecVipFeatures() == 1) UnlockType.VIP else UnlockType.AD
