/*
 * Builds analytics event properties as org.json objects and sends them through the Sensors
 * Analytics SDK. buildEventJson is the core builder: it takes a long list of optional named fields
 * and writes only those that carry a value. It skips String fields that are null or empty, Int or
 * Long fields left at -100, a status of -1 and a null requestCode. createEventParams,
 * buildEventJsonWithDefaults and buildParams each start from a buildEventJson result and then put
 * their own extra fields into that same object. trackEvent, or its alias track, logs the finished
 * object and hands it to the SDK; JSON keys come from StringDecoder.decode.
 */
package unnamed

import com.brimelor.wallpaper.base.constants.Tag
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Holds no state of its own; each builder call creates a new JSONObject, which the caller owns and
 * may keep adding to before tracking it.
 */
object EventTracker5 {
//     真正把数据打到神策平台
    fun trackEvent(eventName: String, jsonObject: JSONObject) {
        // Logging runs before sending: the message is decoded text, the event name, more decoded
        // text and the object's string form joined together, and another decoded string goes as
        // the second argument to logAndToast.
        Tag.logAndToast(StringDecoder.decode("") + eventName + StringDecoder.decode("") + jsonObject, StringDecoder.decode(""))
        // The JSONObject itself is passed as the event's properties, so the keys written by the
        // builders below are exactly what the SDK receives under eventName.
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
    }

    /**
     * Alias with the same arguments and result; both names end in trackEvent, so any change to
     * logging or sending belongs there.
     */
    fun track(eventName: String, jsonObject: JSONObject) = trackEvent(eventName, jsonObject)

    /** The ad-dialog events: the common fields plus the function scene's type and name. */
    fun createEventParams(
        eventId: String? = "",
        pageName: String? = "",
        pageId: String? = "",
        pageType: String? = "",
        state: String? = "",
        sceneType: String? = "",
        sceneName: String? = ""
    ): JSONObject {
        // The first four arguments are positional and bind to eventId, pageName, pageId and
        // pageType of buildEventJson; state is named because it sits far down that parameter list.
        // Example: createEventParams(eventId = "e1", state = "open") gives an object holding just
        // those two keys before the scene fields are looked at.
        val json = buildEventJson(eventId, pageName, pageId, pageType, state = state)
        // Scene type and name are added on top of the base object under the same null-or-empty
        // rule; with both left at their defaults the result is the base object unchanged.
        if (!sceneType.isNullOrEmpty()) json.put(StringDecoder.decode(""), sceneType)
        if (!sceneName.isNullOrEmpty()) json.put(StringDecoder.decode(""), sceneName)
        return json
    }

    /**
     * 事件相关
     */
    /** Event properties of the SDK-side trackers: the screen's name and group, two screen levels, key and extra. */
    fun buildEventJsonWithDefaults(
        screenName: String? = "",
        screenGroup: String? = "",
        screen1: String? = "",
        screen2: String? = "",
        event22: String? = "",
        extra: String? = ""
    ): JSONObject {
        // Only screenName and extra go through the shared builder; the other four fields are
        // written here. Example: buildEventJsonWithDefaults(screenName = "home", screen1 = "")
        // writes the screenName key and skips screen1 because it is empty.
        val json = buildEventJson(screenName = screenName, extra = extra)
        // screenGroup, screen1, screen2 and event22 have no matching parameter in buildEventJson,
        // so this method is the only place that writes them.
        if (!screenGroup.isNullOrEmpty()) json.put(StringDecoder.decode(""), screenGroup)
        if (!screen1.isNullOrEmpty()) json.put(StringDecoder.decode(""), screen1)
        if (!screen2.isNullOrEmpty()) json.put(StringDecoder.decode(""), screen2)
        // None of this method's fields is numeric, so there is no -100 marker here; a number can
        // only be sent as text.
        if (!event22.isNullOrEmpty()) json.put(StringDecoder.decode(""), event22)
        return json
    }

