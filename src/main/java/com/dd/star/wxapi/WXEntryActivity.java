/*
 * Declares the inherited WeChat SDK entry activity here unchanged, implementing IWXAPIEventHandler
 * explicitly.
 */
package com.dd.star.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends com.yao.guang.pack.activity.WXEntryActivity implements IWXAPIEventHandler {

}
