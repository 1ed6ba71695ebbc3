/*
 * Groups the integer type codes 0, 2, 3, 4 and 5 as companion constants.
 */
package unnamed

interface Constants2 {
    companion object {
        const val TYPE_ZERO = 0
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FOUR = 4
        const val TYPE_FIVE = 5
    }
}
