// Stand-in for Drake Net's request Method.
package com.drake.net.request

enum class Method { GET, POST, HEAD, OPTIONS, PATCH, PUT, DELETE, TRACE }
