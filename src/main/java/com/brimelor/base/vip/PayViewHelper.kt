/*
 * Holds at most one pending order-check task for an activity and, each time an AppCompatActivity
 * host reaches ON_START, asks PayManager.checkOrder4Ali to check it. Depending on the result it
 * either drops the task or fires callback. The lifecycle observer is attached during construction,
 * and unregisterObserver both detaches it and drops the task. With a host that is not an
 * AppCompatActivity nothing is observed, so a stored task is never checked.
 */
package com.brimelor.base.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.base.vip.bean.CheckTask
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.OnSuccessListener
import unnamed.PayResultCallback
import unnamed.StringDecoder

class PayViewHelper(var activity: Activity) {

    var callback: OnSuccessListener? = null

    private var checkTask: CheckTask? = null

    /**
     * Lazy, so the same instance is passed to addObserver and removeObserver, and removal only
     * works with that identical object.
     */
    private val observer by lazy { StartObserver(this) }

    // Re-checks the pending task whenever the activity comes back to the foreground
    private class StartObserver(private val helper: PayViewHelper) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            Tag.log(StringDecoder.decode(""))
            helper.onActivityStart()
        }
    }

    init {
        registerObserver()
    }

    private fun registerObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    private fun onActivityStart() {
        val task = checkTask
        // Start events do nothing until updateCheckTask has stored a task.
        if (task != null) {
            Tag.log(StringDecoder.decode(""))
            PayManager.checkOrder4Ali(activity, task, object : PayResultCallback {
                override fun onSuccess(any: Any) {
                    // The callback value must be a Number, or the cast throws.
                    handleResult((any as Number).toInt())
                }

                private fun handleResult(result: Int) {
                    // 0 clears the task so later starts stop re-checking. 200 notifies callback
                    // but keeps the task, so the next ON_START checks again. Any other value
                    // leaves the task pending.
                    when (result) {
                        0 -> checkTask = null
                        200 -> callback?.onSuccess()
                    }
                }

                override fun onFailure(any: Any) {
                    handleFailure((any as Number).toInt())
                }

                private fun handleFailure(code: Int) {
                    // Every failure drops the task, whatever the code.
                    checkTask = null
                }
            })
        }
    }

    fun unregisterObserver() {
        checkTask = null
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    fun updateCheckTask(task: CheckTask) {
        checkTask = task
    }

}
