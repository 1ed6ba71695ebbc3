/*
 * Fetches A/B experiment assignments for every ABType code and caches them for mark lookups.
 * loadCodeBeans posts the codes as a JSON array, parses the response list with Gson and replaces
 * codeBeans wholesale, while matchesMark only reads that list, so it answers false until a load
 * succeeds. Results reach the caller as 200, 400 on request failure or 500 if building or sending
 * throws.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ab.ABType
import com.brimelor.base.ab.CodeBean
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONArray
import org.json.JSONObject

object AbTestManager {
    private val abTypes: List<ABType> = ABType.values().toList()
    /**
     * Holds the last successfully loaded list and stays empty until loadCodeBeans succeeds.
     */
    private val codeBeans = ArrayList<CodeBean>()

    fun loadCodeBeans(callback: ResultCallback2<Int>? = null) {
        // With no experiment types there is nothing to request, so success is reported at once.
        if (abTypes.isEmpty()) {
            callback?.call(200)
            return
        }
        try {
            val codeArray = JSONArray().apply {
                for (type in abTypes) {
                    put(type.code)
                }
            }
            val json = JSONObject().apply {
                put(StringDecoder.decode(""), codeArray)
            }
            val abHttpClient = AbHttpClient()
            abHttpClient.postJson(json, object : ApiModels.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val loadedList = json?.let { response ->
                        val list: ArrayList<CodeBean> = GsonUtils.fromJson(
                            response.optString(StringDecoder.decode("")),
                            GsonUtils.getListType(CodeBean::class.java)
                        )
                        list
                    }
                    Tag.log(StringDecoder.decode("") + json)
                    // A null response leaves the cache untouched and invokes no callback.
                    loadedList?.let { list ->
                        codeBeans.clear()
                        codeBeans += list
                        callback?.call(200)
                    }
                }

                override fun onFailure(json: JSONObject?) {
                    callback?.call(400)
                }
            })
        } catch (e: Exception) {
            callback?.call(500)
        }
    }

    /** The last code bean of the experiment of [type] decides whether its mark equals [i]. */
    fun matchesMark(type: ABType, i: Int): Boolean {
        // For beans with marks 1 then 2 under one experiment, i = 2 gives true and i = 1 gives
        // false.
        var re = false
        for (codebean in codeBeans) {
            if (type.code == codebean.experimentId) {
                if (codebean.markNum == i) {
                    re = true
                } else {
                    re = false
                }
            }
        }
        return re
    }

}
