/*
 * View side of a hair-change run: it is told about making progress, each bean's effect, result and
 * save outcome, and index changes.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.MakingMessage

interface HairChangeExecView {
    fun onMakingStateChanged(message: MakingMessage)

    fun showEffectState(bean: HairChangeBean)

    fun showResult(bean: HairChangeBean)

    fun showSaveSuccess(bean: HairChangeBean)

    fun onSaveFailed(bean: HairChangeBean, error: MediaSaveError)

    fun onIndexChanged(index: Int)
}
