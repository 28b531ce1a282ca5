/*
 * Mutable holder pairing a fragment with its position, current page and title.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentState {
    var position = 0
    var fragment: Fragment? = null
    var currentPage = 0
    var title = ""
}
