package unnamed

import com.alibaba.android.arouter.launcher.ARouter

/** Opens the "nature" home page of the star module (its ARouter route). */
object HomeRouter {
    private const val NATURE_MAIN_PAGE = "/nature/NatureNice1410145StarMainPage"

    fun navigate() {
        ARouter.getInstance().build(NATURE_MAIN_PAGE).navigation()
    }
}
