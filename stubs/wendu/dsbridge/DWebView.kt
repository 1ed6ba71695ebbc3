// Stand-in for DSBridge (wendu.dsbridge, not served): DWebView, a WebView; the app only runs JavaScript in it through
// the WebView API (DSBridge's one-argument evaluateJavascript included).
package wendu.dsbridge

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class DWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    fun evaluateJavascript(script: String) = evaluateJavascript(script, null)
}
