/*
 * A list row with an optional divider line that hosts one AdView, handed in through withAdView
 * before the row is bound. Each bind passes that AdView to the container's placeAd, and each
 * unbind empties the container, so the same AdView can be placed again when the row is later bound
 * to another recycled view.
 */
package com.hello.callerid.ui.search.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.databinding.ItemSmallBannerAdBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** A list row holding a banner-size ad; like ItemBannerAd. */
class ItemBannerSmallAd(private val showLine: Boolean) : AbstractBindingItem<ItemSmallBannerAdBinding>() {

    private var adView: AdView? = null

    override fun bindView(binding: ItemSmallBannerAdBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        if (showLine) binding.viewLine.setVisible() else binding.viewLine.setGone()
        // placeAd receives whatever withAdView stored, including null when no ad was given.
        binding.adviewContainer.placeAd(adView)
    }

    override fun unbindView(binding: ItemSmallBannerAdBinding) {
        // An Android view can have only one parent, so the AdView has to leave this container
        // before another view can take it on a later bind.
        binding.adviewContainer.removeAllViews()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemSmallBannerAdBinding {
        return ItemSmallBannerAdBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_banner_small_ad

    fun withAdView(adView: AdView?): ItemBannerSmallAd {
        this.adView = adView
        return this
    }
}
