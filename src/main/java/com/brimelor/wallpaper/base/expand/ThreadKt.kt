/*
 * Three lazily created executors: a main-thread Handler, a download pool and a cached pool; each
 * public function hands its block to one of them.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val mainExecutors by lazy {
    Handler(Looper.getMainLooper())
}

private val downloadExecutors by lazy {
    // With an unbounded LinkedBlockingQueue the pool never grows past 5 threads; extra tasks wait
    // in the queue, so the 20 maximum never applies.
    ThreadPoolExecutor(5, 20, 60, TimeUnit.SECONDS, LinkedBlockingQueue(), Executors.defaultThreadFactory())
}

private val cachedExecutors by lazy {
    Executors.newCachedThreadPool()
}

/**
 * 在主线程运行方法
 */
fun runOnMain(block: () -> Unit) {
    // post queues the block on the main looper, so it runs later even when called from the main
    // thread.
    mainExecutors.post(block)
}

/**
 * 在下载线程运行
 */
fun runOnDownloadThread(block: () -> Unit) {
    downloadExecutors.execute(block)
}

/**
 * 在缓存线程运行
 */
fun runOnCachedThread(block: () -> Unit) {
    cachedExecutors.execute(block)
}
