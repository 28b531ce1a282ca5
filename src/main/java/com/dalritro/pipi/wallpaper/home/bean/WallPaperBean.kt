/*
 * Holds the data for one wallpaper item: media URLs, counts with their display strings, like and
 * collect flags, author, tags and an image group. It exposes this data through ExecItem so a list
 * can read its id, author, VIP features and view type. getCoverUrl and getBgUrl take the first and
 * second entries of imageGroup, and toString joins most fields into one line of text.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecItem
import unnamed.StringDecoder

@Keep
class WallPaperBean(var type: Int=0): BaseBean(), ExecItem {

    var videoUrl : String? = ""
    var downloadUrl : String? = ""
    var collectNum = 0
    var collectNumStr : String = ""
    var designer : String = "" //作者名字
    var likeNum = 0
    var likeNumStr : String = ""
    var tags : String? = ""
    var downloadNum = 0
    var wallpaperImg : String = ""
    var likeStatus : Boolean = false
    var id = 0
    var wallpaperName : String = ""
    var categoryId = 0
    var collectStatus : Boolean = false
    /**
     * Index 0 supplies the cover URL and index 1 the background URL; the list and its entries may
     * be null.
     */
    var imageGroup: ArrayList<BigImageBean>? = ArrayList()
    var videoSize : String = ""
    var reSizeImg : String = ""
    var videoImg : String? = ""
    var vipFeatures = 0
    var author : AuthorBean? = null  //作者
    var imgUrls : ArrayList<String>? = ArrayList()
    var tagDes : String? = ""
    var tagName : String? = ""
    var tagDayStr : String? = ""
    var rowDoc : String? = ""
    var week : String? = ""
    var wds : ArrayList<KeyWordsBean> = ArrayList() //关键词
    var isOccupy = false
    var previewImage : String? = ""
    var startPlayTime : Long = 0
    var isClick : Boolean = false  //分类预览是否点击了
    var isSelect : Boolean = false //分类预览事选中状态
    var make : Boolean = false
    var userMakeWallpaper : Boolean = false
    var userMakeWallpaperId : String? = null
    var localPathBean : LocalPathBean? = null

    /**
     * The numeric id is returned as text, so 42 becomes "42" and the default 0 gives "0".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return author
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    override val itemType: Int get() {
        return type
    }

    /**
     * Concatenates the values with decoded separators between them; pageNo, wallpaperExposure and
     * wallpaperIntentionPercent are not declared in this class, and null fields print as "null".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type + StringDecoder.decode("") +
                pageNo + StringDecoder.decode("") + videoUrl +
                StringDecoder.decode("") + downloadUrl +
                StringDecoder.decode("") + collectNum +
                StringDecoder.decode("") + collectNumStr +
                StringDecoder.decode("") + designer + StringDecoder.decode("") +
                likeNum + StringDecoder.decode("") + likeNumStr +
                StringDecoder.decode("") + tags + StringDecoder.decode("") + downloadNum +
                StringDecoder.decode("") + wallpaperImg +
                StringDecoder.decode("") + likeStatus + StringDecoder.decode("") + id +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + categoryId +
                StringDecoder.decode("") + collectStatus +
                StringDecoder.decode("") + imageGroup + StringDecoder.decode("") +
                videoSize + StringDecoder.decode("") + reSizeImg +
                StringDecoder.decode("") + vipFeatures + StringDecoder.decode("") +
                author + StringDecoder.decode("") + wallpaperExposure +
                StringDecoder.decode("") + wallpaperIntentionPercent +
                StringDecoder.decode("") + imgUrls + StringDecoder.decode("") + tagDes +
                StringDecoder.decode("") + tagName + StringDecoder.decode("") +
                tagDayStr + StringDecoder.decode("") + rowDoc + StringDecoder.decode("") + week +
                StringDecoder.decode("") + itemType + ")"
    }

    /**
     * Returns "" when imageGroup is null or too short, or when the chosen entry or its imgUrl is
     * null. With a one-entry group, the cover is that entry's imgUrl and getBgUrl returns "".
     */
    fun getCoverUrl() : String = imageGroup?.let { if (it.size>=1) it[0]?.imgUrl?:"" else "" }?:""
    fun getBgUrl() : String = imageGroup?.let { if (it.size>=2) it[1]?.imgUrl?:"" else "" }?:""

}
