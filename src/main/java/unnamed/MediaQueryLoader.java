/*
 * Declares a deprecated contract for querying local media and delivering the results through a
 * listener.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

@Deprecated
public interface MediaQueryLoader {

    void loadMedia(Context context, boolean isAllAlbums, int mimeType, LocalMedia sliceMedia, QueryResultListener<LocalMedia> listener);
}
