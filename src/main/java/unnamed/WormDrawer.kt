/*
 * Paints a page indicator of small circles. draw first fills every position in the default color,
 * then overlays the selected marker in the style chosen by the animation type. The overlay is
 * interpolated by the current progress value. All circle drawing goes through drawCircle, which
 * shifts by 3px, and width adds 6px to leave room for that shift on both sides. One shared paint
 * is reused, so each step sets its color before drawing.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF

/**
 * Draws the idle circles and the selected slider for the circle based slide modes.
 */
class WormDrawer(indicatorOptions: IndicatorOptions) : BaseDrawer(indicatorOptions) {
    private val rect = RectF()
    private fun drawWorm(canvas: Canvas) {
        val selectedPosition = indicatorOptions.getCurrentPosition()
        // The target wraps around. With 5 pages, position 4 slides toward position 0.
        val selectingPosition: Int = (selectedPosition + 1) % indicatorOptions.getPageSize()
        val progress = indicatorOptions.getProgress()
        val selectedX: Float =
            CoordinateUtils.getCoordinateX(indicatorOptions, coordinate, selectedPosition)
        val selectingX: Float =
            CoordinateUtils.getCoordinateX(indicatorOptions, coordinate, selectingPosition)
        // Linear interpolation: with selectedX 10, selectingX 30 and progress 0.25, the circle is
        // drawn at 15.
        val middleX = selectedX + (selectingX - selectedX) * progress
        val y: Float = CoordinateUtils.getCoordinateY(coordinate)
        val radius: Float = indicatorOptions.getSelectedDiameter() / 2
        drawCircle(canvas, middleX, y, radius)
    }

    private fun drawIdleCircles(canvas: Canvas) {
        val radius: Float = indicatorOptions.getDiameter() / 2
        paint.color = indicatorOptions.getDefaultColor()
        for (position in 0 until indicatorOptions.getPageSize()) {
            drawCircle(
                canvas,
                CoordinateUtils.getCoordinateX(indicatorOptions, coordinate, position),
                CoordinateUtils.getCoordinateY(coordinate),
                radius
            )
        }
    }

    private fun drawCircle(canvas: Canvas, coordinateX: Float, coordinateY: Float, radius: Float) {
        canvas.drawCircle(coordinateX + 3f, coordinateY + 3f, radius, paint)
    }

    private fun drawScaleStyle(canvas: Canvas) {
        val selectedPosition = indicatorOptions.getCurrentPosition()
        val progress = indicatorOptions.getProgress()
        val selectedX: Float =
            CoordinateUtils.getCoordinateX(indicatorOptions, coordinate, selectedPosition)
        val coordinateY: Float = CoordinateUtils.getCoordinateY(coordinate)

        // The selected dot shrinks from the selected radius to the default radius. With a selected
        // diameter of 8, a diameter of 4 and progress 0.5, the radius is 4 - (4 - 2) * 0.5 = 3.
        // Its color fades from selected to default.
        if (progress < 1) {
            paint.color = argbEvaluator?.evaluate(
                progress,
                indicatorOptions.getSelectedColor(),
                indicatorOptions.getDefaultColor()
            ) as kotlin.Int
            val value: Float = indicatorOptions.getSelectedDiameter() / 2 - (indicatorOptions
                .getSelectedDiameter() / 2 - indicatorOptions.getDiameter() / 2) * progress
            drawCircle(canvas, selectedX, coordinateY, value)
        }

        // On the last page, the growing circle is drawn at x = coordinate / 2 instead of a next
        // dot. Its radius goes from baseSize / 2 to coordinate / 2, and its color goes from
        // default to selected.
        if (selectedPosition == indicatorOptions.getPageSize() - 1) {
            paint.color = argbEvaluator?.evaluate(
                progress,
                indicatorOptions.getDefaultColor(),
                indicatorOptions.getSelectedColor()
            ) as kotlin.Int
            drawCircle(
                canvas, coordinate / 2,
                coordinateY,
                baseSize / 2 + (coordinate / 2 - baseSize / 2) * progress
            )
        } else {
            if (progress > 0) {
                paint.color = argbEvaluator?.evaluate(
                    progress,
                    indicatorOptions.getDefaultColor(),
                    indicatorOptions.getSelectedColor()
                ) as kotlin.Int
                // The next dot sits one step (spacing + diameter) to the right and grows from the
                // default radius to the selected radius.
                drawCircle(
                    canvas, selectedX + indicatorOptions.getSpacing() +
                            indicatorOptions.getDiameter(),
                    coordinateY, indicatorOptions.getDiameter() / 2 + (indicatorOptions
                        .getSelectedDiameter() / 2 - indicatorOptions.getDiameter() / 2) * progress
                )
            }
        }
    }

