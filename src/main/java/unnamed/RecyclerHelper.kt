package unnamed

import androidx.recyclerview.widget.RecyclerView

interface RecyclerHelper {
    fun getItemLabel(position: Int): String
    fun getRecyclerView(): RecyclerView
}
