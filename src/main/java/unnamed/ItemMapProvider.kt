package unnamed

/**
 * 播放列表适配器：position -> 播放项，以及播放时回调的当前项钩子
 */
interface ItemMapProvider {
    val itemMap: HashMap<Int, PlayItem>

    /** 当前要播放的 position */
    fun currentIndex(): Int

    /** 开始播放当前项前，复位其它项 */
    fun clearCurrent()

    /** 播放器就绪，当前项开始播放 */
    fun onPlayerReady()
}
