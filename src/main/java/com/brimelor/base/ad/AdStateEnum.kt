/*
 * States an ad load or display can reach, from initial to finish.
 */
package com.brimelor.base.ad

/** 广告加载/展示状态 */
enum class AdStateEnum {
    INITIAL, LOADED, LOAD_FAILED, SHOWED, SHOW_FAILED, TIMEOUT, CLOSE, FINISH
}
