/*
 * Helpers that ignore a null view: hideView sets GONE, so the view stops taking layout space,
 * showView sets VISIBLE, and prepare leaves detaching to ScreenUtils2.removeFromParent.
 */
package unnamed;

import android.view.View;

/** 广告视图的显示/隐藏，以及加入新容器前从原父容器移出。 */
public class ViewUtils {
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void prepare(View view) {
        ScreenUtils2.removeFromParent(view);
    }
}
