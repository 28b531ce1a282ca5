/*
 * Serializable, mutable holder of one file's metadata and its OSS destination settings.
 */
package com.brimelor.base.oss

import java.io.Serializable

class OssParameters : Serializable {
    var id: String? = null
    var name //  文件名称
            : String? = null
    var path: String? = null
    /**
     * Defaults to 0, so an unset size looks the same as an empty file.
     */
    var size = 0L //  文件大小
    var mimeType //  文件类型
            : String? = null


    var ossFilePath = ""
    var contentType = ""
}
