/*
 * Reuses the same inherited activity, unchanged, under the pay entry class name.
 */
package com.dd.star.wxapi;

public class WXPayEntryActivity extends com.yao.guang.pack.activity.WXEntryActivity {}
