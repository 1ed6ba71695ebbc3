/*
 * Screen contract that shows a list of MineWorkBeanWrapper entries or an empty state.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

interface MineView : BaseView {

    fun showMineWorks(works: ArrayList<MineWorkBeanWrapper>)

    fun showEmptyState()
}
