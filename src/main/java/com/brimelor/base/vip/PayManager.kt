/*
 * Runs VIP purchases from one object: startPay routes a PayRequest either to the common purchase
 * flow or, for products whose commodityProperty matches the sign marker, to a dispatch on
 * signType. The common flow starts a purchase on the request's activity and records tracking
 * events. On success it schedules a delayed user-info reload on a main-looper handler and shows a
 * success popup; on failure it can offer one retry through a popup. The sign flow only places the
 * order and hands a CheckTask to the request's helper, which checkOrder4Ali later verifies with
 * the server. releaseHandler clears any reload still pending.
 */
package com.brimelor.base.vip

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.vip.bean.CheckOrderBean
import com.brimelor.base.vip.bean.CheckTask
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.base.vip.dialog.PayFailedDialog
import com.brimelor.base.vip.dialog.PaySuccessfulDialog
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType
import com.yao.guang.base.services.function.FunctionInnerBuy
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApiModels
import unnamed.AppContext
import unnamed.AppSessionManager
import unnamed.CommonCallback
import unnamed.EventTracker5
import unnamed.HttpRequest
import unnamed.PayRequest
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 支付管理單例：查詢商品、發起支付及校驗訂單。
 */
object PayManager {

    /**
     * 支付成功後延遲刷新用戶信息
     */
    private val postLoginHandler: Handler by lazy {
        // Bound to the main looper, so the reload runs on the main thread whichever thread sends
        // the message. The message's what value is ignored, so any message triggers a reload.
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                AppSessionManager.loadUserInfo()
            }
        }
    }

    /**
     * 發起支付
     */
    fun startPay(payTask: PayRequest) {
        // Logs a fixed prefix followed by the description of the chosen pay type.
        Tag.logWithTag(StringDecoder.decode("") + payTask.payType.des)
        
        // 1. 校驗前置條件
        if (!canPay(payTask)) return
        
        // 2. 上報支付開始
        reportPayStart()

        // 3. 判斷產品類型分發邏輯
        if (!isSignProduct(payTask.product)) {
            // 普通商品，直接進入支付流程
            execCommonPayTask(payTask)
        } else {
            // 簽約類商品，分別執行對應支付流程
            dispatchPay(payTask)
        }
    }

    /**
     * 支付前置校驗，目前總是通過
     */
    private fun canPay(payTask: PayRequest): Boolean {
        return true
    }

    /**
     * 獲取支付產品列表 (僅查詢產品)
     */
    fun getProductList(onFailed: () -> Unit = {}, onResult: (ArrayList<VipProductBean>) -> Unit = {}) {
        val jsonObject = JSONObject()
        // The request body carries whether the target package is installed, and the server replies
        // with the product list.
        jsonObject.put(StringDecoder.decode(""), PayManager.isTargetAppInstalled())
        HttpRequest().query(jsonObject, object : ApiModels.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A missing json or field falls back to an empty string, which parses to no list,
                // so onFailed runs rather than onResult.
                val str: String = json?.optString(StringDecoder.decode("")) ?: ""
                val listType = GsonUtils.getListType(VipProductBean::class.java)
                val productBeans = GsonUtils.fromJson<ArrayList<VipProductBean>>(str, listType)
                productBeans?.let {
                    onResult(it)
                } ?: onFailed()
            }

            // Both callbacks default to no-ops, so a caller that passes nothing gets no failure
            // signal.
            override fun onFailure(json: JSONObject?) {
                onFailed()
            }
        })
    }

    /**
     * 判斷是否為自動續費產品
     */
    fun isSignProduct(vipProductBean: VipProductBean): Boolean {
        // Plain string equality; a null commodityProperty never matches, so such a product goes to
        // the common flow.
        return vipProductBean.commodityProperty == StringDecoder.decode("")
    }

    /**
     * 分發簽約商品的支付方式
     */
    private fun dispatchPay(payTask: PayRequest) {
        val vipProductBean = payTask.product
        // signType 1 uses the sign purchase with any pay type, and signType 2 only works with ALI.
        // Any other combination, for example 2 with a different pay type, shows a toast, starts no
        // purchase and never calls the request's listener.
        when {
            vipProductBean.signType == 1 -> {
                execSignPay(payTask)
            }
            vipProductBean.signType == 2 && payTask.payType == PayType.ALI -> {
                execAliPay(payTask)
            }
            else -> ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * 處理支付寶簽約購買，走普通支付流程
     */
    private fun execAliPay(payTask: PayRequest) {
        execCommonPayTask(payTask)
    }

    /**
     * 處理簽約購買，下單結果交由 PayViewHelper 校驗
     */
    private fun execSignPay(payTask: PayRequest) {
        // A null baseBean or goods name becomes an empty string, so the tracking event always gets
        // non-null fields.
        val sexType = AppSessionManager.gender.code
        val lastRun = payTask.baseBean
        val runId = lastRun?.execId ?: ""
        val source = payTask.source
        val des = payTask.product.showGoodsName ?: ""
        val bean = payTask.baseBean
        val cls = bean?.extName ?: ""
        val rCode = payTask.requestCode
        EventTracker5.trackEvent(StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                eventCode = StringDecoder.decode(""), eventName = StringDecoder.decode(""), eventDesc = StringDecoder.decode(""), eventCategory = StringDecoder.decode(""),
                sexType = sexType, lastRunId = runId, source = source, className = cls,
                productName = des, requestCode = rCode
            )
        )
        
        val payParams = buildPayParams(payTask)
        // If no inner-buy function is available, the safe call does nothing at all. On success the
        // order is stored on the helper as a CheckTask for later verification, with no dialog and
        // no listener call. An error is only logged.
        AppContext.getInnerBuyFunction()?.purchase(payParams, { info ->
            Tag.logWithTag(StringDecoder.decode("") + info.orderNo)
            payTask.helper?.updateCheckTask(CheckTask(payTask, info))
        }, { err ->
            Tag.logWithTag(StringDecoder.decode(""))
        })
    }

    /**
     * 優先取首個折扣項的實際商品 ID，否則取展示商品 ID
     */
    private fun resolveGoodsId(vipProductBean: VipProductBean): String? {
        // Example: a discountList whose first entry has actualGoodsId "x" yields "x". A null or
        // empty list yields showGoodsId, which may itself be null.
        return if (vipProductBean.discountList != null && vipProductBean.discountList!!.size > 0) {
            vipProductBean.discountList!![0].actualGoodsId
        } else {
            vipProductBean.showGoodsId
        }
    }

    /**
     * 構建支付參數
     */
    private fun buildPayParams(payTask: PayRequest): FunctionInnerBuy.BuyParams {
        val buyParams = FunctionInnerBuy.BuyParams()
        buyParams.goodsId = resolveGoodsId(payTask.product)
        // Each purchase is for exactly one unit.
        buyParams.count = 1
        return buyParams
    }

    /**
     * 普通支付流程：下單，成功後彈出成功彈窗，失敗時按需彈出重試彈窗
     */
    private fun execCommonPayTask(payTask: PayRequest) {
        val payCallback = payTask.listener
        val product = payTask.product
        val activity = payTask.activity
        val payType: PayType = payTask.payType
        // Read once before launching, so the retry decision uses the value at the time of this
        // attempt.
        val enabled: Boolean = payTask.isEnabled
        val sexType = AppSessionManager.gender.code
        val lastRun = payTask.baseBean
        val runId = lastRun?.execId ?: ""
        val source = payTask.source
        val des = payType.des
        val des2 = product.showGoodsName ?: ""
        val bean = payTask.baseBean
        val cls = bean?.extName ?: ""
        val rCode = payTask.requestCode
        EventTracker5.trackEvent(StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                eventCode = StringDecoder.decode(""), eventName = StringDecoder.decode(""), eventDesc = StringDecoder.decode(""), eventCategory = StringDecoder.decode(""),
                sexType = sexType, lastRunId = runId, source = source, payTypeDesc = des, className = cls,
                productName = des2, requestCode = rCode
            )
        )

        val payParams = buildPayParams(payTask)
        // If getInnerBuyFunction returns null, no purchase starts and the listener is never
        // notified.
        AppContext.getInnerBuyFunction()?.startPurchase(activity, payType.code, payParams, { info ->
             val sexType1 = AppSessionManager.gender.code
             val lastObj1 = payTask.baseBean
             val lastRun1 = lastObj1?.execId ?: ""
             val source1 = payTask.source
             val des1 = payTask.payType.des
             val des21 = payTask.product.showGoodsName ?: ""
             val bean21 = payTask.baseBean
             val cls1 = bean21?.extName ?: ""
             val rCode1 = payTask.requestCode
             EventTracker5.trackEvent(StringDecoder.decode(""),
                 EventTracker5.buildEventJson(
                     eventCode = StringDecoder.decode(""), eventName = StringDecoder.decode(""), eventCategory = StringDecoder.decode(""),
                     sexType = sexType1, lastRunId = lastRun1, source = source1, payTypeDesc = des1, className = cls1,
                     productName = des21, requestCode = rCode1
                 )
             )

            Tag.logWithTag(StringDecoder.decode("") + info.orderNo)
            // Requests a user-info reload after 1000 ms; releaseHandler can cancel it before it
            // runs.
            postLoginHandler.sendEmptyMessageDelayed(4096, 1000L)
            // The listener's onSuccess fires only after the user closes the success popup, not as
            // soon as the purchase succeeds.
            showPaySuccessDialog(payTask) { payCallback?.onSuccess() }
        }, { error ->
            if (enabled) {
                // Choosing retry (1) clears isEnabled and reruns the whole flow, including a new
                // start event and a new purchase. A second failure then takes the toast branch, so
                // each request gets at most one retry. Closing (0) reports an UNKNOWN failure.
                showPayFailedDialog(payTask) { op ->
                    when (op) {
                        0 -> {
                            payCallback?.onFail(PayFailScene.UNKNOWN)
                        }
                        1 -> {
                            payTask.isEnabled = false
                            execCommonPayTask(payTask)
                        }
                    }
                }
            } else {
                 // The toast shows the error's message after a fixed prefix, and the listener is
                 // told the failure is UNKNOWN.
                 ToastUtils.showShort(StringDecoder.decode("") + error.message)
                 payCallback?.onFail(PayFailScene.UNKNOWN)
            }
        })
    }

    /**
     * 上報支付開始
     */
    private fun reportPayStart() {
        // The report does not block payment: both callbacks are empty and the result is ignored.
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
        jsonObject.put(StringDecoder.decode(""), 1)
        
        HttpRequest().post(jsonObject, object : ApiModels.JsonCallback {
            
            override fun onSuccess(json: JSONObject?) {
            }

            override fun onFailure(json: JSONObject?) {
            }
        })
    }

    fun isTargetAppInstalled(): Boolean {
        // AppUtils.isAppInstalled checks whether that package is present on the device.
        return AppUtils.isAppInstalled(StringDecoder.decode(""))
    }

    /**
     * 構建支付失敗彈窗，回調參數：0 關閉，1 重試
     */
    private fun showPayFailedDialog(payTask: PayRequest, callback: (Int) -> Unit) {
        // Back presses do not dismiss the popup, so the user leaves through the dialog's own close
        // or retain actions, which map to 0 and 1.
        XPopup.Builder(payTask.activity)
            .dismissOnBackPressed(false)
            .asCustom(PayFailedDialog(payTask, object : PayFailedDialog.PayFailedCallback {
                override fun close() { callback(0) }
                override fun onRetain() { callback(1) }
            }))
            .show()
    }

    /**
     * 構建支付成功彈窗
     */
    private fun showPaySuccessDialog(payTask: PayRequest, onClose: () -> Unit) {
        XPopup.Builder(payTask.activity)
            .dismissOnBackPressed(false)
            .asCustom(PaySuccessfulDialog(payTask, object : PaySuccessfulDialog.PaySuccessfulCallback {
                override fun close() { onClose() }
            }))
            .show()
    }

    /**
     * 校驗支付寶訂單狀態
     */
    @Throws(JSONException::class)
    fun checkOrder4Ali(activity: Activity, task: CheckTask, commonCallBack: CommonCallback<Int, Int>?) {
        val payTask: PayRequest = task.payTask
        val orderInfo = task.orderResult.orderNo
        // An empty or null order number returns at once without calling commonCallBack.
        if (TextUtils.isEmpty(orderInfo)) return
        
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), orderInfo)
        
        HttpRequest().checkOrder(jsonObject, object : ApiModels.JsonCallback {
            
            override fun onSuccess(json: JSONObject?) {
                // onSuccess(0) fires for every successful response before any parsing. A caller
                // can therefore get 0 followed by 200, or 0 followed by onFailure(0).
                commonCallBack?.onSuccess(0)
                json?.let {
                    val checkAliOrder = it.optString(StringDecoder.decode("")) 
                    val checkOrderBean = GsonUtils.fromJson<CheckOrderBean>(checkAliOrder, CheckOrderBean::class.java)
                    // If the payload does not parse, nothing is reported beyond the earlier 0.
                    checkOrderBean?.let { orderBean ->
                        if (orderBean.checkStatus) {
                             val sexType = AppSessionManager.gender.code
                             val lastRun = payTask.baseBean
                             val runId = lastRun?.execId ?: ""
                             val source = payTask.source
                             val des = payTask.product.showGoodsName ?: ""
                             val bean = payTask.baseBean
                             val cls = bean?.extName ?: ""
                             val rCode = payTask.requestCode
                             EventTracker5.trackEvent(StringDecoder.decode(""),
                                 EventTracker5.buildEventJson(
                                     eventCode = StringDecoder.decode(""), eventName = StringDecoder.decode(""), eventCategory = StringDecoder.decode(""),
                                     sexType = sexType, lastRunId = runId, source = source, className = cls,
                                     productName = des, requestCode = rCode
                                 )
                             )
                            // 200 is delivered only when the user closes the popup, while the
                            // user-info reload here runs at once rather than through the delayed
                            // handler.
                            showPaySuccessDialog(payTask) { commonCallBack?.onSuccess(200) }
                            AppSessionManager.loadUserInfo()
                        } else {
                            commonCallBack?.onFailure(0)
                        }
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
                // A network failure reports the same 0 as an unverified order, so the caller
                // cannot tell the two apart.
                commonCallBack?.onFailure(0)
            }
        })
    }

    /**
     * 移除登錄刷新的待處理消息
     */
    fun releaseHandler() {
        // A null token removes every pending message and callback on the handler. The first access
        // creates the lazy handler if it does not exist yet.
        postLoginHandler.removeCallbacksAndMessages(null)
    }
}
