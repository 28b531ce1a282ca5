/*
 * Local name for the adapter library's item click listener type.
 */
package unnamed

import com.chad.library.adapter.base.listener.OnItemClickListener

typealias ItemClickListener = OnItemClickListener
