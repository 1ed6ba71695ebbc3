package com.brimelor.base.vip.bean

import unnamed.PayRequest
import com.yao.guang.base.services.function.FunctionInnerBuy.PurchaseResult

/**
 * 待查单的支付任务：支付请求 + 下单结果（回到页面时查单用）
 */
class CheckTask(val payTask: PayRequest, val orderResult: PurchaseResult)
