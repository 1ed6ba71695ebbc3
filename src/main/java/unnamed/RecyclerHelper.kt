/*
 * Supplies a text label for each position along with the RecyclerView it belongs to.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

interface RecyclerHelper {
    fun getItemLabel(position: Int): String
    val recyclerView: RecyclerView
}
