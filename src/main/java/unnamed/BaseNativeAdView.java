/*
 * Base for native ad views. The constructor inflates getLayoutId() into rootView without attaching
 * it to the container, then runs the setup chain setupAdView, bindBannerContainer and setupShake.
 * Part getters return null by default, and most have an alias that forwards to them, so a style
 * may override either name. The click view is the exception: it defaults to the whole rootView.
 * bindImageLoader and setImageLoader both store the media binder in one field.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 信息流广告的自渲染视图：按 getLayoutId 加载布局为 rootView，子类给出其中各部件；素材由 bindImageLoader
 * 设定的 BaseMediaBinder 放进 getBannerContainer。各样式用不同的名字给出同一部件，别名默认转到同一方法上。
 */
public abstract class BaseNativeAdView {
    protected final Context context;
    protected final ViewGroup rootView;
    private BaseMediaBinder imageLoader;
    private boolean showing;

    public BaseNativeAdView(Context context, ViewGroup container) {
        this.context = context;
        // getLayoutId and the setup chain run inside this constructor, before any subclass fields
        // are initialised, so their overrides must not rely on those fields.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        setupAdView();
    }

    public abstract int getLayoutId();

    public abstract ViewGroup getBannerContainer();

    public View getClickView() {
        // The click view chains to getAdView, which is rootView unless overridden.
        return getAdView();
    }

    /** 素材容器的加载器在这里设定 */
    public void setupAdView() {
        bindBannerContainer();
    }

    public void bindBannerContainer() {
        setupShake();
    }

    public void setupShake() {
    }

    public void bindImageLoader(BaseMediaBinder imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImageLoader(BaseMediaBinder imageLoader) {
        // This forwards to bindImageLoader, and a later call replaces the earlier binder.
        bindImageLoader(imageLoader);
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public ImageView getTagView() {
        return null;
    }

    /**
     * Each ad-named getter below forwards to its plain getter, so overriding the plain getter
     * covers both names.
     */
    public ImageView getAdTagView() {
        return getTagView();
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getAdTitleView() {
        return getTitleView();
    }

    public TextView getDescView() {
        return null;
    }

    public TextView getAdDescView() {
        return getDescView();
    }

    public View getCloseButton() {
        return null;
    }

    public View getAdCloseView() {
        return getCloseButton();
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getAdImageView() {
        return getIconView();
    }

    public TextView getButtonView() {
        return null;
    }

    public TextView getActionButton() {
        return getButtonView();
    }

    /** 默认整个广告视图可点 */
    public View getAdView() {
        return rootView;
    }

    public ImageView getLogoView() {
        // The getters from here on have no alias and return null unless a style overrides them.
        return null;
    }

    public ImageView getPrivacyIconView() {
        return null;
    }

    public TextView getDownloadCountView() {
        return null;
    }

    public TextView getDiscountTagView() {
        return null;
    }

    public ViewGroup getShakeContainer() {
        return null;
    }

    public ImageView getSecondaryImageView() {
        return null;
    }

    public TextView getSecondaryTextView() {
        return null;
    }
}
