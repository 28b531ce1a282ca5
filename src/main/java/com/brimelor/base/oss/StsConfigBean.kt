package com.brimelor.base.oss

import androidx.annotation.Keep

/** Temporary OSS credentials and where to upload, as the backend hands them out. */
@Keep
class StsConfigBean {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var bucket: String? = null
    var endpoint: String? = null
}
