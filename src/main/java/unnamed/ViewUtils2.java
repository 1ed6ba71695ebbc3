/*
 * Runs a cleanup action when a view next leaves its window.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图的辅助：视图离开容器（从窗口卸下）时做收尾。
 */
public class ViewUtils2 {
    /** view 已加入 parent；它从窗口卸下时执行 onRemoved 一次 */
    public static void addWithLayoutListener(ViewGroup parent, View view, Runnable onRemoved) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the listener first makes onRemoved run once; a later attach and detach
                // of the same view does not repeat it.
                v.removeOnAttachStateChangeListener(this);
                onRemoved.run();
            }
        });
    }
}
