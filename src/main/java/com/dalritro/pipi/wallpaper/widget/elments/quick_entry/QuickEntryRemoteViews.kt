/*
 * Builds the quick-entry home-screen widget once WidgetMaterialLoader delivers a material bean. In
 * that callback it writes the category label, attaches one click PendingIntent per button, and
 * renders a preview panel. The panel is a separately inflated layout whose two image views Glide
 * fills; it is then flattened into a bitmap and placed in the widget's imgDes view before
 * updateWidget is called. The pendingLoads counter, shared by execLayout and decrementAndRun,
 * holds back that final step until the expected number of image callbacks has arrived. The
 * remaining overrides supply the base class with the layout, type code and refresh settings.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.IntentChecker
import unnamed.LaunchRouter
import unnamed.StringDecoder
import unnamed.WidgetMaterialLoader
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide

/**
 * Each instance keeps its own state: the load callback overwrites material on every load, and each
 * execLayout call resets pendingLoads.
 */
class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    // 剩余待加载的预览图数量
    private var pendingLoads = 2

    /**
     * Null until the first load callback runs, which is why the intent builders read it with safe
     * calls and fall back to empty strings.
     */
    private var material: MaterialWidgetBean? = null

    /**
     * Integer tags put into each intent to mark which element was tapped: firstKind for the root,
     * secondKind for either preview, thirdKind for tvMake, fourthKind for tvMyProduct and
     * fifthKind for the tvChange broadcast. They are var, so a change made elsewhere alters every
     * intent built after it.
     */
    object ExtraKeys {
        var firstKind = 1
        var secondKind = 2
        var thirdKind = 3
        var fourthKind = 4
        var fifthKind = 5
    }

    /**
     * Inflates the preview layout with no parent and starts Glide loads for the first two
     * materials' thumbnails. It hands the inflated view to call once decrementAndRun brings
     * pendingLoads to zero, and it prints and swallows exceptions.
     */
    private  fun execLayout(bean: MaterialWidgetBean, call: (View) -> Unit) {
        try {

            // A null materialList returns before any load starts, so call never fires and imgDes
            // keeps its previous bitmap.
            val dataList = bean.materialList ?: return

            // The counter is capped at two because only two thumbnails are requested. For example,
            // a list of five gives 2, while a list of one gives 1, so the first finished load
            // alone triggers the callback.
            pendingLoads = dataList.size

            if (pendingLoads > 2) {
                pendingLoads = 2
            }

            val rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_rv_quick_entry_widget_des, null)

            // Any of the three Glide outcomes counts as one finished load, but only success sets a
            // bitmap, so this code leaves a failed thumbnail's image view unset in the rendered
            // panel.
            val thumbUrl = dataList.get(0).thumbUrl
            Glide.with(context)
                .asBitmap().load(thumbUrl).into(object :
                CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    decrementAndRun { call.invoke(rootView) }
                }

                override fun onLoadCleared(drawable: Drawable?) {

                    decrementAndRun { call.invoke(rootView) }

                }

                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {

                    rootView.findViewById<ImageView>(R.id.imgPreView1).setImageBitmap(bitmap)

                    decrementAndRun { call.invoke(rootView) }

                }
            })

            // The second thumbnail goes into imgPreView2 and is counted the same way.
            val thumbUrl2 = dataList.get(1).thumbUrl
            Glide.with(context)
                .asBitmap().load(thumbUrl2).into(object :
                CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    decrementAndRun { call.invoke(rootView) }
                }

                override fun onLoadCleared(drawable: Drawable?) {
                    decrementAndRun { call.invoke(rootView) }

                }

                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {

                    rootView.findViewById<ImageView>(R.id.imgPreView2).setImageBitmap(bitmap)

                    decrementAndRun { call.invoke(rootView) }

                }
            })

        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    /**
     * Runs call only at the moment the counter reaches exactly zero. With 2 pending, the first
     * callback leaves 1 and does nothing; the second drops the count to 0 and renders.
     */
    private  fun decrementAndRun(call: () -> Unit) {
        pendingLoads--
        if (pendingLoads == 0) {
            call.invoke()
        }

    }

    /**
     * All widget setup happens inside the loader callback, so the label, every click intent and
     * the preview reflect the bean just delivered.
     */
    override fun fillContent() {

        WidgetMaterialLoader.loadMaterial(false) { bean ->

            material = bean

            Tag.log(StringDecoder.decode(""))

            // The category name is wrapped in hash signs, so Nature becomes #Nature#.
            remoteViews.setTextViewText(R.id.tvCategory, "#" + bean.categoryName + "#")

            // Each request code adds a per-button offset (1000 to 1005) to the widget id; widget 7
            // yields 1012 here. PendingIntent matching ignores extras, so without distinct codes
            // FLAG_UPDATE_CURRENT would let one button's extras overwrite another's.
            remoteViews.setOnClickPendingIntent(
                R.id.llRoot,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1005,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringDecoder.decode(""),
                            LaunchRouter.ActionType.selectHomeType
                        )

                        putExtra(StringDecoder.decode(""), material?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), ExtraKeys.firstKind)
                        IntentChecker.check(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // Unlike the other buttons, tvChange sends a broadcast limited to this app's package
            // by setPackage, and it carries the constant 1003 and the widget id.
            remoteViews.setOnClickPendingIntent(
                R.id.tvChange,
                PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId + 1003,
                    Intent(StringDecoder.decode("")).apply {
                        setPackage(context.packageName)
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), 1003)
                        putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
                        putExtra(StringDecoder.decode(""), ExtraKeys.fifthKind)
                        IntentChecker.check(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // tvMake and both preview ids come from com.dd.star.R rather than the app's R class.
            // This button and every later one add FLAG_ACTIVITY_NEW_TASK, which the root button's
            // intent does not.
            remoteViews.setOnClickPendingIntent(
                com.dd.star.R.id.tvMake,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1004,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringDecoder.decode(""),
                            LaunchRouter.ActionType.selectHomeType
                        )
                        putExtra(StringDecoder.decode(""), material?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""),ExtraKeys.thirdKind)
                        IntentChecker.check(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            remoteViews.setOnClickPendingIntent(
                R.id.tvMyProduct,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1000,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringDecoder.decode(""),
                            LaunchRouter.ActionType.mineWorkType
                        )
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), ExtraKeys.fourthKind)
                        IntentChecker.check(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            remoteViews.setOnClickPendingIntent(
                com.dd.star.R.id.imgPreView1,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1001,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringDecoder.decode(""),
                            LaunchRouter.ActionType.effectsDetailType
                        )

                        // If material or its list is null, the safe calls give null; an
                        // out-of-range get is caught. Either way mBean stays null and the material
                        // id extra becomes an empty string.
                        var mBean: MaterialBean? = null
                        try { mBean = material?.materialList?.get(0) } catch (e: Exception) {}
                        putExtra(EffectsDetailAct.getMaterialIdKey(), mBean?.materialId ?: "")

                        putExtra(StringDecoder.decode(""), material?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""),ExtraKeys.secondKind)
                        IntentChecker.check(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // This matches the first preview but uses the second material and offset 1002. Both
            // previews carry the secondKind tag, so only the material id extra tells them apart.
            remoteViews.setOnClickPendingIntent(
                com.dd.star.R.id.imgPreView2,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1002,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(
                            StringDecoder.decode(""),
                            LaunchRouter.ActionType.effectsDetailType
                        )

                        var mBean: MaterialBean? = null
                        try { mBean = material?.materialList?.get(1)} catch (e: Exception) {}
                        putExtra(EffectsDetailAct.getMaterialIdKey(), mBean?.materialId ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""),ExtraKeys.secondKind)
                        IntentChecker.check(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // The layout becomes a bitmap only after the counted thumbnail loads settle.
            // updateWidget is called only here in this class, so the text and click intents set
            // above are published together with the preview.
            execLayout(
                bean
            ) { view -> // 绘制完成回调

                remoteViews.setImageViewBitmap(R.id.imgDes, ConvertUtils.view2Bitmap(view))

                updateWidget()
            }
        }

    }

    /**
     * Returns half of BaseRemoteViews.hourSeconds rather than a layout resource; the widget's
     * actual layout is chosen in createRemoteViews.
     */
    override fun getLayoutId(): Int {
        return BaseRemoteViews.hourSeconds / 2
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)
    }

    /**
     * Auto refresh is switched on, and getUpdateInterval supplies the value 2; BaseRemoteViews
     * interprets both.
     */
    override fun isAutoRefresh(): Boolean {
        return true
    }

    /**
     * Left empty, because all updating happens in fillContent's loader callback.
     */
    override fun applyUpdate() {

    }

    /**
     * Returns the fixed type code 4 to the base class.
     */
    override fun getWidgetType(): Int {
        return 4
    }

    override fun getUpdateInterval(): Int {
        return 2
    }

}
