/*
 * Asynchronous source of a LoaderEntry list that is handed to a Callback; cancel takes a tag and a
 * log prefix.
 */
package unnamed;

import java.util.List;

/**
 * 取得一条广告链的分梯加载列表（LoaderEntry），取到后回调；cancel 放弃尚未回调的获取。
 */
public interface ListLoader {

    void fetch(Callback callback);

    void cancel(String tag, String logPrefix);

    interface Callback {
        void onLoaders(List<LoaderEntry> loaders);
    }
}
