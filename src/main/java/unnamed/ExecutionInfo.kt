package unnamed

/** What a making run is about: the material's id and its VIP flag (1 = VIP only). */
interface ExecutionInfo {
    fun getExecId(): String

    fun getExecVipFeatures(): Int
}
