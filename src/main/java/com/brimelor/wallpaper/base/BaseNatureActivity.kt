/*
 * Generic base activity in which the ViewBinding (VB) and ViewModel (VM) types are read by
 * reflection from the subclass's declared superclass. Both are created lazily on first access.
 * onCreate requests portrait, sets the binding root as content, then runs initView, applies the
 * status bar and runs initData. Each time the window gains focus, the float view is shown through
 * AppContextHolder.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AppContextHolder
import unnamed.StringDecoder

abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {


    /**
     * Lazy initialization of [ViewBinding].
     */
    private val bindingLazy = lazy {
        // The concrete class must extend BaseNatureActivity directly with concrete type arguments;
        // with an intermediate subclass, genericSuperclass is a plain Class and this cast throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vbClass = type.actualTypeArguments[0] as Class<*>
        // Looks up a declared method by decoded name with one LayoutInflater parameter, invokes it
        // with this activity's layoutInflater and casts the result to VB.
        vbClass.getDeclaredMethod(StringDecoder.decode(""), LayoutInflater::class.java)
            .invoke(this, layoutInflater) as VB
    }

    /**
     * Lazy initialization of [ViewModel].
     */
    private val viewModelLazy = lazy {
        val type = javaClass.genericSuperclass as ParameterizedType
        // Index 1 is VM; NewInstanceFactory builds it through a no-argument constructor, so VM
        // needs one.
        val vmClass = type.actualTypeArguments[1] as Class<VM>
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }
   

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Portrait is requested on every API level except 26 (O); any exception from the
            // request is swallowed so onCreate continues.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (_: Exception) {
        }

        // The first access to the binding here triggers the reflective creation above.
        setContentView(getBinding().root)
        initView(savedInstanceState)
        // Runs after initView, so any state initView sets that the status bar getters read is
        // already in place.
        applyStatusBar()
        initData()

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Runs on every focus gain, so showFloatView can be called many times for one
            // activity.
            AppContextHolder.showFloatView(this)
        }
    }


    /**
     * Function to return the [ViewBinding].
     * @return ViewBinding
     */
    fun getBinding(): VB = bindingLazy.value

    /** [getBinding] as a property, the form the pages call. */
    val binding: VB @JvmName("bindingValue") get() = bindingLazy.value

    private var viewModelProvider: ViewModelProvider? = null
    /**
     * Unlike getViewModel, this uses the provider's default factory, creates the provider once and
     * can return any ViewModel class.
     */
    open fun <T : ViewModel> getViewModelOf(viewModelClass: Class<T>): T {
        if (viewModelProvider == null)
            viewModelProvider = ViewModelProvider(this)
        return viewModelProvider!!.get(viewModelClass)
    }

    /**
     * Function to return the [ViewModel].
     * @return ViewModel
     */
    fun getViewModel(): VM = viewModelLazy.value

    /** [getViewModel] as a property, the form the pages call. */
    val viewModel: VM @JvmName("viewModelValue") get() = viewModelLazy.value

    open fun getStatusBarColor(): Int = Color.TRANSPARENT
    open fun isStatusBarLightMode(): Boolean = true


    /**
     * Function to init views.
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Function to init data.
     */
    open fun initData() {}


    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

}
