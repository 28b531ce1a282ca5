/*
 * Data bean for a custom push message. It holds message id, background image and colour,
 * copywriting id, an image list and a target page number, all defaulting to empty or zero so
 * missing fields stay non-null; it is serializable.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.StringDecoder

@Keep
open class JpushCustomBean : Serializable {
    var messageId: String = ""
    var backgroundImage:String = ""
    var backgroundColor:String = ""
    var copywritingId:String=""
    var imageArrList : ArrayList<String> = arrayListOf()
    /**
     * Plain number; the subclass's getTargetPage turns 1 into one PageTag and any other value into
     * the other.
     */
    var targetPage: Int = 0


    /**
     * Joins each decoded label with its field value in declaration order and closes with ")"; the
     * image list prints through ArrayList's own toString.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + messageId +
                StringDecoder.decode("") + backgroundImage +
                StringDecoder.decode("") + backgroundColor +
                StringDecoder.decode("") + copywritingId +
                StringDecoder.decode("") + imageArrList +
                StringDecoder.decode("") + targetPage +
                ")"
    }


}
