/*
 * Holds ordered name-value pairs for queries and headers plus a body string, all defaulting to
 * empty.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = ArrayList<Pair<String, String>>(),
    var signedHeadersList: ArrayList<Pair<String, String>> = ArrayList<Pair<String, String>>(),
    var requestBodyStr: String = ""
)
