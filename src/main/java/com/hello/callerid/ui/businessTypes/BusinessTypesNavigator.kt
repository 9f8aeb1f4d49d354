/*
 * Adds to the shared navigator one callback that hands the fetched business types to the screen.
 */
package com.hello.callerid.ui.businessTypes

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.data.remote.models.response.BusinessType

interface BusinessTypesNavigator : MvvmNavigator {
    fun showBusinessTypes(businessTypes: List<BusinessType>)
}
