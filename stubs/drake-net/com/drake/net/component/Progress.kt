// Stand-in for Drake Net's Progress: bytes done and total of a download.
package com.drake.net.component

class Progress(var currentByteCount: Long = 0, var totalByteCount: Long = 0) {
    fun progress(): Int = if (totalByteCount <= 0) 0 else (currentByteCount * 100 / totalByteCount).toInt()
    fun finish(): Boolean = totalByteCount in 1..currentByteCount
}
