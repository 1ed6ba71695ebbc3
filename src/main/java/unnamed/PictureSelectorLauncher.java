/*
 * Declares a single entry point that opens a media picker with selection limits.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

abstract public interface PictureSelectorLauncher {

    /**
     * The method is void, so any selection outcome has to reach the caller by some other path than
     * a return value.
     */
    void startSelection(Context context,
                        int chooseMode,
                        int maxSelectNum,
                        int maxVideoSelectNum,
                        long maxVideoDuration,
                        String cameraFileName,
                        boolean isExcludeGif,
                        ArrayList<LocalMedia> selectionMedia,
                        boolean isOneOnClickCallback
    );

}
