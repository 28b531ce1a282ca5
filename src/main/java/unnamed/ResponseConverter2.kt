package unnamed

import com.drake.net.convert.NetConverter

/** The response converter the network layer hands each response to (Drake Net's NetConverter). */
typealias ResponseConverter2 = NetConverter
