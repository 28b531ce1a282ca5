// Stand-in for Drake Net's ProgressListener: told the progress of a download.
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener {
    abstract fun onProgress(p: Progress)
}
