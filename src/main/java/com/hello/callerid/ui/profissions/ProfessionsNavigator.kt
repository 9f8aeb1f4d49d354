/*
 * Lets ProfessionsViewModel hand the loaded list back to the screen that shows it.
 */
package com.hello.callerid.ui.profissions

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.data.remote.models.response.Profession

interface ProfessionsNavigator : MvvmNavigator {
    fun showProfessions(professions: List<Profession>)
}
