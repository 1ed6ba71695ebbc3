package unnamed

/** The order a purchase call placed: its number, and the order info that an Alipay sign order is checked by. */
class PurchaseResult {
    var orderNo: String? = null
    var orderInfo: String? = null
}