    /**
     * Core builder, with all parameters optional and meant to be passed by name. Order still
     * matters to the positional callers: createEventParams relies on the first four positions and
     * buildParams on the first seventeen, eventId through status. Absence is marked per type: null
     * or empty for String fields, -100 for Int and Long fields, -1 for status and null for
     * requestCode, so a real value equal to its marker is never written.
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
        status: Any? = -1,
        durationTime: String? = "",
        algExpName: String? = "",
        wallpaperScene: String? = "",
        popup: String? = "",
        from: String? = "",
        visualId: String? = "",
        sence: String? = "",
        tag: String? = "",
        lockstate: String? = "",
        toggle: Int = -100,
        visualName: String? = "",
        eventKey: String? = "",
        eventActionType: String? = "",
        trackType: String? = "",
        id2: String? = "",
        screenName: String? = "",
        extra: String? = "",
        id3: String? = "",
        activityEnter: String? = "",
        activityEnterScene: String? = "",
        optionText: String? = "",
        albumName: String? = "",
        optionCode: String? = "",
        videoNo: String? = "",
        scene: String? = "",
        content: String? = "",
        styleName: String? = "",
        isMember: Int = -100,
        pressArea: String? = "",
        eventName: String? = "",
        vipExpire: Int = -100,
        pageSource: String? = "",
        function: String? = "",
        page: String? = "",
        entrance: String? = "",
        sourceDetail: String? = "",
        pictureCategory: String? = "",
        location: String? = "",
        functionName: String? = "",
        functionId: String? = "",
        tools: String? = "",
        mianfei: String? = "",
        style: String? = "",
        unlockType: String? = "",
        wallpaperCategory: String? = "",
        videoId: String? = "",
        switch: Int = -100,
        time: String? = "",
        ponitType: String? = "",
        unlockMethod: String? = "",
        stayTime: String? = "",
        materialName: String? = "",
        sceneId: String? = "",
        materialId: String? = "",
        materialFaceType: Int = -100,
        state: String? = "",
        category_name: String? = "",
        gender: Int = -100,
        material_id: String? = "",
        type: String? = "",
        event: String? = "",
        name: String? = "",
        faceType: Int = -100,
        index: Int = -100,
        softGender: Int = -100,
        requestId: String? = "",
        pgcls: String? = "",
        param0: String? = "",
        param1: String? = "",
        pgType: String? = "",
        eventPosition: String? = "",
        analysisEventName: String? = "",
        goodsId: String? = "",
        goodsName: String? = "",
        functionClick: String? = "",
        pg: String? = "",
        ty: String? = "",
        oe: String? = "",
        entry: String? = "",
        step: String? = "",
        selectBean: String? = "",
        vip: String? = "",
        currentBean: String? = "",
        currentState: String? = "",
        payType: String? = "",
        item_type: String? = "",
        event_type: String? = "",
        item_name: String? = "",
        from_tag: String? = "",
        item_share_app: String? = "",
        isFree: String? = "",
        parType: String? = "",
        extInfo1: String? = "",
        extInfo2: String? = "",
        extInfo4: String? = "",
        ppWallpaperExt6: String? = "",
        clickPlaceCommodity: String? = "",
        orderNumWallpaperExt4: Int = -100,
        materialIdPPWallpaperExt9: String? = "",
        errorInfoWallpaperExt15: String? = "",
        materialNameWallpaperExt7: String? = "",
        picTypQzgsdrdWallpaperExt12: String? = "",
        extInfo3: String? = "",
        shareTargetWallpaperExt3: String? = "",
        ext3: String? = "",
        pageInfo: String? = "",
        unlockWay: String? = "",
        ageId: String? = "",
        appName: String? = "",
        ztgp: String? = "",
        yq: String? = "",
        jctgp: String? = "",
        zzxz: String? = "",
        categoryName: String? = "",
        material: String? = "",
        actionName: String? = "",
        actionDes: String? = "",
        sceneParam: String? = "",
        screenSizeDes: String? = "",
        apiId: String? = "",
        saveStatus: String? = "",
        actionType: String? = "",
        activityState: String? = "",
        eventCode: String? = "",
        eventDesc: String? = "",
        eventCategory: String? = "",
        sexType: Int = -100,
        lastRunId: String? = "",
        className: String? = "",
        productName: String? = "",
        requestCode: Any? = null,
        payTypeDesc: String? = "",
        categoryCode: String? = "",
        sourceCode: String? = "",
        clickName: String? = "",
        reasonTag: String? = "",
        userType: Int = -100,
        serviceCode: String? = "",
        extSceneName: String? = "",
        extName: String? = "",
        genExecId: String? = "",
        extProductName: String? = "",
        extPayName: String? = "",
        module: String? = "",
        extraInfo: String? = "",
        tid: String? = "",
        tabId: String? = ""
    ): JSONObject {
        // A fresh object per call, so fields from one event never leak into another.
        val json = JSONObject()
        // Checks run top to bottom, one put per passing field; with every argument at its default
        // no put runs and an empty object comes back.
        if (!eventId.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventId)
        if (!pageName.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageName)
        if (!pageId.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageId)
        if (!pageType.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageType)
        if (!source.isNullOrEmpty()) json.put(StringDecoder.decode(""), source)
        if (!channel.isNullOrEmpty()) json.put(StringDecoder.decode(""), channel)
        // Int fields use -100 as the unset marker: sort = 0 or sort = -1 is written, sort = -100
        // is not.
        if (sort != -100) json.put(StringDecoder.decode(""), sort)
        if (!category.isNullOrEmpty()) json.put(StringDecoder.decode(""), category)
        if (!action.isNullOrEmpty()) json.put(StringDecoder.decode(""), action)
        if (!label.isNullOrEmpty()) json.put(StringDecoder.decode(""), label)
        if (!value.isNullOrEmpty()) json.put(StringDecoder.decode(""), value)
        // duration is a Long, so its marker is compared as -100L; duration = 1500 is written as a
        // number, not as text.
        if (duration != -100L) json.put(StringDecoder.decode(""), duration)
        if (!extra1.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra1)
        if (!extra2.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra2)
        if (!extra3.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra3)
        if (!extra4.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra4)
        // status is written unless it equals the Int -1. An Int is replaced by one of two decoded
        // strings chosen by whether it is 0, so status = 0 and status = 5 give different strings
        // while 5 and 7 give the same one; any other type, such as a String, is written unchanged.
        // A null status passes the check and reaches put as null.
        if (status != -1) json.put(StringDecoder.decode(""),
            if (status is Int) StringDecoder.decode(if (status == 0) "" else "") else status)
        if (!durationTime.isNullOrEmpty()) json.put(StringDecoder.decode(""), durationTime)
        if (!algExpName.isNullOrEmpty()) json.put(StringDecoder.decode(""), algExpName)
        if (!wallpaperScene.isNullOrEmpty()) json.put(StringDecoder.decode(""), wallpaperScene)
        if (!popup.isNullOrEmpty()) json.put(StringDecoder.decode(""), popup)
        if (!from.isNullOrEmpty()) json.put(StringDecoder.decode(""), from)
        if (!visualId.isNullOrEmpty()) json.put(StringDecoder.decode(""), visualId)
        if (!sence.isNullOrEmpty()) json.put(StringDecoder.decode(""), sence)
        if (!tag.isNullOrEmpty()) json.put(StringDecoder.decode(""), tag)
        if (!lockstate.isNullOrEmpty()) json.put(StringDecoder.decode(""), lockstate)
        if (toggle != -100) json.put(StringDecoder.decode(""), toggle)
        if (!visualName.isNullOrEmpty()) json.put(StringDecoder.decode(""), visualName)
        if (!eventKey.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventKey)
        if (!eventActionType.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventActionType)
        if (!trackType.isNullOrEmpty()) json.put(StringDecoder.decode(""), trackType)
        if (!id2.isNullOrEmpty()) json.put(StringDecoder.decode(""), id2)
        // screenName and extra are the two fields buildEventJsonWithDefaults forwards here; the
        // rest of its fields it writes itself.
        if (!screenName.isNullOrEmpty()) json.put(StringDecoder.decode(""), screenName)
        if (!extra.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra)
        if (!id3.isNullOrEmpty()) json.put(StringDecoder.decode(""), id3)
        if (!activityEnter.isNullOrEmpty()) json.put(StringDecoder.decode(""), activityEnter)
        if (!activityEnterScene.isNullOrEmpty()) json.put(StringDecoder.decode(""), activityEnterScene)
        if (!optionText.isNullOrEmpty()) json.put(StringDecoder.decode(""), optionText)
        if (!albumName.isNullOrEmpty()) json.put(StringDecoder.decode(""), albumName)
        if (!optionCode.isNullOrEmpty()) json.put(StringDecoder.decode(""), optionCode)
        if (!videoNo.isNullOrEmpty()) json.put(StringDecoder.decode(""), videoNo)
        if (!scene.isNullOrEmpty()) json.put(StringDecoder.decode(""), scene)
        if (!content.isNullOrEmpty()) json.put(StringDecoder.decode(""), content)
        if (!styleName.isNullOrEmpty()) json.put(StringDecoder.decode(""), styleName)
        if (isMember != -100) json.put(StringDecoder.decode(""), isMember)
        if (!pressArea.isNullOrEmpty()) json.put(StringDecoder.decode(""), pressArea)
        // This eventName is only a property inside the object and has no link to the event name
        // trackEvent sends, unless the caller passes the same value to both.
        if (!eventName.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventName)
        if (vipExpire != -100) json.put(StringDecoder.decode(""), vipExpire)
        if (!pageSource.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageSource)
        if (!function.isNullOrEmpty()) json.put(StringDecoder.decode(""), function)
        // page is a String here but an Int in buildParams, where it is checked against -100
        // instead of emptiness.
        if (!page.isNullOrEmpty()) json.put(StringDecoder.decode(""), page)
        if (!entrance.isNullOrEmpty()) json.put(StringDecoder.decode(""), entrance)
        if (!sourceDetail.isNullOrEmpty()) json.put(StringDecoder.decode(""), sourceDetail)
        if (!pictureCategory.isNullOrEmpty()) json.put(StringDecoder.decode(""), pictureCategory)
        if (!location.isNullOrEmpty()) json.put(StringDecoder.decode(""), location)
        if (!functionName.isNullOrEmpty()) json.put(StringDecoder.decode(""), functionName)
        if (!functionId.isNullOrEmpty()) json.put(StringDecoder.decode(""), functionId)
        if (!tools.isNullOrEmpty()) json.put(StringDecoder.decode(""), tools)
        if (!mianfei.isNullOrEmpty()) json.put(StringDecoder.decode(""), mianfei)
        if (!style.isNullOrEmpty()) json.put(StringDecoder.decode(""), style)
        if (!unlockType.isNullOrEmpty()) json.put(StringDecoder.decode(""), unlockType)
        if (!wallpaperCategory.isNullOrEmpty()) json.put(StringDecoder.decode(""), wallpaperCategory)
        if (!videoId.isNullOrEmpty()) json.put(StringDecoder.decode(""), videoId)
        // switch is written as a number, so passing 0 to mean off still produces the key; only
        // -100 leaves it out.
        if (switch != -100) json.put(StringDecoder.decode(""), switch)
        if (!time.isNullOrEmpty()) json.put(StringDecoder.decode(""), time)
        if (!ponitType.isNullOrEmpty()) json.put(StringDecoder.decode(""), ponitType)
        if (!unlockMethod.isNullOrEmpty()) json.put(StringDecoder.decode(""), unlockMethod)
        if (!stayTime.isNullOrEmpty()) json.put(StringDecoder.decode(""), stayTime)
        if (!materialName.isNullOrEmpty()) json.put(StringDecoder.decode(""), materialName)
        if (!sceneId.isNullOrEmpty()) json.put(StringDecoder.decode(""), sceneId)
        if (!materialId.isNullOrEmpty()) json.put(StringDecoder.decode(""), materialId)
        if (materialFaceType != -100) json.put(StringDecoder.decode(""), materialFaceType)
        // state is the only field past the first four that createEventParams forwards, which is
        // why that call names the argument.
        if (!state.isNullOrEmpty()) json.put(StringDecoder.decode(""), state)
        if (!category_name.isNullOrEmpty()) json.put(StringDecoder.decode(""), category_name)
        // gender is an Int here with the -100 marker; buildParams takes an Any? gender and writes
        // it whenever it is not null.
        if (gender != -100) json.put(StringDecoder.decode(""), gender)
        if (!material_id.isNullOrEmpty()) json.put(StringDecoder.decode(""), material_id)
        if (!type.isNullOrEmpty()) json.put(StringDecoder.decode(""), type)
        if (!event.isNullOrEmpty()) json.put(StringDecoder.decode(""), event)
        if (!name.isNullOrEmpty()) json.put(StringDecoder.decode(""), name)
        // faceType, index and softGender each use the -100 marker, so index = 0 for a first item
        // is written.
        if (faceType != -100) json.put(StringDecoder.decode(""), faceType)
        if (index != -100) json.put(StringDecoder.decode(""), index)
        if (softGender != -100) json.put(StringDecoder.decode(""), softGender)
        if (!requestId.isNullOrEmpty()) json.put(StringDecoder.decode(""), requestId)
        if (!pgcls.isNullOrEmpty()) json.put(StringDecoder.decode(""), pgcls)
        if (!param0.isNullOrEmpty()) json.put(StringDecoder.decode(""), param0)
        if (!param1.isNullOrEmpty()) json.put(StringDecoder.decode(""), param1)
        if (!pgType.isNullOrEmpty()) json.put(StringDecoder.decode(""), pgType)
        if (!eventPosition.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventPosition)
        if (!analysisEventName.isNullOrEmpty()) json.put(StringDecoder.decode(""), analysisEventName)
        if (!goodsId.isNullOrEmpty()) json.put(StringDecoder.decode(""), goodsId)
        if (!goodsName.isNullOrEmpty()) json.put(StringDecoder.decode(""), goodsName)
        if (!functionClick.isNullOrEmpty()) json.put(StringDecoder.decode(""), functionClick)
        if (!pg.isNullOrEmpty()) json.put(StringDecoder.decode(""), pg)
        if (!ty.isNullOrEmpty()) json.put(StringDecoder.decode(""), ty)
        if (!oe.isNullOrEmpty()) json.put(StringDecoder.decode(""), oe)
        if (!entry.isNullOrEmpty()) json.put(StringDecoder.decode(""), entry)
        if (!step.isNullOrEmpty()) json.put(StringDecoder.decode(""), step)
        if (!selectBean.isNullOrEmpty()) json.put(StringDecoder.decode(""), selectBean)
        if (!vip.isNullOrEmpty()) json.put(StringDecoder.decode(""), vip)
        if (!currentBean.isNullOrEmpty()) json.put(StringDecoder.decode(""), currentBean)
        if (!currentState.isNullOrEmpty()) json.put(StringDecoder.decode(""), currentState)
        if (!payType.isNullOrEmpty()) json.put(StringDecoder.decode(""), payType)
        if (!item_type.isNullOrEmpty()) json.put(StringDecoder.decode(""), item_type)
        if (!event_type.isNullOrEmpty()) json.put(StringDecoder.decode(""), event_type)
        if (!item_name.isNullOrEmpty()) json.put(StringDecoder.decode(""), item_name)
        if (!from_tag.isNullOrEmpty()) json.put(StringDecoder.decode(""), from_tag)
        if (!item_share_app.isNullOrEmpty()) json.put(StringDecoder.decode(""), item_share_app)
        // isFree and the nearby flags are Strings, so a false-like value must be sent as non-empty
        // text such as "0"; an empty string drops the key.
        if (!isFree.isNullOrEmpty()) json.put(StringDecoder.decode(""), isFree)
        if (!parType.isNullOrEmpty()) json.put(StringDecoder.decode(""), parType)
        if (!extInfo1.isNullOrEmpty()) json.put(StringDecoder.decode(""), extInfo1)
        if (!extInfo2.isNullOrEmpty()) json.put(StringDecoder.decode(""), extInfo2)
        if (!extInfo4.isNullOrEmpty()) json.put(StringDecoder.decode(""), extInfo4)
        if (!ppWallpaperExt6.isNullOrEmpty()) json.put(StringDecoder.decode(""), ppWallpaperExt6)
        if (!clickPlaceCommodity.isNullOrEmpty()) json.put(StringDecoder.decode(""), clickPlaceCommodity)
        // orderNumWallpaperExt4 is the one numeric field in this run of ext-style Strings and
        // follows the -100 rule instead of the emptiness check.
        if (orderNumWallpaperExt4 != -100) json.put(StringDecoder.decode(""), orderNumWallpaperExt4)
        if (!materialIdPPWallpaperExt9.isNullOrEmpty()) json.put(StringDecoder.decode(""), materialIdPPWallpaperExt9)
        if (!errorInfoWallpaperExt15.isNullOrEmpty()) json.put(StringDecoder.decode(""), errorInfoWallpaperExt15)
        if (!materialNameWallpaperExt7.isNullOrEmpty()) json.put(StringDecoder.decode(""), materialNameWallpaperExt7)
        if (!picTypQzgsdrdWallpaperExt12.isNullOrEmpty()) json.put(StringDecoder.decode(""), picTypQzgsdrdWallpaperExt12)
        if (!extInfo3.isNullOrEmpty()) json.put(StringDecoder.decode(""), extInfo3)
        if (!shareTargetWallpaperExt3.isNullOrEmpty()) json.put(StringDecoder.decode(""), shareTargetWallpaperExt3)
        if (!ext3.isNullOrEmpty()) json.put(StringDecoder.decode(""), ext3)
        if (!pageInfo.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageInfo)
        if (!unlockWay.isNullOrEmpty()) json.put(StringDecoder.decode(""), unlockWay)
        if (!ageId.isNullOrEmpty()) json.put(StringDecoder.decode(""), ageId)
        if (!appName.isNullOrEmpty()) json.put(StringDecoder.decode(""), appName)
        if (!ztgp.isNullOrEmpty()) json.put(StringDecoder.decode(""), ztgp)
        if (!yq.isNullOrEmpty()) json.put(StringDecoder.decode(""), yq)
        if (!jctgp.isNullOrEmpty()) json.put(StringDecoder.decode(""), jctgp)
        if (!zzxz.isNullOrEmpty()) json.put(StringDecoder.decode(""), zzxz)
        if (!categoryName.isNullOrEmpty()) json.put(StringDecoder.decode(""), categoryName)
        if (!material.isNullOrEmpty()) json.put(StringDecoder.decode(""), material)
        if (!actionName.isNullOrEmpty()) json.put(StringDecoder.decode(""), actionName)
        if (!actionDes.isNullOrEmpty()) json.put(StringDecoder.decode(""), actionDes)
        if (!sceneParam.isNullOrEmpty()) json.put(StringDecoder.decode(""), sceneParam)
        if (!screenSizeDes.isNullOrEmpty()) json.put(StringDecoder.decode(""), screenSizeDes)
        if (!apiId.isNullOrEmpty()) json.put(StringDecoder.decode(""), apiId)
        if (!saveStatus.isNullOrEmpty()) json.put(StringDecoder.decode(""), saveStatus)
        if (!actionType.isNullOrEmpty()) json.put(StringDecoder.decode(""), actionType)
        if (!activityState.isNullOrEmpty()) json.put(StringDecoder.decode(""), activityState)
        if (!eventCode.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventCode)
        if (!eventDesc.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventDesc)
        if (!eventCategory.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventCategory)
        // sexType and, further down, userType are numeric with the -100 marker; apart from
        // requestCode, the other fields from here to the end are Strings.
        if (sexType != -100) json.put(StringDecoder.decode(""), sexType)
        if (!lastRunId.isNullOrEmpty()) json.put(StringDecoder.decode(""), lastRunId)
        if (!className.isNullOrEmpty()) json.put(StringDecoder.decode(""), className)
        if (!productName.isNullOrEmpty()) json.put(StringDecoder.decode(""), productName)
        // requestCode is Any? with a null default, so any non-null value, including -100 or 0, is
        // written as given; in buildParams it is an Int checked against -100.
        if (requestCode != null) json.put(StringDecoder.decode(""), requestCode)
        if (!payTypeDesc.isNullOrEmpty()) json.put(StringDecoder.decode(""), payTypeDesc)
        if (!categoryCode.isNullOrEmpty()) json.put(StringDecoder.decode(""), categoryCode)
        if (!sourceCode.isNullOrEmpty()) json.put(StringDecoder.decode(""), sourceCode)
        if (!clickName.isNullOrEmpty()) json.put(StringDecoder.decode(""), clickName)
        if (!reasonTag.isNullOrEmpty()) json.put(StringDecoder.decode(""), reasonTag)
        if (userType != -100) json.put(StringDecoder.decode(""), userType)
        if (!serviceCode.isNullOrEmpty()) json.put(StringDecoder.decode(""), serviceCode)
        if (!extSceneName.isNullOrEmpty()) json.put(StringDecoder.decode(""), extSceneName)
        if (!extName.isNullOrEmpty()) json.put(StringDecoder.decode(""), extName)
        if (!genExecId.isNullOrEmpty()) json.put(StringDecoder.decode(""), genExecId)
        if (!extProductName.isNullOrEmpty()) json.put(StringDecoder.decode(""), extProductName)
        if (!extPayName.isNullOrEmpty()) json.put(StringDecoder.decode(""), extPayName)
        if (!module.isNullOrEmpty()) json.put(StringDecoder.decode(""), module)
        if (!extraInfo.isNullOrEmpty()) json.put(StringDecoder.decode(""), extraInfo)
        // tid and tabId end the list, so parameters added after them leave the positional calls in
        // createEventParams and buildParams unaffected.
        if (!tid.isNullOrEmpty()) json.put(StringDecoder.decode(""), tid)
        if (!tabId.isNullOrEmpty()) json.put(StringDecoder.decode(""), tabId)
        // The object goes back still mutable; the wrapper methods keep putting their own fields
        // into it before returning it.
        return json
    }

    /**
     * 同 buildEventJson 的参数组装（调用方以 buildParams 调用）
     */
    fun buildParams(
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
        status: Any? = -1,
        operaEventKey: String? = "",
        objType: String? = "",
        effectType: String? = "",
        module: String? = "",
        categoryName: String? = "",
        methodName: String? = "",
        genderType: Int = -100,
        materialId: String? = "",
        session: String? = "",
        spentNetIp: String? = "",
        extendId: String? = "",
        executionMode: String? = "",
        type: String? = "",
        scene: String? = "",
        sceneValue: String? = "",
        actionName: String? = "",
        className: String? = "",
        button: String? = "",
        stay: String? = "",
        categoryTab: String? = "",
        gender: Any? = null,
        function: String? = "",
        splashType: String? = "",
        material: String? = "",
        style: String? = "",
        page: Int = -100,
        stateCode: Int = -100,
        pageInfo: String? = "",
        extra: String? = "",
        sex: Int = -100,
        fromSource: String? = "",
        materialName: String? = "",
        unlockId: String? = "",
        content: String? = "",
        eventName: String? = "",
        from: String? = "",
        materialType: String? = "",
        funcName: String? = "",
        funcId: String? = "",
        activityEntrance: String? = "",
        activityState: String? = "",
        ckModule: String? = "",
        popupName: String? = "",
        payType: String? = "",
        userType: Int = -100,
        execId: String? = "",
        extName: String? = "",
        goodsName: String? = "",
        requestCode: Int = -100,
        payWay: String? = ""
    ): JSONObject {
        // Passes the first seventeen arguments positionally, eventId through status, so both
        // methods must keep those parameters in the same order; a reorder would put values under
        // the wrong keys, or fail to compile where types differ. Parameters that share a name with
        // buildEventJson ones, such as module or categoryName, are not forwarded and are written
        // below instead.
        val json = buildEventJson(eventId, pageName, pageId, pageType, source, channel, sort, category, action, label, value, duration, extra1, extra2, extra3, extra4, status)
        // Each field from here on is added to the base object under the same emptiness and -100
        // rules. Example: buildParams(eventId = "e", page = 3, sex = -100) gives the eventId key
        // from the base plus the page key holding 3, and no sex key.
        if (!operaEventKey.isNullOrEmpty()) json.put(StringDecoder.decode(""), operaEventKey)
        if (!objType.isNullOrEmpty()) json.put(StringDecoder.decode(""), objType)
        if (!effectType.isNullOrEmpty()) json.put(StringDecoder.decode(""), effectType)
        if (!module.isNullOrEmpty()) json.put(StringDecoder.decode(""), module)
        if (!categoryName.isNullOrEmpty()) json.put(StringDecoder.decode(""), categoryName)
        if (!methodName.isNullOrEmpty()) json.put(StringDecoder.decode(""), methodName)
        // genderType is the Int variant with the -100 marker; the gender parameter further down is
        // Any? and only needs to be non-null.
        if (genderType != -100) json.put(StringDecoder.decode(""), genderType)
        if (!materialId.isNullOrEmpty()) json.put(StringDecoder.decode(""), materialId)
        if (!session.isNullOrEmpty()) json.put(StringDecoder.decode(""), session)
        if (!spentNetIp.isNullOrEmpty()) json.put(StringDecoder.decode(""), spentNetIp)
        if (!extendId.isNullOrEmpty()) json.put(StringDecoder.decode(""), extendId)
        if (!executionMode.isNullOrEmpty()) json.put(StringDecoder.decode(""), executionMode)
        if (!type.isNullOrEmpty()) json.put(StringDecoder.decode(""), type)
        if (!scene.isNullOrEmpty()) json.put(StringDecoder.decode(""), scene)
        if (!sceneValue.isNullOrEmpty()) json.put(StringDecoder.decode(""), sceneValue)
        if (!actionName.isNullOrEmpty()) json.put(StringDecoder.decode(""), actionName)
        if (!className.isNullOrEmpty()) json.put(StringDecoder.decode(""), className)
        if (!button.isNullOrEmpty()) json.put(StringDecoder.decode(""), button)
        if (!stay.isNullOrEmpty()) json.put(StringDecoder.decode(""), stay)
        if (!categoryTab.isNullOrEmpty()) json.put(StringDecoder.decode(""), categoryTab)
        // gender has no type check or marker value: an Int, String or Boolean is put as it is, and
        // only null is skipped.
        if (gender != null) json.put(StringDecoder.decode(""), gender)
        if (!function.isNullOrEmpty()) json.put(StringDecoder.decode(""), function)
        if (!splashType.isNullOrEmpty()) json.put(StringDecoder.decode(""), splashType)
        if (!material.isNullOrEmpty()) json.put(StringDecoder.decode(""), material)
        if (!style.isNullOrEmpty()) json.put(StringDecoder.decode(""), style)
        // page and stateCode are Ints here, so page = 0 is written; in buildEventJson page is a
        // String.
        if (page != -100) json.put(StringDecoder.decode(""), page)
        if (stateCode != -100) json.put(StringDecoder.decode(""), stateCode)
        if (!pageInfo.isNullOrEmpty()) json.put(StringDecoder.decode(""), pageInfo)
        if (!extra.isNullOrEmpty()) json.put(StringDecoder.decode(""), extra)
        if (sex != -100) json.put(StringDecoder.decode(""), sex)
        if (!fromSource.isNullOrEmpty()) json.put(StringDecoder.decode(""), fromSource)
        if (!materialName.isNullOrEmpty()) json.put(StringDecoder.decode(""), materialName)
        if (!unlockId.isNullOrEmpty()) json.put(StringDecoder.decode(""), unlockId)
        if (!content.isNullOrEmpty()) json.put(StringDecoder.decode(""), content)
        if (!eventName.isNullOrEmpty()) json.put(StringDecoder.decode(""), eventName)
        if (!from.isNullOrEmpty()) json.put(StringDecoder.decode(""), from)
        if (!materialType.isNullOrEmpty()) json.put(StringDecoder.decode(""), materialType)
        if (!funcName.isNullOrEmpty()) json.put(StringDecoder.decode(""), funcName)
        if (!funcId.isNullOrEmpty()) json.put(StringDecoder.decode(""), funcId)
        if (!activityEntrance.isNullOrEmpty()) json.put(StringDecoder.decode(""), activityEntrance)
        if (!activityState.isNullOrEmpty()) json.put(StringDecoder.decode(""), activityState)
        if (!ckModule.isNullOrEmpty()) json.put(StringDecoder.decode(""), ckModule)
        if (!popupName.isNullOrEmpty()) json.put(StringDecoder.decode(""), popupName)
        if (!payType.isNullOrEmpty()) json.put(StringDecoder.decode(""), payType)
        if (userType != -100) json.put(StringDecoder.decode(""), userType)
        if (!execId.isNullOrEmpty()) json.put(StringDecoder.decode(""), execId)
        if (!extName.isNullOrEmpty()) json.put(StringDecoder.decode(""), extName)
        if (!goodsName.isNullOrEmpty()) json.put(StringDecoder.decode(""), goodsName)
        // requestCode is an Int in this method, so -100 means unset; in buildEventJson it is Any?
        // and only null means unset.
        if (requestCode != -100) json.put(StringDecoder.decode(""), requestCode)
        if (!payWay.isNullOrEmpty()) json.put(StringDecoder.decode(""), payWay)
        // Returns the object the base builder created, now holding both the forwarded fields and
        // the ones added here.
        return json
    }
}
