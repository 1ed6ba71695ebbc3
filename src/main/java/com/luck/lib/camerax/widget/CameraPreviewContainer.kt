/*
 * Hosts a full-size PreviewView and exposes its surface provider for a CameraX Preview use case.
 * On each measure it forces its own height to the value getFitHeight returns for the width and
 * height offered by the parent.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import kotlin.jvm.JvmOverloads
import unnamed.PreviewSizeUtils

class CameraPreviewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val previewView = PreviewView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    init {
        addView(previewView)
    }

    fun getSurfaceProvider(): Preview.SurfaceProvider {
        return previewView.surfaceProvider
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val previewHeight = PreviewSizeUtils.getFitHeight(widthSize, heightSize)
        // EXACTLY makes children, including the match-parent PreviewView, take this height
        // whatever mode the parent gave.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
