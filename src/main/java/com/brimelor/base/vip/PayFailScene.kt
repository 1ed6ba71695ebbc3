/*
 * Scenes in which a payment can fail; only an unknown scene exists.
 */
package com.brimelor.base.vip

/**
 * 支付失败的场景
 */
enum class PayFailScene {
    UNKNOWN
}
