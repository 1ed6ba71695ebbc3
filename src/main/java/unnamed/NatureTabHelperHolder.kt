package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureTabHelper

/** Finds the star module's [INatureTabHelper] (an ARouter service), if one is registered. */
object NatureTabHelperHolder {
    fun getHelper(): INatureTabHelper? = ARouter.getInstance().navigation(INatureTabHelper::class.java)
}
