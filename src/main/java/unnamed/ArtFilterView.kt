/*
 * Receives what ArtFilterPresenter produces: the category list, the filter list and the current
 * selection.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

interface ArtFilterView {
    fun showCategories(data: List<FilterCategory>)

    fun showFilters(data: List<FilterItem>)

    fun showSelection(data: ArtFilterPresenter.FilterSelection)
}
