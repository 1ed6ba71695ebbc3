// Stand-in for drake Net 3.x com.drake.net.request.Method.
package com.drake.net.request

enum class Method { GET, HEAD, OPTIONS, TRACE, DELETE, POST, PUT, PATCH }
