package com.hello.callerid.application.helpers.rx

import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Requests run on the I/O threads and their results arrive on the main thread. */
class AppSchedulerProvider : SchedulerProvider {
    override fun <T> ioToMainSingleScheduler() = SingleTransformer<T, T> {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
