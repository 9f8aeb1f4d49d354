/*
 * Loads the professions list from ServicesApi on the IO scheduler and delivers it on the main
 * thread to the attached navigator.
 */
package com.hello.callerid.ui.profissions

import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import io.reactivex.disposables.CompositeDisposable

class ProfessionsViewModel<V : ProfessionsNavigator?>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    fun getProfessions() {
        // Called synchronously, so a navigator must already be attached.
        navigator.showLoading()
        // The subscription is kept in compositeDisposable, which holds it together with the view
        // model's others.
        compositeDisposable.add(
            servicesApi.getProfessions()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({
                    // When checkStatus returns true, the list is not shown. Stream errors go to
                    // handleError instead.
                    if (checkStatus(it)) return@subscribe
                    navigator.showProfessions(it.data)
                }, { handleError(it) })
        )
    }
}
