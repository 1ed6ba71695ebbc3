/*
 * Carries the context of an effects action for event reporting: the scene, the executed item and
 * several string tags. Helper methods classify the item by its concrete type and read its
 * VIP-feature flag.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ExecutionInfo

class MakeEffectsExtParams:EventHelper() {
    var scene: FunctionScene = FunctionScene.UNKNOWN
    var bean: ExecutionInfo? = null
    var objectId = ""
    var activityEnter = ""
    var eventType  = ""
    var algExpName  = ""
    var objectState  = ""
    var nicePayType  = ""


    fun isAgeChange()=bean is AgeChangeBean

    fun isStyleDesign()=bean is HairChangeBean

    fun isVideoChange()=bean is MaterialBean


    /**
     * Returns false when bean is null; otherwise it returns true only if getExecVipFeatures
     * returns 0.
     */
    fun adUnlock(): Boolean {
        bean?.let {
            return it.getExecVipFeatures()==0
        }?:return false
    }
    /**
     * This matches 1 instead of 0, so any value other than 0 or 1 makes both checks false.
     */
    fun vipUnlock():Boolean{
        bean?.let {
            return it.getExecVipFeatures()==1
        }?:return false
    }





}
