/*
 * Local name for the adapter library's load-more module type.
 */
package unnamed

import com.chad.library.adapter.base.module.LoadMoreModule

typealias LoadMoreModuleProvider = LoadMoreModule