    private fun drawSwapStyle(canvas: Canvas) {
        val selectedPosition: Int = indicatorOptions.getCurrentPosition()
        val progress: Float = indicatorOptions.getProgress()
        val selectedX: Float =
            CoordinateUtils.getCoordinateX(indicatorOptions, coordinate, selectedPosition)
        val coordinateY: Float = CoordinateUtils.getCoordinateY(coordinate)

        // At progress 0 the first circle has the selected color. It reaches the default color at
        // progress 1.
        paint.color = argbEvaluator?.evaluate(
            progress,
            indicatorOptions.getSelectedColor(),
            indicatorOptions.getDefaultColor()
        ) as kotlin.Int
        val firstCircleRadius: Float = indicatorOptions.getDiameter() / 2
        drawCircle(canvas, selectedX, coordinateY, firstCircleRadius)

        // The fraction is reversed, so the second circle starts in the default color and ends in
        // the selected color.
        paint.color = argbEvaluator?.evaluate(
            1 - progress,
            indicatorOptions.getSelectedColor(),
            indicatorOptions.getDefaultColor()
        ) as kotlin.Int
        val secondCircleX: Float
        // From the last page, the second circle is the first position, so the swap wraps around.
        secondCircleX = if (selectedPosition == indicatorOptions.getPageSize() - 1) {
            CoordinateUtils.getCoordinateX(indicatorOptions, coordinate, 0)
        } else {
            selectedX + indicatorOptions.getSpacing() + indicatorOptions.getDiameter()
        }
        val secondCircleRadius: Float = indicatorOptions.getSelectedDiameter() / 2
        drawCircle(canvas, secondCircleX, coordinateY, secondCircleRadius)
    }

    private fun drawRoundRectStyle(canvas: Canvas) {
        val diameter = indicatorOptions.getDiameter()
        val progress = indicatorOptions.getProgress()
        val currentPosition = indicatorOptions.getCurrentPosition()
        // Despite the name, this is the distance between neighbouring dots.
        val radius = indicatorOptions.getSpacing() + indicatorOptions.getDiameter()
        val selectedSpacing = CoordinateUtils.getCoordinateX(indicatorOptions, coordinate, currentPosition)
        // During the first half of progress, only the right edge stretches toward the next dot.
        // During the second half, the left edge catches up. With a step of 10, progress 0.25 gives
        // offsets left 0 and right 5, and progress 0.75 gives left 5 and right 10.
        val left = selectedSpacing +
                ((progress - 0.5f) * radius * 2).coerceAtLeast(0f)
        val right = selectedSpacing + (progress * radius * 2).coerceAtMost(radius) +
                indicatorOptions.getDiameter() / 2 + 3f
        // Kotlin indexed assignment calls RectF.set(left, top, right, bottom). This gives a bar
        // from y 3 to diameter + 3, shifted 3px like the circles.
        rect[left - indicatorOptions.getDiameter() / 2 + 3f, 3f, right] = diameter + 3f
        canvas.drawRoundRect(rect, diameter, diameter, paint)
    }

    private fun drawByType(canvas: Canvas) {
        // Styles that are not listed draw nothing over the idle circles.
        paint.color = indicatorOptions.getSelectedColor()
        when (indicatorOptions.getAnimationType()) {
            0, 2 -> drawWorm(canvas)
            5 -> drawSwapStyle(canvas)
            3 -> drawRoundRectStyle(canvas)
            4 -> drawScaleStyle(canvas)
            else -> {}
        }
    }

    override fun draw(canvas: Canvas) {
        // `&&` binds tighter than `||`. A single page is drawn only when interactive animation is
        // on, and zero pages are never drawn.
        if (indicatorOptions.getPageSize() > 1 || indicatorOptions.isInteractiveAnimation()
            && indicatorOptions.getPageSize() == 1
        ) {
            drawIdleCircles(canvas)
            drawByType(canvas)
        }
    }

    override val width: Int
        get() = coordinate.toInt() + 6
}
