/*
 * View callback whose implementer receives each loaded list of wallpapers.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallPaperListView:BaseView{
    /**
     * 加载完成
     */
    fun onWallPapersLoaded(baseBean:ArrayList<WallPaperBean>)
}
