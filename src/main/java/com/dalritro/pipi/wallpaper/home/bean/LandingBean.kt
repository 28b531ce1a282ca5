/*
 * Data holder for one landing entry, exposed to shared list code through the ExecItem interface.
 * The entry id serves as the exec id, vipFeatures as the exec VIP value, and the type passed to
 * the constructor as the item type. Nested element groups are held in elementGroup, and all fields
 * are mutable so they can be filled after construction.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecItem
import unnamed.StringDecoder

@Keep
class LandingBean(type: Int = 0) : BaseBean(), ExecItem {

    /**
     * 作者
     */
    var auhor: String?=null

    /**
     * 下载量
     */
    var downloadCount: Int=0

    /**
     * 模板组列表
     */
    var elementGroup: ArrayList<LandingElementGroupBean> = ArrayList()

    /**
     * 效果id
     */
    var id: Int=0

    /**
     * Seeded from the constructor argument, which defaults to 0, and still assignable later.
     */
    var type: Int = type

    /**
     * 点赞数
     */
    var likeCount: Int=0

    /**
     * 预览图
     */
    var previewImage : String?=null

    /**
     * 图片
     */

    var sourceImage: String?=null

    var size: Int=0


    /**
     * 是否vip专享
     */
    var vipFeatures: Int=0

    var wallpaperName: String?=null

    /**
     * 是否用户能制作
     */
    var userMake: Boolean=false

    /**
     * 是否是官方制作
     */
    var make: Boolean=false
    /**
     * The numeric id becomes its decimal text, so 42 yields "42".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    /**
     * Gives null every time, whatever auhor holds.
     */
    override fun getExecAuthorPhoto(): AuthorBean?=null

    /**
     * Reads type on each access, so a later assignment to type changes the reported item type.
     */
    override val itemType: Int get() {
        return type
    }

    /**
     * Joins StringDecoder labels with each field in a fixed order and closes with ")". Null
     * strings print as "null", and elementGroup prints through the ArrayList's own toString.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type +
                StringDecoder.decode("") + auhor +
                StringDecoder.decode("") + downloadCount +
                StringDecoder.decode("") + elementGroup + StringDecoder.decode("") + id +
                StringDecoder.decode("") + likeCount +
                StringDecoder.decode("") + previewImage +
                StringDecoder.decode("") + sourceImage +
                StringDecoder.decode("") + size +
                StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + userMake +
                StringDecoder.decode("") + make + ")"
    }
    /**
     * Passes vipFeatures through unchanged.
     */
    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

}
