/*
 * Callback for an image viewer popup moving to the image at a given position.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * 图片切换监听
 */
public interface OnImageChangeListener {
    void onImageChanged(@NonNull ImageViewerPopupView xPopup, int position);
}
