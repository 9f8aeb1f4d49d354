package com.hello.callerid.ui.home.fragments.settings.items

import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The caller-ID switch row; the settings list checks for it but adds none. */
abstract class ItemCallerIdSwitch : AbstractBindingItem<ViewBinding>()
