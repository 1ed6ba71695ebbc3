/*
 * Wraps one integer id as a data class with value equality.
 */
package unnamed

data class AppWidgetId(val appWidgetId: Int) {
    override fun toString(): String {
        return "${StringDecoder.decode("")}$appWidgetId)"
    }
}
