/*
 * Checks a pending order again each time the hosting activity starts, so a payment completed in
 * another app is picked up on return. setCheckTask stores the CheckTask and a lazily built
 * lifecycle observer, added in init, calls startPay on every ON_START, which passes the task to
 * PayManager.checkOrder4Ali. A result of 0 or a failure clears the task so later starts skip the
 * check, while 200 fires successCallback and keeps the task. release clears the task and detaches
 * the observer.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import unnamed.PayResultCallback
import unnamed.PaySuccessCallback
import unnamed.StringDecoder

/**
 * pay helper: checks the pending order again whenever the activity starts
 */
class PayViewHelper(activity: Activity) {
    /**
     * Invoked only on a 200 result; when null that result does nothing.
     */
    var successCallback: PaySuccessCallback? = null
    var activity:Activity = activity
    /**
     * Null means startPay does nothing; cleared by a 0 result, by any failure and by release.
     */
    private var checkTask: CheckTask? = null
    /**
     * Lazy so that registerObserver and release use the same instance, since removeObserver only
     * detaches the instance that was added.
     */
    private val observer: LifecycleObserver by lazy{
        object :LifecycleObserver{
            /**
             * Also fires once right after addObserver if the activity is already started, because
             * the lifecycle library brings new observers up to the current state.
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart(){
                Tag.fallbackTag(StringDecoder.decode(""))
                this@PayViewHelper.startPay()
            }
        }
    }

    init {
        registerObserver()
    }

    private fun registerObserver(){
        // Only an AppCompatActivity host gets the observer; with any other Activity no automatic
        // check ever runs.
        if(activity is AppCompatActivity){
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    private fun startPay(){
        if(checkTask != null){
            Tag.fallbackTag(StringDecoder.decode(""))
            PayManager.checkOrder4Ali(activity, checkTask!!,object : PayResultCallback<Int, Int> {
                override fun onSuccess(result: Int) {
                    val code = result
                    // Codes other than 0 and 200 leave the task in place, so the next ON_START
                    // checks it again.
                    when (code) {
                        0 -> {
                            checkTask = null
                        }
                        200 -> {
                            if (successCallback != null) {
                                successCallback!!.onSuccess()
                            }
                        }
                    }
                }

                override fun onFailed(error: Int?) {
                    checkTask = null
                }
            })
        }
    }

    fun release(){
        checkTask = null
        if(activity is AppCompatActivity){
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    fun setCheckTask(checkTask: CheckTask) {
        this.checkTask = checkTask
    }
}
