/*
 * Binds a single-image news ad template. The banner container, ad tag and description text come
 * from views in the inherited rootView, while the title, button, close and icon slots are left
 * empty. When bindBannerContainer runs, the banner container is handed to a BannerImageLoader, and
 * the whole rootView serves as the click target. Every accessor carries the same elapsed-time
 * print, which leaves its result unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageAdView extends BaseNativeAdView {

    public NewsSingleImageAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        final long T0 = System.currentTimeMillis();
        // The cast requires the view with id news_single_img to be a ViewGroup; if the id is
        // missing, the result is null, and that null then reaches bindBannerContainer.
        ViewGroup result = (ViewGroup) rootView.findViewById(R.id.news_single_img);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagView() {
        final long T0 = System.currentTimeMillis();
        ImageView result = (ImageView) rootView.findViewById(R.id.ad_tag);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        final long T0 = System.currentTimeMillis();
        // This template has no title view, so callers get null; the same holds for the button,
        // close and icon slots below.
        TextView result = null;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getButtonView() {
        final long T0 = System.currentTimeMillis();
        TextView result = null;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public void bindBannerContainer() {
        final long T0 = System.currentTimeMillis();
        // getBannerContainer is called at bind time, so the container lookup must succeed by then;
        // the loader is built around that container and passed to the inherited bindImageLoader.
        bindImageLoader(new BannerImageLoader(getBannerContainer()));
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        final long T0 = System.currentTimeMillis();
        int result = R.layout.yg_sdk_native_ad_style_27;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseButton() {
        final long T0 = System.currentTimeMillis();
        View result = null;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        final long T0 = System.currentTimeMillis();
        ImageView result = null;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescView() {
        final long T0 = System.currentTimeMillis();
        // The description slot is backed by the view with id news_title, not by a separate
        // description view.
        TextView result = (TextView) rootView.findViewById(R.id.news_title);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @NonNull
    @Override
    public View getClickView() {
        final long T0 = System.currentTimeMillis();
        // Returning rootView itself makes the entire ad area the click target, and it meets the
        // @NonNull contract as long as rootView is set.
        ViewGroup result =rootView;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966236L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }
}
