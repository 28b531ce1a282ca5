/*
 * Builds a home-screen widget that shows a material category, wires its buttons and two thumbnails
 * to launch or broadcast intents, and draws a description area as an image. buildRemoteViews asks
 * ChangeNotifier for a MaterialWidgetBean and does all its work inside that callback. It first
 * stores the bean in materialWidget, then sets the title and six click targets, and finally calls
 * execLayout. execLayout inflates an offscreen layout and starts two thumbnail loads whose
 * completions count down materialCount through onAllLoaded. When the count reaches zero, the
 * callback turns the offscreen view into a bitmap, puts it in imgDes and calls updateWidget.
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
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.ChangeNotifier
import unnamed.ImageLoader2
import unnamed.ImageTarget
import unnamed.ImageTransition
import unnamed.IntentChecker
import unnamed.LaunchRouter
import unnamed.StringDecoder

/**
 * Each widget instance has its own materialWidget and materialCount, and request codes are derived
 * from widgetBean.appWidgetId.
 */
class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {


    /**
     * Holds the bean from the latest ChangeNotifier callback; every intent below reads it with
     * null-safe access and falls back to an empty string or null.
     */
    private var materialWidget: MaterialWidgetBean? =null

    /**
     * Renders the description layout offscreen and hands it to call only after the thumbnail loads
     * finish, so the bitmap taken by the caller already contains both images.
     */
    private fun execLayout(bean: MaterialWidgetBean, call: (view: View)->Unit){
        try {
            val materialList = bean.materialList
            // A null materialList returns here before any load starts, so call never runs and the
            // widget is not updated from this path.
            val materialLen = materialList?.size ?: return
            // Sets the countdown to the number of loads expected, capped at two: five materials
            // give 2, two give 2.
            materialCount = if (materialLen > 2){2}else{materialLen}
            // Inflated with a null parent and never attached; it exists only to be drawn into a
            // bitmap by the caller.
            val rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_rv_quick_entry_widget_des,
                null
            )
            // The first material's thumbnail goes into imgPreView1 of the offscreen view, not into
            // the RemoteViews.
            ImageLoader2.with(context).asBitmap()
                .load(materialList[0].thumbUrl)
                .into(object : ImageTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                        rootView.findViewById<ImageView>(R.id.imgPreView1)
                            .setImageBitmap(resource)
                        onAllLoaded {
                            call.invoke(rootView)
                        }
                    }

                    // A cleared load also counts down, so the callback can still run without this
                    // image.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        onAllLoaded {
                            call.invoke(rootView)
                        }
                    }
                })
            // The second material's thumbnail fills imgPreView2 in the same way and shares the
            // same countdown.
            ImageLoader2.with(context).asBitmap()
                .load(materialList[1].thumbUrl)
                .into(object : ImageTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                        rootView.findViewById<ImageView>(R.id.imgPreView2)
                            .setImageBitmap(resource)
                        onAllLoaded {
                            call.invoke(rootView)
                        }
                    }


                    override fun onLoadCleared(placeholder: Drawable?) {
                        onAllLoaded {
                            call.invoke(rootView)
                        }
                    }
                })
        }catch (e: Exception){
            // Any exception is only printed, so call is not invoked from this path.
            e.printStackTrace()
        }
    }

    /**
     * Starts at 2, but execLayout resets it from the list size before each pair of loads.
     */
    private var materialCount = 2

    // 每张图片加载结束时计数，全部结束后执行 action
    private fun onAllLoaded(action: ()->Unit){
        // Pre-decrement: from 2, the first completion leaves 1 and does nothing, the second leaves
        // 0 and runs action; later calls go negative and never fire again.
        if (--materialCount == 0) {
            action.invoke()
        }
    }


    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)
    }

    override fun buildRemoteViews() {
        // Everything below runs inside the callback, so click targets and the image are set only
        // once a bean arrives.
        ChangeNotifier.requestMaterialWidget(false) { bean ->
            materialWidget= bean
            Tag.logMessage(StringDecoder.decode(""))
            // 设置顶部物料话题
            remoteViews.setTextViewText(R.id.tvCategory, "#${bean.categoryName}#")
            // 点击顶部区域跳转相应话题
            remoteViews.setOnClickPendingIntent(
                R.id.llRoot,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1005,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // Top-area tap opens the category route with wallpaperType; with
                        // appWidgetId 7 its request code is 7*10+1005 = 1075, while the other
                        // activity buttons get 1070, 1071, 1072 and 1074, so none of them
                        // overwrite each other under FLAG_UPDATE_CURRENT.
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteCodes.categoryRoute)
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), MaterialType.wallpaperType)
                        IntentChecker.checkIntent(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 点击换一组
            remoteViews.setOnClickPendingIntent(
                R.id.tvChange,
                PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId + 1003,
                    Intent(StringDecoder.decode("")).apply {
                        // Restricts the "change" broadcast to receivers in this app's package.
                        setPackage(context.packageName)
                        putExtra(
                            StringDecoder.decode(""),
                            materialWidget?.categoryName ?: ""
                        )
                        // This value equals the offset in the request code appWidgetId + 1003
                        // above; for widget 7 that code is 1010.
                        putExtra(StringDecoder.decode(""), 1003)
                        putExtra(
                            StringDecoder.decode(""),

                            widgetBean.appWidgetId
                        )
                        // Along with the category name and the widget id, previewType marks the
                        // broadcast as coming from the change button.
                        putExtra(StringDecoder.decode(""), MaterialType.previewType)
                        IntentChecker.checkIntent(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 点击制作
            remoteViews.setOnClickPendingIntent(
                com.yuedong.show.R.id.tvMake,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1004,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // The make button uses the same route as the top area but sends widgetType
                        // and adds FLAG_ACTIVITY_NEW_TASK.
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteCodes.categoryRoute)
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), MaterialType.widgetType)
                        IntentChecker.checkIntent(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 点击我的作品
            remoteViews.setOnClickPendingIntent(
                R.id.tvMyProduct,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1000,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // My works sends workRoute and the category name, but no category code.
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteCodes.workRoute)
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), MaterialType.productType)
                        IntentChecker.checkIntent(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 点击第一张图
            remoteViews.setOnClickPendingIntent(
                com.yuedong.show.R.id.imgPreView1,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1001,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteCodes.effectsRoute)
                        // get(0) throws on an empty list; the catch turns that into null, so the
                        // material id extra becomes an empty string.
                        val materialBean = try {
                            materialWidget?.materialList?.get(0)
                        } catch (e: Exception) {
                            null
                        }
                        // The material id is stored under EffectsDetailAct's own key, while the
                        // other extras use decoded keys.
                        putExtra(EffectsDetailAct.materialIdKey, materialBean?.materialId ?: "")
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), MaterialType.effectType)
                        IntentChecker.checkIntent(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 点击第二张图
            remoteViews.setOnClickPendingIntent(
                com.yuedong.show.R.id.imgPreView2,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1002,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(StringDecoder.decode(""), LaunchRouter.RouteCodes.effectsRoute)
                        // With a one-item list, get(1) throws, so this thumbnail still launches
                        // but with an empty material id.
                        val materialBean = try {
                            materialWidget?.materialList?.get(1)
                        } catch (e: Exception) {
                            null
                        }
                        putExtra(EffectsDetailAct.materialIdKey, materialBean?.materialId ?: "")
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), materialWidget?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), MaterialType.effectType)
                        IntentChecker.checkIntent(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 描述区域
            execLayout(bean) { view ->
                val bitmap =
                    ConvertUtils.view2Bitmap(view)
                // Runs after both loads report in; the click intents set above are already on
                // remoteViews, and updateWidget pushes them together with the new bitmap.
                remoteViews.setImageViewBitmap(R.id.imgDes, bitmap)
                updateWidget()
            }
        }
    }

    /**
     * Empty; buildRemoteViews and the execLayout callback do all of the updating.
     */
    override fun applyUpdate() {
    }

    override fun getWidgetType(): Int = 2

    override fun isRefreshEnabled(): Boolean = true


    override fun getLayoutId(): Int = secondsPerHour /2

    override fun getRefreshInterval(): Int = 4

    /**
     * Each intent carries one of these values to say which element was tapped: wallpaperType for
     * the top area, effectType for either thumbnail, widgetType for make, productType for my works
     * and previewType for change.
     */
    object MaterialType {
        var wallpaperType = 1
        var effectType = 2
        var widgetType = 3
        var productType = 4
        var previewType = 5
    }
}
