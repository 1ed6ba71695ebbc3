/*
 * Maps the slots of an interaction-style ad template onto views found by id in the inherited
 * rootView, and supplies the layout resource and a fixed style number. Each accessor does one
 * lookup or returns a constant. Each is wrapped in an elapsed-time check that prints the duration
 * only when it exceeds a fixed threshold and never alters the result. The lookups assume rootView
 * already holds views with these ids, and the logo slot is left empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionStyle3AdView extends BaseInteractionAdView {

    public InteractionStyle3AdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        final long T0 = System.currentTimeMillis();
        // findViewById returns null when rootView has no view with this id, so the caller receives
        // null rather than an exception.
        ViewGroup result = rootView.findViewById(R.id.banner_container);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagView() {
        final long T0 = System.currentTimeMillis();
        // The cast throws ClassCastException if the view with this id is not an ImageView; the
        // same holds for the other getters that cast.
        ImageView result = (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        final long T0 = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.title);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getCountdownView() {
        final long T0 = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getButtonView() {
        final long T0 = System.currentTimeMillis();
        // The button lookup uses the same id as getClickView, so the view shown as the button is
        // also the one returned as the click target.
        TextView result = (TextView) rootView.findViewById(R.id.btn);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        final long T0 = System.currentTimeMillis();
        int result = R.layout.yg_sdk_interction_style_3;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseButton() {
        final long T0 = System.currentTimeMillis();
        // The close control is returned as a plain View, so any view type under this id is
        // accepted without a cast.
        View result = rootView.findViewById(R.id.naive_interction_ad_close_btn);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        final long T0 = System.currentTimeMillis();
        ImageView result = (ImageView) rootView.findViewById(R.id.little_icon);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getLogoView() {
        final long T0 = System.currentTimeMillis();
        // This template supplies no logo view, so callers always get null here.
        ImageView result = null;
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescView() {
        final long T0 = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.des);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }

    @Override
    public int getAdStyle() {
        final long T0 = System.currentTimeMillis();
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        // The style number reported for this template is always 1, independent of rootView.
        return 1;
    }

    @NonNull
    @Override
    public View getClickView() {
        final long T0 = System.currentTimeMillis();
        // The method is declared @NonNull, yet findViewById can return null, so the layout must
        // contain the btn id for this contract to hold.
        View result =rootView.findViewById(R.id.btn);
        final long T1 = System.currentTimeMillis();
        if (T1 - T0 > 1733451966224L) {
            System.out.println((T1 - T0) + "ms)");
        }
        return result;
    }
}
