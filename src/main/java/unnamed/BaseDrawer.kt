package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Paint

/** Base of the indicator drawers: the options, the paint, and the larger ([coordinate]) and smaller ([baseSize]) diameter. */
abstract class BaseDrawer(protected val indicatorOptions: IndicatorOptions) {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val argbEvaluator: ArgbEvaluator? = ArgbEvaluator()
    protected val coordinate: Float
        get() = maxOf(indicatorOptions.getDiameter(), indicatorOptions.getSelectedDiameter())
    protected val baseSize: Float
        get() = minOf(indicatorOptions.getDiameter(), indicatorOptions.getSelectedDiameter())

    abstract val width: Int

    abstract fun draw(canvas: Canvas)
}
