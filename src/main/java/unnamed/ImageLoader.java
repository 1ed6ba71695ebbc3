package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

/**
 * 图片加载器
 */

public interface ImageLoader {
    /** Sets up the image library (Glide) for the application at SDK start. */
    static void init(Application application) {
        Glide.get(application);
    }

    /**
     * 加载图片的方法
     *
     * @param uri       图片的地址
     * @param imageView 加载到的目标控件
     * @param srcView   小图控件 ,srcView可能会为null
     */
    void loadImage(@NonNull Object uri, @NonNull PhotoView imageView, @Nullable ImageView srcView);

    /**
     * @param uri The path to the image
     * @return java.io.File
     */
    File getCacheFile(@NonNull Context context, @NonNull Object uri);

    /**
     * create custom image Container
     */
    View createView(int pos, @NonNull Object uri,
                    @NonNull ImageViewerPopupView viewer,@NonNull PhotoView image,@NonNull ProgressBar progress);
}
