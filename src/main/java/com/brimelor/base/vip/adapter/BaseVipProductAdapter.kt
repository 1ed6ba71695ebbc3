/*
 * Base list adapter for VIP products that tracks the selected row both by position (selectedIndex)
 * and by showGoodsId (selectedGoodsId). updateProducts shows a list and picks a default row.
 * classifyByPayChannel fills per-channel lists that switchPayType later displays, so it must run
 * first for those lists to be non-empty. Because it only appends, repeated calls keep the earlier
 * entries. Subclasses bind rows and read selectedIndex to style the selected one.
 */
package com.brimelor.base.vip.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.enum_class.PayType
import unnamed.AppSessionManager

abstract class BaseVipProductAdapter(res: Int) : BaseQuickAdapter<VipProductBean, BaseViewHolder>(res) {

    /**
     * Position within the list currently shown. switchPayType sets it to -1 briefly before
     * resolving it.
     */
    var selectedIndex = 0
    private val wxProducts = ArrayList<VipProductBean>()
    private val aliProducts = ArrayList<VipProductBean>()
    var selectedGoodsId = ""

    /**
     * Index of the first product PayManager.isSignProduct accepts, or -1.
     */
    private fun findPaidIndex(data: ArrayList<VipProductBean>): Int {
        for (i in data.indices) {
            val bean = data[i]
            if (PayManager.isSignProduct(bean)) {
                return i
            }
        }
        return -1
    }

    /**
     * With the target app installed the order is: sign product, first ALI product, first WX
     * product, else 0. Without it: first WX product, else 0. Example: [WX-only, ALI-only] with no
     * sign product gives 1 when installed and 0 otherwise. An empty list still yields 0.
     */
    private fun findDefaultIndex(data: ArrayList<VipProductBean>): Int {
        if (PayManager.isTargetAppInstalled()) {
            var index = findPaidIndex(data)
            if (index != -1) {
                return index
            }
            index = findAliIndex(data)
            if (index != -1) {
                return index
            }
            index = findWxIndex(data)
            if (index != -1) {
                return index
            }
            return 0
        } else {
            val index = findWxIndex(data)
            return if (index != -1) {
                index
            } else {
                0
            }
        }
    }

    private fun findWxIndex(data: ArrayList<VipProductBean>): Int {
        return findIndexByPayType(data, PayType.WX)
    }

    private fun findAliIndex(data: ArrayList<VipProductBean>): Int {
        return findIndexByPayType(data, PayType.ALI)
    }

    /**
     * Returns the first product owning any channel whose code equals payType.code, or -1. Products
     * with a null payChannel are skipped. The break after the inner loop stops the scan at the
     * first matching product.
     */
    private fun findIndexByPayType(data: ArrayList<VipProductBean>, payType: PayType): Int {
        var index = -1
        for (i in data.indices) {
            val channelList = data[i].payChannel
            if (channelList != null) {
                for (payChannel in channelList) {
                    if (payChannel.channelCode == payType.code) {
                        index = i
                    }
                }
            }
            if (index != -1) {
                break
            }
        }
        return index
    }

    /**
     * Re-selects by selectedGoodsId inside the chosen channel list, so the same product stays
     * highlighted across switches. If the id is absent, row 0 is selected but selectedGoodsId
     * keeps its old value. An empty list clears the adapter and leaves selectedIndex untouched.
     * Other pay types do nothing.
     */
    fun switchPayType(payType: PayType) {
        when (payType) {
            PayType.WX -> {
                if (wxProducts.size == 0) {
                    setList(null)
                    return
                }
                selectedIndex = -1
                // Example: selectedGoodsId "b" with WX ids [a, b] gives selectedIndex 1.
                if (!TextUtils.isEmpty(selectedGoodsId)) {
                    val wxS = wxProducts.iterator()
                    var i = 0
                    while (wxS.hasNext()) {
                        val p = wxS.next()
                        if (p.showGoodsId == selectedGoodsId) {
                            selectedIndex = i
                            break
                        }
                        i++
                    }
                    if (selectedIndex < 0) {
                        selectedIndex = 0
                    }
                } else {
                    // With no remembered id, the first row becomes the selection and its id is
                    // recorded.
                    selectedIndex = 0
                    selectedGoodsId = wxProducts[0].showGoodsId
                }
                setList(wxProducts)
            }
            PayType.ALI -> {
                if (aliProducts.size == 0) {
                    setList(null)
                    return
                }
                selectedIndex = -1
                if (!TextUtils.isEmpty(selectedGoodsId)) {
                    val als = aliProducts.iterator()
                    var i = 0
                    while (als.hasNext()) {
                        val p = als.next()
                        if (p.showGoodsId == selectedGoodsId) {
                            selectedIndex = i
                            break
                        }
                        i++
                    }
                    if (selectedIndex < 0) {
                        selectedIndex = 0
                    }
                } else {
                    selectedIndex = 0
                    selectedGoodsId = aliProducts[0].showGoodsId
                }
                setList(aliProducts)
            }
            else -> {}
        }
    }

    /**
     * For a verified account, sign products are filtered out before the default row is computed on
     * the remaining list. onSelected runs only when that index is in range, so an empty list never
     * triggers it. selectedGoodsId is not changed here.
     */
    fun updateProducts(data: ArrayList<VipProductBean>, onSelected: Function1<in VipProductBean, Unit>) {
        val products = if (AppSessionManager.isAccountVerified()) {
            val products = ArrayList<VipProductBean>()
            for (bean in data) {
                if (!PayManager.isSignProduct(bean)) {
                    products.add(bean)
                }
            }
            ArrayList<VipProductBean>(products)
        } else {
            data
        }
        selectedIndex = findDefaultIndex(products)
        setList(products)
        // Checked against the adapter's own data after setList, since findDefaultIndex returns 0
        // even for an empty list.
        if (selectedIndex >= 0 && selectedIndex < this.data.size) {
            onSelected.invoke(this.data[selectedIndex])
        }
    }

    /**
     * A product carrying both codes 1 and 2 lands in both lists. One listing the same code twice
     * is added twice. Other codes are ignored.
     */
    fun classifyByPayChannel(data: ArrayList<VipProductBean>) {
        for (bean in data) {
            val channelList = bean.payChannel ?: continue
            for (payChannel in channelList) {
                if (payChannel.channelCode == 1) {
                    wxProducts.add(bean)
                } else if (payChannel.channelCode == 2) {
                    aliProducts.add(bean)
                }
            }
        }
    }

    /**
     * Tells callers whether switchPayType(ALI) would show any rows.
     */
    fun hasAliProducts(): Boolean {
        return aliProducts.isNotEmpty()
    }

    fun hasWxProducts(): Boolean {
        return wxProducts.isNotEmpty()
    }

}
