/*
 * Ordered request parameter map; each subclass here only names a kind of request and passes its
 * pairs straight to this constructor.
 */
package unnamed

/** Request parameters for drake Net request bodies: named values, kept in order. */
open class RequestParams(vararg params: Pair<String, Any?>) : LinkedHashMap<String, Any?>() {
    init {
        // Pairs are put in argument order, and null values are kept. A repeated key keeps its
        // first position but ends with the last value, as LinkedHashMap.put does.
        params.forEach { (k, v) -> put(k, v) }
    }
}

class Params(vararg params: Pair<String, Any?>) : RequestParams(*params)

class JsonParams(vararg params: Pair<String, Any?>) : RequestParams(*params)

open class ParamsRequest(vararg params: Pair<String, Any?>) : RequestParams(*params)

open class BaseBigDataReq(vararg params: Pair<String, Any?>) : RequestParams(*params)

class BigDataQueryFusionReq(vararg params: Pair<String, Any?>) : BaseBigDataReq(*params)
