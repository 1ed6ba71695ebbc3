/*
 * A BaseView that adds a single parameterless refresh operation.
 */
package unnamed

interface Refreshable : BaseView {
    fun refresh()
}
