package unnamed

import com.brimelor.wallpaper.base.constants.Tag
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object EventTracker5 {
//     真正把数据打到神策平台
    fun trackEvent(eventName: String, jsonObject: JSONObject) {
        Tag.logAndToast(StringDecoder.decode("") + eventName + StringDecoder.decode("") + jsonObject, StringDecoder.decode(""))
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
    }

    /**
     * 事件相关
     */
    fun buildEventJson(
        eventId: String? = "",
        pageName: String? = "",
        pageId: String? = "",
        pageType: String? = "",
        source: String? = "",
        channel: String? = "",
        sort: Int = -100,
        category: String? = "",
        action: String? = "",
        label: String? = "",
        value: String? = "",
        duration: Long = -100,
        extra1: String? = "",
        extra2: String? = "",
        extra3: String? = "",
        extra4: String? = "",
        status: Int = -1
    ): JSONObject {
        val json = JSONObject()
        if (!eventId.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventId)
        if (!pageName.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageName)
        if (!pageId.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageId)
        if (!pageType.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageType)
        if (!source.isNullOrEmpty()) json.put(StringDecoder.decode(""), source)
        if (!channel.isNullOrEmpty()) json.put(StringDecoder.decode(""), channel)
        if (sort != -100) json.put(StringDecoder.decode(""), sort)
        if (!category.isNullOrEmpty()) json.put(StringDecoder.decode(""), category)
        if (!action.isNullOrEmpty()) json.put(StringDecoder.decode(""), action)
        if (!label.isNullOrEmpty()) json.put(StringDecoder.decode(""), label)
        if (!value.isNullOrEmpty()) json.put(StringDecoder.decode(""), value)
        if (duration != -100L) json.put(StringDecoder.decode(""), duration)
        if (!extra1.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra1)
        if (!extra2.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra2)
        if (!extra3.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra3)
        if (!extra4.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra4)
        if (status != -1) json.put(StringDecoder.decode(""),
            StringDecoder.decode(if (status == 0) "" else ""))
        return json
    }
}
