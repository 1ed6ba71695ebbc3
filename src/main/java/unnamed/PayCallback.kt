/*
 * Reports a payment's outcome: success, or failure with its scene.
 */
package unnamed

import com.brimelor.base.vip.PayFailScene

interface PayCallback {
    fun onSuccess()

    fun onFail(failScene: PayFailScene)
}
