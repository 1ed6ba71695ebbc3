// Stand-in for drake Net 3.x com.drake.net.internal.NetDeferred: a Deferred that passes everything to the one it wraps.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
