/*
 * Three lazily built dispatch targets: a main-thread Handler, an unbounded cached pool and a
 * bounded download pool. Each has a public function that forwards the block to it.
 */
@file:JvmName("ThreadKt")

package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val mainHandlerLazy by lazy {
    Handler(
        Looper.getMainLooper()
    )
}

private inline fun invokeMainTask(ut: () -> Unit) {
    ut()
}

private fun getMainHandler(): Handler = mainHandlerLazy

fun postToMainThread(
    ut: () -> Unit
) {
    // The block is always posted, even when called from the main thread, so it runs on a later
    // looper turn.
    getMainHandler().post { invokeMainTask { ut() } }
}

private val cachedExecutorsLazy by lazy {
    Executors.newCachedThreadPool()
}

private val downloadExecutorsLazy by lazy {
    // A SynchronousQueue buffers nothing, so each task starts a new thread up to 20, and a 21st
    // concurrent task is rejected with RejectedExecutionException under the default policy.
    // Threads beyond the 5 core ones exit after 60 idle seconds.
    ThreadPoolExecutor(
        5,  // core size
        20,  // Max concurrent threads
        60,  // Hold time
        TimeUnit.SECONDS,
        SynchronousQueue(),  // work queue
        Executors.defaultThreadFactory()
    )
}

private inline fun invokeCachedTask(ut: () -> Unit) {
    ut()
}

private fun getCachedExecutor(): ExecutorService = cachedExecutorsLazy

fun runOnCachedThread(ut: () -> Unit) {
    getCachedExecutor().execute { invokeCachedTask(ut) }
}

private inline fun invokeDownloadTask(ut: () -> Unit) {
    ut()
}

private fun getDownloadExecutor(): ThreadPoolExecutor = downloadExecutorsLazy

fun runOnDownloadThread(ut: () -> Unit) {
    getDownloadExecutor().execute {
        invokeDownloadTask { ut() }
    }
}
