/*
 * Keeps a synchronized map from voice id to AdController and builds AdContainer instances that are
 * attached to a given ViewGroup. registerPlayer and unregisterPlayer change the map. releaseAll
 * empties it and then resets PlayerManager. isPlayerActive compares each registered controller's
 * activityName with the class name of the current top activity. Both factory builders install an
 * AdCreator that returns a view holder only for view type 51, with a voice-style holder in one and
 * a compact holder in the other.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import java.util.Collections

/**
 * 播放器视图注册表
 * 统一管理所有播放器的注册，并创建播放器视图
 */
object PlayerViewRegistry {

    /**
     * 已注册的播放器
     */
    private val players = Collections.synchronizedMap(
        HashMap<String, AdController>()
    )

    /**
     * 注册播放器
     */
    fun registerPlayer(voiceId: String, player: AdController) {
        // Registering an existing voiceId replaces the earlier controller, so each id maps to at
        // most one controller.
        players[voiceId] = player
    }

    /**
     * 取消注册播放器
     */
    fun unregisterPlayer(voiceId: String) {
        // Removing an id that was never registered leaves the map unchanged.
        players.remove(voiceId)
    }

    /**
     * 构建语音视图工厂
     */
    fun buildVoiceViewFactory(group: ViewGroup): AdContainer {
        return AdContainer().apply {
            setAdCreator(object : AdCreator {
                override fun exposeButton(
                    viewType: Int,
                    context: Context,
                    parent: ViewGroup,
                    ad: AdDisplay<*>
                ): StyledNativeAdView? {
                    // Only view type 51 produces a VoiceViewHolder; every other type returns null.
                    return when (viewType) {
                        51 -> {
                            VoiceViewHolder(context, parent)
                        }

                        else -> null
                    }
                }
            })
            attachTo(group)
        }
    }

    /**
     * 构建紧凑型广告视图工厂
     */
    fun buildCompactViewFactory(group: ViewGroup): AdContainer {
        return AdContainer().apply {
            setAdCreator(object : AdCreator {
                override fun exposeButton(
                    viewType: Int,
                    context: Context,
                    parent: ViewGroup,
                    ad: AdDisplay<*>
                ): StyledNativeAdView? {
                    // Same rule as the voice factory, but type 51 yields a CompactViewHolder
                    // instead.
                    return when (viewType) {
                        51 -> {
                            CompactViewHolder(context, parent)
                        }

                        else -> null
                    }
                }
            })
            attachTo(group)
        }
    }

    /**
     * Clears every registration before calling PlayerManager.reset, so later isPlayerActive calls
     * return false until players register again.
     */
    fun releaseAll() {
        players.clear()
        PlayerManager.reset()
    }

    /**
     * 检查是否有已注册播放器所在的页面就是当前页面
     */
    fun isPlayerActive(): Boolean {
        var active = false
        players.values.forEach {
            // When there is no top activity this falls back to the empty string, which the check
            // below never treats as a match.
            val current = BaseActivity.getTopActivity()?.javaClass?.name ?: ""
            val cur = it.activityName
            Tag.log(
                StringDecoder.decode("")
                        + it.activityName
                        + StringDecoder.decode("") + current
            )
            // For example, an activityName of "app.MainActivity" with the same top activity class
            // sets active to true. The loop keeps running after a match, and an empty map returns
            // false.
            if (!TextUtils.isEmpty(current) && current == cur) {
                active = true
            }
        }
        return active
    }
}
