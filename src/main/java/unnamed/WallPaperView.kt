/*
 * Screen contract that receives a list of WallPaperBean items to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperView : BaseView {

    fun showWallPapers(json: ArrayList<WallPaperBean>)
}
