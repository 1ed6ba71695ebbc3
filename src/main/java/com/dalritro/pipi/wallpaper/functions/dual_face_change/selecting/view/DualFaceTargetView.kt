/*
 * Builds one selectable target tile: an 88 dp sample image, a border for each of the two selection
 * states, a small user image in the bottom end corner and a check icon at bottom centre. The
 * children are added in this order: sample, selected border, user image, unselected border, check
 * icon. Children added later draw on top of earlier ones. select and deselect only swap which
 * border shows, show or hide the check icon and set isSelected. setUserImg and clearUserImage show
 * or hide the user image whatever the selection state. A new tile starts unselected and shows no
 * user image.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R

import unnamed.DimenUtils
import unnamed.StringDecoder
import unnamed.loadRoundedUrlOrFile

/**
 * 双人换脸目标选择单个视图
 * 包含样例图片和用户选择后的图片，支持选中/未选中状态切换
 * 继承自ConstraintLayout，包含BLImageView和BLView组件
 */
class DualFaceTargetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 样例图片视图
     */
    private val sampleImage: ImageView

    /**
     * 用户选择的图片视图
     */
    private val userImage: ImageView

    /**
     * 未选中状态的边框视图
     */
    private val unselectedBorder: BLView

    /**
     * 选中状态的边框视图
     */
    private val selectedBorder: BLView

    /**
     * 选中状态的勾选图标
     */
    private val checkIcon: ImageView

    init {


        // 创建样例图片视图
        sampleImage = ImageView(context).apply {
            // Only the sample image, user image and check icon get generated ids; the two borders
            // have none.
            id = View.generateViewId()
            layoutParams = LayoutParams(
                DimenUtils.dpToPx(88, context),
                DimenUtils.dpToPx(88, context)
            ).apply {
                // 4 dp on the top and both sides, with start and end both tied to the parent,
                // centres the 88 dp image; the tile's width becomes 96 dp.
                setMargins(DimenUtils.dpToPx(4, context), DimenUtils.dpToPx(4, context), DimenUtils.dpToPx(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(sampleImage)

        // 创建选中状态边框
        selectedBorder = BLView(context).apply {
            // A height of 0 lets ConstraintLayout work out the height from the width through
            // dimensionRatio.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
            ).apply {
                dimensionRatio = StringDecoder.decode("")
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DimenUtils.floatDpToPx(1.5f, this@DualFaceTargetView.context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DimenUtils.dpToPxFloat(20, this@DualFaceTargetView.context))
            }.build()
            // Stays hidden until select() shows it.
            visibility = GONE
        }
        addView(selectedBorder)

        // 创建用户选择图片视图
        userImage = BLImageView(context).apply {
            id = View.generateViewId()
            // The 2 dp padding keeps the picture inside the stroked rounded background.
            val padding = DimenUtils.dpToPx(2, context)
            setPadding(padding, padding, padding, padding)
            layoutParams = LayoutParams(
                DimenUtils.dpToPx(42, context),
                DimenUtils.dpToPx(42, context)
            ).apply {
                // Puts the thumbnail 14 dp above the tile's bottom edge, on the end side.
                setMargins(0, 0, 0, DimenUtils.dpToPx(14, context))
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DimenUtils.floatDpToPx(1.5f, this@DualFaceTargetView.context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DimenUtils.dpToPxFloat(20, this@DualFaceTargetView.context))
            }.build()
            (layoutParams as LayoutParams).apply {
                // The cast is valid because layoutParams was set to a ConstraintLayout
                // LayoutParams a few lines above.
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            // Hidden until setUserImg gives it a picture.
            visibility = GONE
        }
        addView(userImage)

        // 创建未选中状态边框
        unselectedBorder = BLView(context).apply {
            // Same size, margins and constraints as sampleImage, so this border outlines the
            // sample image exactly.
            layoutParams = LayoutParams(
                DimenUtils.dpToPx(88, context),
                DimenUtils.dpToPx(88, context)
            ).apply {
                setMargins(DimenUtils.dpToPx(4, context), DimenUtils.dpToPx(4, context), DimenUtils.dpToPx(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            // The 16 dp corner radius matches the 16 dp rounding that setSampleImg applies to the
            // sample picture.
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DimenUtils.floatDpToPx(2f, this@DualFaceTargetView.context))
                setStrokeColor(Color.parseColor(StringDecoder.decode("")))
                setCornersRadius(DimenUtils.dpToPxFloat(16, this@DualFaceTargetView.context))
            }.build()
            // Visible at start because a new tile begins in the unselected state.
            visibility = VISIBLE
        }
        addView(unselectedBorder)


        // 创建选中状态勾选图标
        checkIcon = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                DimenUtils.dpToPx(16, context),
                DimenUtils.dpToPx(10, context)
            ).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, DimenUtils.dpToPx(-1, context))
            }
            // With adjustViewBounds the icon keeps its aspect ratio inside the 16 by 10 dp box.
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = GONE
        }
        addView(checkIcon)
    }

    /**
     * 设置样例图片
     * @param imagePath 图片地址
     */
    fun setSampleImg(imagePath: String) {
        sampleImage.loadRoundedUrlOrFile(imagePath, DimenUtils.dpToPx(16, context))
    }

    /**
     * 设置用户选择图片
     * @param imagePath 图片地址
     */
    fun setUserImg(imagePath: String) {
        // The 20 dp rounding matches the thumbnail background's corner radius. The thumbnail
        // becomes visible on every call, even if the tile is not selected.
        userImage.loadRoundedUrlOrFile(imagePath, DimenUtils.dpToPx(20, context))
        userImage.visibility = VISIBLE
    }

    /**
     * 取消选中状态
     */
    fun deselect() {
        // Setting isSelected also updates the selected drawable state of this view and its
        // children.
        isSelected = false
        checkIcon.visibility = GONE
        selectedBorder.visibility = GONE
        unselectedBorder.visibility = VISIBLE
    }

    /**
     * 设置为选中状态
     */
    fun select() {
        isSelected = true
        checkIcon.visibility = VISIBLE
        selectedBorder.visibility = VISIBLE
        unselectedBorder.visibility = GONE
    }

    /**
     * 清除用户选择的图片
     */
    fun clearUserImage() {
        // Resource id 0 removes the drawable, so no stale picture shows if the view is made
        // visible again.
        userImage.setImageResource(0)
        userImage.visibility = GONE
    }

}
