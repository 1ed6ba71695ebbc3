/*
 * Adds property-style and method-style access to the parent's container view, plus a slot for a
 * close listener.
 */
package unnamed

import android.view.ViewGroup

/** 信息流广告容器（页面内嵌的广告位）：与 AdContainer2 相同，另可按 view 属性或 bindContainer 绑定视图。 */
open class AdContainer : AdContainer2() {
    /**
     * Both the getter and the setter go through AdContainer2's single field, so view,
     * bindContainer and the parent's setters all share one slot.
     */
    var view: ViewGroup?
        get() = getContainerView()
        set(value) {
            setContainerView(value)
        }

    fun bindContainer(view: ViewGroup?) {
        setContainerView(view)
    }

    /** 加载好的广告展示后关闭时告知的回调（setAdCallback 同 setCloseListener） */
    var closeListener: AdListener2? = null

    fun setAdCallback(listener: AdListener2?) {
        closeListener = listener
    }
}
