/*
 * Picks the screen to open at launch from the starting activity's intent and the saved session
 * state. dispatch first runs the special-effects check, then follows one of three paths: an
 * explicit type extra, a push-notification click, or a session-based default. Some paths log an
 * analytics event before navigating, and one posts EventBus messages for the home screen. Several
 * handlers reuse the incoming intent, so its extras carry over to the target screen. The
 * restart-pending flag is set after every path, including a type value that matches no action.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import org.greenrobot.eventbus.EventBus

object LaunchRouter {

    @JvmField
    val EXTRA_TYPE = StringDecoder.decode("")

    /**
     * The `when` in dispatch compares the type extra against these values as they are at call
     * time, because they are `var`s.
     */
    object ActionType {
        var mainType = 0
        var selectHomeType = 1
        var effectsDetailType = 2
        var mineWorkType = 3
    }

    /**
     * Reads the category and extra info as strings. Either one falls back to "" when absent.
     */
    private fun handleSelectHomeList(activity: Activity) {
        val intent = activity.intent
        val category = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val extraInfo = intent.getStringExtra(StringDecoder.decode("")) ?: ""

        // The int extra defaults to -1. Only 1 and 3 map to a tab label, and any other value logs
        // an empty tab id.
        val tab = when (intent.getIntExtra(StringDecoder.decode(""), -1)) {
            1 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }

        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                from = StringDecoder.decode(""),
                extraInfo = extraInfo,
                tid = "",
                tabId = tab
            )
        )
        // The sticky copy stays cached, so MainActivity still receives it if it subscribes after
        // starting below. The plain post reaches subscribers that are already registered.
        EventBus.getDefault().postSticky(SelectHomeListCategoryMessage(null, category))
        EventBus.getDefault().post(SelectHomeListCategory4MainMessage(category))
        MainActivity.start(activity)
    }

    private fun openEffectsDetail(activity: Activity) {
        EffectsDetailAct.open(activity)
    }

    /**
     * Uses the intent passed in, which dispatch supplies as the activity's own intent.
     */
    private fun handleEffectsDetailIntent(activity: Activity, intent: Intent) {
        val extraInfo = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val type = intent.getStringExtra(EffectsDetailAct.typeExtraKey) ?: ""

        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                from = StringDecoder.decode(""),
                extraInfo = extraInfo,
                tid = type,
                tabId = StringDecoder.decode("")
            )
        )

        // Any open EffectsDetailAct is finished before relaunching, so only the new instance stays
        // on the stack.
        ActivityUtils.finishActivity(EffectsDetailAct::class.java)
        // setClass only swaps the target component, so all incoming extras reach EffectsDetailAct
        // unchanged.
        intent.setClass(activity, EffectsDetailAct::class.java)
        EffectsDetailAct.launch(activity, intent)
    }

    private fun openMineWork(activity: Activity) {
        val intent = activity.intent
        val extraInfo = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                from = StringDecoder.decode(""),
                extraInfo = extraInfo,
                tid = "",
                tabId = StringDecoder.decode("")
            )
        )
        // The launching activity's own intent is redirected, so its extras go along to
        // MineWorkAct.
        intent.setClass(activity, MineWorkAct::class.java)
        activity.startActivity(intent)
    }

    private fun routeToHome(activity: Activity) {
        if (AppSessionManager.isHomeEnabled()) HomeRouter.navigate() else MainActivity.start(activity)
    }

    /**
     * On failure this only logs and calls the failure handler. It does not stop dispatch from
     * routing afterwards.
     */
    private fun checkSpecialEffectsModule(activity: Activity) {
        if (!SpecialEffectsModuleHelper.hasSceneCounts()) {
            Tag.log(StringDecoder.decode(""))
            AdFailureHandler.handleFailure(activity)
        }
    }

    fun dispatch(activity: Activity) {
        checkSpecialEffectsModule(activity)

        val intent = activity.intent

        if (IntentChecker.hasTypeExtra(intent)) {
            // The 0 default would select mainType, but hasTypeExtra has already confirmed the
            // extra is present.
            val type = intent.getIntExtra(EXTRA_TYPE, 0)
            when (type) {
                ActionType.mainType -> MainActivity.start(activity)
                ActionType.selectHomeType -> handleSelectHomeList(activity)
                ActionType.effectsDetailType -> handleEffectsDetailIntent(activity, intent)
                ActionType.mineWorkType -> openMineWork(activity)
            }
        } else if (IntentChecker.isPushIntent(intent)) {
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    page = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    from = StringDecoder.decode("")
                )
            )
            PushNotificationCustomManager.handleNotificationClick(activity, intent)
            MainActivity.start(activity)
        } else {
            // A verified account takes priority over the first-launch check. First-launch users
            // without verification go to gender selection, and everyone else goes to MainActivity.
            if (AppSessionManager.isAccountVerified()) {
                routeToHome(activity)
            } else if (AppSessionManager.isFirstLaunch()) {
                GenderSelectAct.start(activity)
            } else {
                MainActivity.start(activity)
            }
        }

        AppSessionManager.markRestartPending()
    }
}
