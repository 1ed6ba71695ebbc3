/*
 * Carries the state of one payment attempt: the activity, the chosen product and pay type, plus an
 * optional callback, view helper, trade number and source. buildJson serialises a bean type code
 * and a string value into a two-field JSON object.
 */
package unnamed

import android.app.Activity

import com.brimelor.base.bean.BaseBean
import com.brimelor.base.bean.BeanType
import com.brimelor.base.vip.PayViewHelper
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.enum_class.PayType

import org.json.JSONObject

class PayRequest(
    var activity: Activity,
    var product: VipProductBean,
    var payType: PayType = PayType.NONE
) {
    var baseBean: BaseBean? = null
    var listener: PayCallback? = null
    var helper: PayViewHelper? = null
    var isEnabled = true
    var tradeNo: String = ""
    var source:String = ""
    /**
     * -1 means no request code has been set.
     */
    var requestCode: Int = -1

    companion object {
        fun buildJson(type: BeanType, value: String): String {
            val json = JSONObject()
            json.put(StringDecoder.decode(""), type.code)
            json.put(StringDecoder.decode(""), value)
            return json.toString()
        }
    }
}
