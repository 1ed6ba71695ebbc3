/*
 * Player state codes: NONE is 0, then LOADING, READY and ERROR are 5, 6 and 7, so the values skip
 * 1 to 4.
 */
package unnamed;

/**
 * 播放器各种状态常量
 */
public class PlayerConstants {
    public static final boolean enabled = true;

    /**
     * 播放状态
     * 包含当前先步骤 {0,5,6,7}
     */
    public interface PlayerState {
        /**
         * 初始状态
         */
        int STATE_NONE = 0;

        /**
         * 加载中
         */
        int STATE_LOADING = 5;

        /**
         * 可播放状态
         */
        int STATE_READY = 6;

        /**
         * 异常状态
         */
        int STATE_ERROR = 7;
    }
}
