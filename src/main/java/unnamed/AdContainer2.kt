/*
 * Keeps one nullable ViewGroup: every setter-style method here overwrites the same field, and
 * every getter returns it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

/** 广告容器：承载广告视图的 ViewGroup，AdLoader2 加载前隐藏、加载成功后显示。 */
open class AdContainer2 : AdParams() {
    override fun copy(): AdContainer2 = super.copy() as AdContainer2

    private var containerView: ViewGroup? = null

    val viewGroup: ViewGroup?
        get() = containerView

    fun getContainerView(): ViewGroup? = containerView

    fun getAdView(): ViewGroup? = containerView

    fun setContainerView(view: ViewGroup?) {
        containerView = view
    }

    fun bindView(view: ViewGroup?) {
        containerView = view
    }

    fun setContainer(view: ViewGroup?) {
        containerView = view
    }

    fun addView(view: View) {
        // Does nothing while no container is bound, because of the safe call.
        containerView?.addView(view)
    }
}
