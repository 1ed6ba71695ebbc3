/*
 * Sets up the shared Net client once. It gives the base host from ApiHost and fixed timeouts, ties
 * debug mode and request logging to the same AppContextHolder flag, and installs
 * SerializationConverter for response bodies and AppRequestInterceptor for outgoing requests.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import java.util.concurrent.TimeUnit
import unnamed.ApiHost
import unnamed.AppContextHolder
import unnamed.AppRequestInterceptor
import unnamed.ClientSetup

object NetConfigHelper {
    /**
     * NetWork config init
     */
    fun init(context: Context) {
        NetConfig.init(
            ApiHost.getHost(),
            context
        ) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            ClientSetup.setDebug(
                this, AppContextHolder.isEnabled()
            )
            ClientSetup.setConverter(
                this, SerializationConverter()
            )
            ClientSetup.setRequestInterceptor(
                this, AppRequestInterceptor()
            )
            // Logging uses the same flag as debug mode, so both turn on and off together.
            addInterceptor(
                LogRecordInterceptor(AppContextHolder.isEnabled())
            )
        }
    }
}
