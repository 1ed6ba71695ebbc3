package unnamed

/** What a WebView page reports to its host (held weakly by WebViewRef). */
interface WebViewCallback
