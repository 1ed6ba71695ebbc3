/*
 * Puts a feed ad's media from an AdContainer, either a video view or image urls, into the ad view.
 */
package unnamed;

import android.view.View;

import java.util.List;

/** 把信息流广告的素材（视频视图或图片）放进广告视图的素材容器。 */
public abstract class BaseMediaBinder {
    public abstract void showMedia(AdContainer<?> ad);

    /** 信息流广告的素材：视频广告给出其视图，图片广告给出图片地址 */
    public interface AdContainer<T> {
        View getView();

        List<String> getImageUrls();
    }
}
