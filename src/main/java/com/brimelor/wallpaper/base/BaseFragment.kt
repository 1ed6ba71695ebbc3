/*
 * Base class for fragments: it inflates getLayoutId() and keeps a per-instance viewCreated flag.
 * lazyLoad, onFirstVisible and initData run only on the first onViewCreated, while initView and
 * initListener run each time a view is created. isUserVisible is a plain flag that callers set.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

abstract class BaseFragment : Fragment() {
    /**
     * No lifecycle callback here changes this; only setUserVisible does.
     */
    private var isUserVisible: Boolean = false
    private var viewCreated: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutId()
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework, not here.
        val view = LayoutInflater.from(context).inflate(layoutId, container, false)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewCreated lives on the fragment instance, not the view, so when the view is recreated
        // (e.g. on return from the back stack), lazyLoad, onFirstVisible and initData are skipped.
        if (!viewCreated) {
            lazyLoad()
        }

        initView()
        initListener()

        if (!viewCreated) {
            onFirstVisible()
            initData()
        }

        // Set only after both checks, so both see the same first-time state; calling
        // setViewCreated(false) makes the next onViewCreated run the first-time hooks again.
        viewCreated = true
    }

    open fun initView() {}
    open fun initListener() {}
    open fun initData() {}

    /**
     * 仅在视图首次创建时调用。
     */
    open fun onFirstVisible() {}


    abstract fun getLayoutId(): Int

    open fun logClassName() {
        // Passes the subclass's simple name, after a decoded prefix, to Tag.logAndToast.
        Tag.logAndToast(StringDecoder.decode("") + javaClass.simpleName)
    }


    open fun onExtra() {}

    /** Called when the fragment's tab is selected. */
    open fun onSelected() {}

    /**
     * 获取用户可见标记。
     *
     * @return 用户可见标记。
     */
    fun isUserVisible(): Boolean {
        return isUserVisible
    }

    /**
     * 设置用户可见标记。
     *
     * @param userVisible 用户可见标记。
     */

    fun setUserVisible(userVisible: Boolean) {
        isUserVisible = userVisible
    }

    /**
     * 获取视图是否已创建的状态。
     *
     * @return 如果视图已创建则返回 true；否则返回 false。
     */
    fun isViewCreated(): Boolean {
        return viewCreated
    }

    /**
     * 设置视图创建状态。
     *
     * @param viewCreated 设置为 true 表示视图已创建；设置为 false 表示视图未创建。
     */
    fun setViewCreated(viewCreated: Boolean) {
        this.viewCreated = viewCreated
    }

    open fun lazyLoad() {
    }

    open fun initObserver() {
    }
}
