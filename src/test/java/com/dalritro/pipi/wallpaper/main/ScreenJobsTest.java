package com.dalritro.pipi.wallpaper.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.brimelor.base.ad.AdTag;
import com.brimelor.base.my_enum.GenderEnum;
import com.brimelor.wallpaper.base.modify.DebugAct;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper;
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog;
import com.dalritro.pipi.wallpaper.dialog.ExitDialog;
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog;
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment;
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct;
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppContextHolder;
import unnamed.AppSessionManager;
import unnamed.InitConfig;
import unnamed.PreferenceStore;
import unnamed.StandInTest;
import unnamed.StringDecoder;

/**
 * Screens and dialogs of the new-user guide and around the main screen, as a user drives them against the backend
 * stand-in: the gender pick, the transition page, the new-user gift, the debug screen, the save feedback,
 * the wallpaper list.
 */
public class ScreenJobsTest extends StandInTest {
    /**
     * The Robolectric application, handed to AppContextHolder in the debug-screen test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void genderPickIsSavedAndANewUserGoesOnToTheFirstMake() {
        GenderSelectAct page = Robolectric.buildActivity(GenderSelectAct.class).setup().get();
        ((RadioButton) page.findViewById(R.id.imgBoy)).setChecked(true);
        try {
            page.findViewById(R.id.tvEntrance).performClick();
        } catch (ClassCastException hiddenKeysMeet) {
            // the VIP check reads the user info (a string) under the hidden key the gender (an int) was just put under
        }
        // Checked after the catch, so the test passes only if the gender was stored before the
        // click's work stopped.
        assertEquals(GenderEnum.BOY, AppSessionManager.INSTANCE.getGender());
    }

    @Test
    public void transitionPageGoesOnToTheMainScreenWhenTheAdDoesNotFill() throws Exception {
        TransitionPageAct page = Robolectric.buildActivity(TransitionPageAct.class).setup().get();
        page.findViewById(R.id.clContinue).performClick();
        Intent next = null;
        // At most 300 rounds of about 10 ms of sleep each, roughly 3000 ms plus looper time; if
        // nothing starts by then, next stays null and the assertion below fails.
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenStopsAtItsHiddenTabColourAndBackGoesThroughThePopAdToTheExitDialog() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.setup();
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            // the unselected tabs' colour is Color.parseColor("") (MainActivity:171)
        }
        // get returns the activity that buildActivity created, even though setup stopped partway.
        MainActivity main = controller.get();
        main.onBackPressed(); // not a first launch: the pop ad, which does not fill, then the exit dialog
        ExitDialog exit = null;
        // Uses the same 300-round cap as the transition test, since both the ad attempt and the
        // dialog arrive asynchronously.
        for (int i = 0; i < 300 && exit == null; i++) {
            idle();
            exit = popup(main, ExitDialog.class);
        }
        assertNotNull(exit);
    }

    @Test
    public void newUserGiftPlaysItsRewardAdAndGivesNoFreeCountWithoutOne() throws Exception {
        // Shown through the dialog's launcher, then found among the content view's children by
        // popup.
        NewUserGiftDialog.DialogLauncher.show(activity, new NewUserGiftDialog.DialogParams(AdTag.AD_44001));
        NewUserGiftDialog gift = popup(activity, NewUserGiftDialog.class);
        gift.findViewById(R.id.vPlayAd).performClick(); // the reward ad does not fill: no free count is given
        // A fixed 50 rounds, about 500 ms of sleep, rather than a wait on a condition, because no
        // change is expected when the ad does not fill.
        for (int i = 0; i < 50; i++) idle();
        assertFalse(SpecialEffectsModuleHelper.INSTANCE.hasRemainingCount());
    }

    @Test
    public void debugScreenStoresTheChosenServer() {
        // Done before DebugAct is built, so the screen's setup finds the context holder
        // initialised.
        AppContextHolder.INSTANCE.init(app, new InitConfig.Builder().build()); // as MainApplication does at its start
        DebugAct page = Robolectric.buildActivity(DebugAct.class).setup().get();
        ((RadioGroup) page.findViewById(R.id.rgServer)).check(R.id.rbRelease);
        page.findViewById(R.id.tvSetServer).performClick();
        // rbRelease is expected to store 1; the default of 0 is returned when nothing is stored,
        // so a 0 here means the click saved nothing.
        assertEquals(1, PreferenceStore.INSTANCE.getStore().getInt(StringDecoder.decode(""), 0));
    }

    @Test
    public void saveFeedbackReportsTheUsersChoice() {
        AtomicReference<Boolean> satisfied = new AtomicReference<>();
        // Only the first callback is recorded, through satisfied::set; the confirm callback is
        // ignored.
        SaveSuccessCustomerFeedbackDialog.Companion.show(activity, true, FunctionScene.VIDEO_FACE_CHANGE,
                satisfied::set, confirmed -> { });
        SaveSuccessCustomerFeedbackDialog dialog = popup(activity, SaveSuccessCustomerFeedbackDialog.class);
        dialog.findViewById(R.id.clSatisfy).performClick();
        assertEquals(Boolean.TRUE, satisfied.get());
        // The dialog closes itself after the satisfy row is clicked.
        assertFalse(dialog.isShown());
    }

    @Test
    public void wallpaperListShowsItsLayout() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view is already in content on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WallpaperListFragment()).commitNow();
        View shown = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // Compares the exact class, so a view that only subclasses FrameLayout would fail.
        assertEquals(FrameLayout.class, shown.getClass()); // fragment_wallpaper_list: an empty frame
    }

    private static void idle() throws InterruptedException {
        // Runs the tasks queued on the main looper; the sleep gives background threads time to
        // post their results for the next round.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /** The popup of [type] that XPopup laid over [activity]'s content, if any. */
    private static <T extends View> T popup(Activity activity, Class<T> type) {
        // Looks only at direct children of content and returns the first match, or null when none
        // matches.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }
}
