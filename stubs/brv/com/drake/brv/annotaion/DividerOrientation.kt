// Stand-in for Drake BRV's com.drake.brv.annotaion.DividerOrientation: which gaps a divider draws.
package com.drake.brv.annotaion

enum class DividerOrientation {
    HORIZONTAL,
    VERTICAL,
    GRID
}
