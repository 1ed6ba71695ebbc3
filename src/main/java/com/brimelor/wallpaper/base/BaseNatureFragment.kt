/*
 * Base fragment that inflates a subclass-supplied binding, then runs initView and initData once
 * the view exists. Its own ViewModel is built lazily from the subclass's second type argument.
 * Helpers fetch ViewModels scoped to the fragment or the activity, and views found by id are
 * cached until the view is destroyed.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {

    // 使用lateinit var延迟初始化binding但不在onCreateView之前访问它
    private lateinit var binding: VB

    // 延迟初始化viewModel
    val viewModel: VM by lazy { createViewModel() }

    // 视图缓存，避免重复查找
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var activityViewModelProvider: ViewModelProvider? = null
    private var fragmentViewModelProvider: ViewModelProvider? = null

    // 抽象方法，用于初始化视图
    abstract fun initView()

    // 抽象方法，用于创建绑定对象
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 初始化binding对象
        val binding = createBinding(inflater, container)
        setBinding(binding)
        return binding.root
    }

    /**
     * Calls initView before initData, so data code can use views that initView has already
     * prepared.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化视图
        initView()
        // 初始化数据
        initData()
    }

    // 初始化数据的方法
    open fun initData() {}

    // 设置绑定对象
    fun setBinding(binding: VB) {
        this.binding = binding
    }

    fun getBinding(): VB {
        return binding
    }

    override fun onClick(v: View?) {
        // 默认实现
    }

    // 清理视图缓存
    override fun onDestroyView() {
        super.onDestroyView()
        // 清理视图缓存
        clearViewCache()
    }

    // 清理视图缓存的方法
    open fun clearViewCache() {
        // 清理视图缓存
        viewCache.clear()
    }

    // 获取缓存的视图
    open fun getCachedView(id: Int): View? {
        // Returns the cached view, or else searches the current view tree and caches a match; it
        // returns null, caching nothing, before the view exists or when the id is absent.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    open fun isClearCacheOnDestroy() = true

    open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = ViewModelProvider(requireActivity())
        }
        return activityViewModelProvider!!.get(modelClass)
    }

    open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!!.get(modelClass)
    }

    // 根据子类声明的第二个泛型参数创建ViewModel
    private fun createViewModel(): VM {
        // Works only when the concrete class directly extends this base with concrete types: for
        // example, HomeFragment : BaseNatureFragment<HomeBinding, HomeViewModel> yields
        // HomeViewModel at index 1. Otherwise a cast fails at runtime.
        val type = javaClass.genericSuperclass as ParameterizedType
        val cls = type.actualTypeArguments[1] as Class<VM>
        // Scoped to this fragment, so getFragmentViewModel with the same class returns this same
        // instance; NewInstanceFactory needs a public no-argument constructor.
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(cls)
    }
}
