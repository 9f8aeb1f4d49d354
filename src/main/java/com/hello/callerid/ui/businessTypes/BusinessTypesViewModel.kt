/*
 * Fetches the business types and passes them to the navigator, showing loading first and sending
 * failures through handleError.
 */
package com.hello.callerid.ui.businessTypes

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import io.reactivex.disposables.CompositeDisposable

class BusinessTypesViewModel<V : BusinessTypesNavigator?>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /**
     * Each call adds a new subscription, so calling twice fires two requests, and whichever reply
     * lands last sets the list.
     */
    fun getBusinessTypes() {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.getBusinessTypes()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({
                    // If checkStatus returns true, handling stops here and showBusinessTypes is
                    // not called.
                    if (checkStatus(it)) return@subscribe
                    navigator.showBusinessTypes(it.data)
                }, { handleError(it) })
        )
    }
}
