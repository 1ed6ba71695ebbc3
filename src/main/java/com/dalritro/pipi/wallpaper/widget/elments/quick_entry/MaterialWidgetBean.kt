package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * <pre>
 *    desc   : 素材小部件Bean
 * </pre>
 */
@Keep
class MaterialWidgetBean {
    var categoryName: String = "" //分类名称
    var categoryCode: String = "" //分类code
    var materialList: List<MaterialBean>? = null //素材集合
}
