/*
 * Checks VIP and unlock UI on the activity from StandInTest. It covers the product list PayManager
 * delivers, the pay-type rows VipPayController shows or hides, and the ad-unlock dialog's answer
 * when its reward ad fails. Asynchronous results are awaited with Looping.until or by idling the
 * main looper.
 */
package com.brimelor.base.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brimelor.base.vip.bean.VipProductBean;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.brimelor.wallpaper.base.enum_class.PayType;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper;
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog;
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;

import unnamed.AdFailureHandler;
import unnamed.Looping;
import unnamed.StandInTest;
import unnamed.VipPayController;

/**
 * The VIP dialog's product list; the ad-for-unlock dialog when its reward ad fails.
 */
public class VipAndUnlockTest extends StandInTest {

    @Test
    public void productListIsReadAsTheListTheDialogShows() throws Exception {
        // Null until the second lambda receives the list; Looping.until below waits on exactly
        // that.
        AtomicReference<ArrayList<VipProductBean>> products = new AtomicReference<>();
        PayManager.INSTANCE.getProductList(() -> Unit.INSTANCE, list -> {
            products.set(list);
            return Unit.INSTANCE;
        });
        Looping.until(() -> products.get() != null);
        // this device has no WeChat: only the Alipay product
        assertEquals(1, products.get().size());
        // get(0) throws if the product has no pay channel, which fails the test. The expected code
        // comes from PayType.ALI rather than a literal.
        assertEquals(PayType.ALI.getCode(), products.get().get(0).getPayChannel().get(0).getChannelCode());

    }

    /** The VIP dialog's pay types as its controller lays them out for the products (the product rows stop at a hidden colour). */
    @Test
    public void grantDialogShowsOnlyThePayTypesOfTheProducts() {
        // The layout is inflated with a throwaway FrameLayout as root and attached to it, so
        // inflate returns that parent. Both pay rows are then found through it.
        View dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_grant_vip_full, new FrameLayout(activity));
        View wx = dialog.findViewById(R.id.llWxPay);
        View ali = dialog.findViewById(R.id.llAliPay);
        VipPayController controller = new VipPayController();
        controller.bindViews(wx, ali, payType -> {});
        // false hides llWxPay and true shows llAliPay, as the two assertions expect.
        controller.updateVisibility(false, true);
        assertEquals(View.GONE, wx.getVisibility());
        assertEquals(View.VISIBLE, ali.getVisibility());
    }

    @Test
    public void failedRewardAdClosesTheUnlockDialogWithoutUnlocking() {
        List<String> outcome = new ArrayList<>();
        AdFailureHandler.INSTANCE.prepare(); // ads switched off: the reward ad fails at once
        try {
            EffectsFaceChangeAdUnlockDialog.Companion.show(activity, new EffectsFaceChangeAdUnlockDialog.Params(
                    new MaterialBean(), new LocalMedia(), "", FunctionScene.VIDEO_FACE_CHANGE),
                    new EffectsFaceChangeAdUnlockDialog.UnlockCallback() {
                        @Override public void onConfirm() { outcome.add("confirm"); }
                        @Override public void close() { outcome.add("close"); }
                    });
            // Runs the queued show so the dialog's views exist before they are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.findViewById(R.id.clPlayAd));
            activity.findViewById(R.id.clPlayAd).performClick();
            // Lets the failed ad's outcome reach the dialog before the callbacks are checked.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Paired with prepare() in finally, so it runs whichever way the block ends.
            AdFailureHandler.INSTANCE.handleOpenStateOne();
        }
        // Only close may be recorded; a confirm here would mean the unlock went through.
        assertEquals(List.of("close"), outcome);
        assertFalse(SpecialEffectsModuleHelper.INSTANCE.hasRemainingCount());
    }
}
