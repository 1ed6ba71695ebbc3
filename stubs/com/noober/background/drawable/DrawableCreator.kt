// Stand-in for BackgroundLibrary (com.noober.background, not served): DrawableCreator.Builder builds a GradientDrawable.
package com.noober.background.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableCreator {
    class Builder {
        private var cornersRadius = 0f
        private var solidColor: Int? = null
        private var strokeColor = 0
        private var strokeWidth = 0f

        fun setCornersRadius(radius: Float) = apply { cornersRadius = radius }
        fun setSolidColor(color: Int) = apply { solidColor = color }
        fun setStrokeColor(color: Int) = apply { strokeColor = color }
        fun setStrokeWidth(width: Float) = apply { strokeWidth = width }

        /**
         * Builds only a plain rounded rectangle; the library's Builder also offers gradients,
         * ripples and state-dependent colours.
         */
        fun build(): Drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = cornersRadius
            solidColor?.let { setColor(it) }
            if (strokeWidth > 0f) setStroke(strokeWidth.toInt(), strokeColor)
        }
    }
}
