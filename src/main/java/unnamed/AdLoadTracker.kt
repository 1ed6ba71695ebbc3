/*
 * Process-wide counters that only the two track calls can raise; nothing here resets them.
 */
package unnamed

/** 广告加载次数/失败次数记录（新人礼包弹框） */
object AdLoadTracker {
    var loadCount = 0
        private set
    var failCount = 0
        private set

    fun trackLoad() {
        loadCount++
    }

    fun trackFail() {
        failCount++
    }
}
