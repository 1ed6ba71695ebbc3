/*
 * Restyles the hair-change screen for one of three levels and runs two scale animations on its
 * views. setHintLevel swaps background and icon resources on the current activity's views and
 * hands the chosen level icon to animateHintPulse. That helper enlarges that icon and puts the
 * other two back to normal size. startPulseAnimation keeps resizing the clMake container until the
 * activity is destroyed. Views are looked up through the activity held at the moment of each call,
 * so after setActivity every later lookup, including those in an already running pulse, uses the
 * new activity.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeExecAct

// 发型等级管理器类，用于控制等级显示和动画效果
class HairLevelController(private var hairActivity: HairChangeExecAct) {

    fun getActivity(): HairChangeExecAct {
        return hairActivity
    }

    /**
     * A pulse that is already running reads this property on every frame, so after a swap it
     * checks and resizes the new activity's views.
     */
    fun setActivity(activity: HairChangeExecAct) {
        this.hairActivity = activity
    }

    // 设置等级显示
    fun setHintLevel(level: Int) {
        // 隐藏等级提示
        (hairActivity.findViewById<View>(R.id.imgHintLevel2) as ImageView).visibility = View.GONE
        (hairActivity.findViewById<View>(R.id.imgHintLevel3) as ImageView).visibility = View.GONE

        // Both hint images are hidden before this branch for every level. A level other than 1, 2
        // or 3 changes nothing else, so the rest of the screen keeps its previous styling.
        when (level) {
            1 -> {
                // 等级1设置
                (hairActivity.findViewById<View>(R.id.tvDes) as TextView).text = StringDecoder.decode("")
                (hairActivity.findViewById<View>(R.id.rootView) as ConstraintLayout).setBackgroundResource(com.dd.star.R.mipmap.bg_level1)
                (hairActivity.findViewById<View>(R.id.tvMake) as TextView).setBackgroundResource(com.dd.star.R.mipmap.btn_make_level1)
                (hairActivity.findViewById<View>(R.id.imgBorder) as ImageView).setBackgroundResource(com.dd.star.R.mipmap.border_level1)
                (hairActivity.findViewById<View>(R.id.cbLevel1) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_selected)
                (hairActivity.findViewById<View>(R.id.cbLevel2) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_normal)
                (hairActivity.findViewById<View>(R.id.cbLevel3) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_normal)
                (hairActivity.findViewById<View>(R.id.imgLevel1) as ImageView).setImageResource(com.dd.star.R.mipmap.level1_selected)
                (hairActivity.findViewById<View>(R.id.imgLevel2) as ImageView).setImageResource(com.dd.star.R.mipmap.level2_normal)
                (hairActivity.findViewById<View>(R.id.imgLevel3) as ImageView).setImageResource(com.dd.star.R.mipmap.level3_normal)
                // The selected icon goes first, because animateHintPulse enlarges only its first
                // argument and resets the other two.
                animateHintPulse(hairActivity.findViewById<View>(R.id.imgLevel1) as ImageView, hairActivity.findViewById<View>(R.id.imgLevel2) as ImageView, hairActivity.findViewById<View>(R.id.imgLevel3) as ImageView)
            }
            2 -> {
                // 等级2设置
                val hairText = try {
                    // This keeps only the first six characters of the current epoch-millisecond
                    // value, so a 13-digit value is cut to its leading six digits. The catch
                    // covers a string shorter than six characters, where substring would throw.
                    System.currentTimeMillis().toString().substring(0, 6)
                } catch (e: Exception) {
                    StringDecoder.decode("")
                }
                (hairActivity.findViewById<View>(R.id.tvDes) as TextView).text = hairText + StringDecoder.decode("")
                (hairActivity.findViewById<View>(R.id.rootView) as ConstraintLayout).setBackgroundResource(com.dd.star.R.mipmap.bg_level2)
                (hairActivity.findViewById<View>(R.id.tvMake) as TextView).setBackgroundResource(com.dd.star.R.mipmap.btn_make_level2)
                (hairActivity.findViewById<View>(R.id.imgBorder) as ImageView).setBackgroundResource(com.dd.star.R.mipmap.border_level2)
                (hairActivity.findViewById<View>(R.id.cbLevel2) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_selected)
                (hairActivity.findViewById<View>(R.id.cbLevel1) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_normal)
                (hairActivity.findViewById<View>(R.id.cbLevel3) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_normal)
                (hairActivity.findViewById<View>(R.id.imgLevel1) as ImageView).setImageResource(com.dd.star.R.mipmap.level1_normal)
                (hairActivity.findViewById<View>(R.id.imgLevel2) as ImageView).setImageResource(com.dd.star.R.mipmap.level2_selected)
                (hairActivity.findViewById<View>(R.id.imgLevel3) as ImageView).setImageResource(com.dd.star.R.mipmap.level3_normal)
                // Level 2's icon is passed first so that it alone is enlarged and levels 1 and 3
                // are reset.
                animateHintPulse(hairActivity.findViewById<View>(R.id.imgLevel2) as ImageView, hairActivity.findViewById<View>(R.id.imgLevel1) as ImageView, hairActivity.findViewById<View>(R.id.imgLevel3) as ImageView)
            }
            3 -> {
                // 等级3设置
                (hairActivity.findViewById<View>(R.id.tvDes) as TextView).text = StringDecoder.decode("")
                (hairActivity.findViewById<View>(R.id.rootView) as ConstraintLayout).setBackgroundResource(com.dd.star.R.mipmap.bg_level3)
                (hairActivity.findViewById<View>(R.id.tvMake) as TextView).setBackgroundResource(com.dd.star.R.mipmap.btn_make_level3)
                (hairActivity.findViewById<View>(R.id.imgBorder) as ImageView).setBackgroundResource(com.dd.star.R.mipmap.border_level3)
                (hairActivity.findViewById<View>(R.id.cbLevel3) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_selected)
                (hairActivity.findViewById<View>(R.id.cbLevel1) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_normal)
                (hairActivity.findViewById<View>(R.id.cbLevel2) as TextView).setBackgroundResource(com.dd.star.R.mipmap.level_tab_normal)
                (hairActivity.findViewById<View>(R.id.imgLevel1) as ImageView).setImageResource(com.dd.star.R.mipmap.level1_normal)
                (hairActivity.findViewById<View>(R.id.imgLevel2) as ImageView).setImageResource(com.dd.star.R.mipmap.level2_normal)
                (hairActivity.findViewById<View>(R.id.imgLevel3) as ImageView).setImageResource(com.dd.star.R.mipmap.level3_selected)
                // Level 3's icon is passed first so that it alone is enlarged and levels 1 and 2
                // are reset.
                animateHintPulse(hairActivity.findViewById<View>(R.id.imgLevel3) as ImageView, hairActivity.findViewById<View>(R.id.imgLevel1) as ImageView, hairActivity.findViewById<View>(R.id.imgLevel2) as ImageView)
            }
        }
    }

    // 提示缩放动画
    private fun animateHintPulse(view: View, pulseView1: View, pulseView2: View) {
        // The selected view is scaled up over 150 ms.
        val scaleUp = view.animate().scaleXBy(1.0f).scaleYBy(1.0f).scaleX(1.2f).scaleY(1.2f)
        scaleUp.duration = 150
        scaleUp.start()

        // The other two views are set straight back to normal size with no animation, so only one
        // level icon stays enlarged after a switch.
        pulseView1.scaleX = 1.0f
        pulseView1.scaleY = 1.0f
        pulseView2.scaleX = 1.0f
        pulseView2.scaleY = 1.0f
    }

    // 启动脉冲动画
    fun startPulseAnimation() {
        // The keyframes run 100, 105, 100 and are divided by 100 below, so the scale goes 1.0,
        // then 1.05, then 1.0 in each cycle. Each call creates a new animator, and none is stored,
        // so repeated calls stack independent pulses on the same view.
        val animator = ValueAnimator.ofFloat(100f, 105f, 100f)
        animator?.addUpdateListener { animation ->
            // 页面销毁后停止动画，不再持有页面
            if (hairActivity.isDestroyed) {
                // Because the animator is not kept anywhere, this check is the only thing that
                // ends the infinite repeat.
                animation?.cancel()
                return@addUpdateListener
            }
            val scaleValue = animation?.animatedValue as Float
            (hairActivity.findViewById<View>(R.id.clMake) as ConstraintLayout).scaleX = scaleValue / 100
            (hairActivity.findViewById<View>(R.id.clMake) as ConstraintLayout).scaleY = scaleValue / 100
        }
        // Each 1.5-second cycle repeats forever, until the destroyed check above cancels it.
        animator?.duration = 1500
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.start()
    }
}
