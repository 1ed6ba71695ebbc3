/*
 * Uploads a picked media file's cached copy to OSS and suspends until the upload returns its URL,
 * or null. The remote path joins a decoded prefix, a directory read from the config store, the
 * device id and the media file name.
 */
package com.luck.picture.lib

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.DeviceInformation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.KvStore as ConfigStore
import unnamed.OssUploader
import unnamed.StringDecoder

internal suspend fun uploadToOss(media: LocalMedia, context: Context): String? = suspendCoroutine { cont ->
    GlobalScope.launch {
        val ossDir = ConfigStore.getString(StringDecoder.decode(""))
        val path = if (AppContextHolder.getServerType() == 1) {
            "${StringDecoder.decode("")}$ossDir/${DeviceInformation.getDeviceId()}/${media.fileName}"
        } else {
            "${StringDecoder.decode("")}$ossDir/${DeviceInformation.getDeviceId()}/${media.fileName}"
        }
        // ossFilePath is the remote object path, while path names the local cached file whose
        // bytes are uploaded.
        val ossParameters = OssParameters().apply {
            this.ossFilePath = path
            this.contentType = OssUploader.ContentTypes.defaultType()
            this.path = media.cacheFileName
        }
        val url = OssUploader.upload(context, ossParameters)
        // The continuation is resumed once, with whatever the uploader returned.
        cont.resume(url)
    }
}
