/*
 * Posts JSON parameters for sticker categories or for stickers and hands the reply to an
 * ApiModels.JsonCallback as a JSONObject. Unless NetConfig.debug is set, the body first goes
 * through EncodeUtils.aDe3.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import org.json.JSONObject

/**
 * 贴纸接口：分类列表、分类下的贴纸；响应体以 JSON 交给回调
 */
object StickerService {

    fun fetchCategories(params: JSONObject, callback: ApiModels.JsonCallback) {
        post(StringDecoder.decode(""), params, callback)
    }

    fun fetchStickers(params: JSONObject, callback: ApiModels.JsonCallback) {
        post(StringDecoder.decode(""), params, callback)
    }

    private fun post(path: String, params: JSONObject, callback: ApiModels.JsonCallback) {
        scopeNet {
            val body = Post<String>(path) { json(params) }.await()
            callback.onSuccess(JSONObject(if (NetConfig.debug) body else EncodeUtils.aDe3(body)))
        }.catch {
            // Reached on any failure inside the scope: the request, the decoding or the JSON
            // parsing.
            callback.onError(null)
        }
    }
}
