package com.hello.callerid.ui.search.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.databinding.ItemBannerAdBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * A list row holding a medium-rectangle ad. It is added before the ad loads; the loaded AdView is
 * handed over with withAdView and placed when the row binds.
 */
class ItemBannerAd(private val showLine: Boolean) : AbstractBindingItem<ItemBannerAdBinding>() {

    private var adView: AdView? = null

    override fun bindView(binding: ItemBannerAdBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        if (showLine) binding.viewLine.setVisible() else binding.viewLine.setGone()
        binding.adviewContainer.placeAd(adView)
    }

    override fun unbindView(binding: ItemBannerAdBinding) {
        binding.adviewContainer.removeAllViews()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemBannerAdBinding {
        return ItemBannerAdBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_banner_ad

    fun withAdView(adView: AdView?): ItemBannerAd {
        this.adView = adView
        return this
    }
}

/** Shows the ad in this container, taking it from the row it was shown in before. */
internal fun ViewGroup.placeAd(adView: AdView?) {
    removeAllViews()
    if (adView == null) return
    (adView.parent as? ViewGroup)?.removeView(adView)
    addView(adView)
}
