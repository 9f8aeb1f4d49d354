/*
 * Renders one contact search result as a FastAdapter row backed by ItemUserBinding. Call withData
 * before the row is bound, because bindView draws nothing when contact is null. bindView fills the
 * name, number and flag, then picks one avatar style in a fixed priority: spam, business with no
 * image, business with an image, any image, and finally the name's initial. After that it sets the
 * image padding and the verified badge, and fills the alternate-names line. The premium state
 * comes from PrefsManager. Rows are recycled, so every avatar branch sets tvUser's text,
 * background and tint, and the avatar image.
 */
package com.hello.callerid.ui.search.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.getDp
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setImage
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ItemUserBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import org.koin.android.ext.android.inject
import java.util.Locale

class ItemUser : AbstractBindingItem<ItemUserBinding>() {

    /**
     * Resolved lazily from Koin through the application instance. It supplies the base API URL for
     * flag images and the current user's premium data.
     */
    val pref: PrefsManager by BaseApplication.instance.inject()
    var contact: ContactSearch? = null

    override fun bindView(binding: ItemUserBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        contact?.apply {
            binding.tvName.text = this.getUserName()
            binding.tvPhoneNumber.text = this.international

            // Builds the flag URL as base URL + "public/images/flags/" + lowercased ISO code +
            // ".png". For example, isoCode "EG" gives ".../public/images/flags/eg.png".
            // Locale.ROOT keeps the lowercasing the same on every device locale.
            binding.ivFlag.setImage(
                String.format(
                    "%s%s%s",
                    pref.baseApiUrl + "public/images/flags/",
                    this.isoCode.lowercase(Locale.ROOT),
                    ".png"
                ), R.drawable.ovel_place_holder
            )
            // True only when businessStatus is exactly "accepted". A null user gives false.
            val isBusiness = this.user?.businessStatus == "accepted"
            // Spam is checked first, so a spam contact gets the spam avatar even when it is an
            // accepted business. It still gets the verified badge further down.
            if (this.isSpam() == 1) {
                binding.tvUser.text = ""
                binding.ivUserImage.setCircleImage(
                    "",
                    R.drawable.ic_spam_icon
                )
                binding.tvUser.setBackgroundResource(R.drawable.ovel_spam)
                binding.tvUser.setBackgroundTint("#D30000")
                // The 12dp inset keeps the spam icon inside the circle. The padding check after
                // the branches leaves this padding in place.
                binding.ivUserImage.setPadding(
                    getDp(12),
                    getDp(12),
                    getDp(12),
                    getDp(12)
                )
            } else if (isBusiness && this.user?.imageUrl.isNullOrEmpty()) {
                // A business with no image shows the business icon on a business background
                // instead of an initial.
                binding.tvUser.text = ""
                binding.ivUserImage.setCircleImage(
                    "",
                    R.drawable.ic_business_avatar
                )
                binding.tvUser.setBackgroundResource(R.drawable.ovel_business)
                binding.tvUser.setBackgroundTint("#279B37")
                binding.ivUserImage.setPadding(
                    getDp(12),
                    getDp(12),
                    getDp(12),
                    getDp(12)
                )

            } else if (isBusiness && !this.user?.imageUrl.isNullOrEmpty()) {
                binding.tvUser.text = ""
                // A business with an image uses the normal-user background tinted with the
                // contact's avatarColor. The business background is not used here.
                binding.ivUserImage.setCircleImage(
                    this.user?.imageUrl,
                    R.drawable.ic_user_profile
                )
                binding.tvUser.setBackgroundResource(R.drawable.ovel_normal_user)
                binding.tvUser.setBackgroundTint(this.avatarColor)

            } else if (!this.user?.imageUrl.isNullOrEmpty()) {
                // Any other contact with an image shows it as a circle and falls back to the
                // profile drawable.
                binding.tvUser.text = ""
                binding.tvUser.setBackgroundResource(R.drawable.ovel_normal_user)
                binding.tvUser.setBackgroundTint(this.avatarColor)
                binding.ivUserImage.setCircleImage(
                    this.user?.imageUrl,
                    R.drawable.ic_user_profile
                )
            } else {
                // With no image, tvUser shows a letter taken from the user name. A null name
                // leaves the text null.
                binding.tvUser.text = this.getUserName()?.firstLetter()
                // Clears any image left over from a previous binding of this recycled view before
                // the empty circle image is set.
                binding.ivUserImage.setImageResource(0)
                binding.ivUserImage.setCircleImage(
                    "",
                    0
                )
                binding.tvUser.setBackgroundResource(R.drawable.ovel_normal_user)
                binding.tvUser.setBackgroundTint(this.avatarColor)
            }
            // Spam and image-less business avatars keep their inner padding
            if (this.isSpam() != 1 && !(isBusiness && this.user?.imageUrl.isNullOrEmpty())) {
                binding.ivUserImage.setPadding(
                    0,
                    0,
                    0,
                    0,
                )
            }
            // The badge goes on the end side of the name, and only for accepted businesses. Every
            // other contact has its drawables cleared so a recycled row does not keep the badge.
            if (isBusiness) {
                binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_verified,
                    0
                )
            } else {
                binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }
            val userData = pref.userData
            // A null userData is treated like a premium user, so the full alternate names are
            // shown.
            if (userData == null || userData.isUserPremium) {
                binding.tvNames.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                // A single name is hidden. For two or more names, up to the first five are shown,
                // with newlines turned into spaces. For example, ["Ann", "Bo\nB"] becomes "Ann, Bo
                // B".
                if (this.names.size > 1) {
                    var shownNames = mutableListOf<String>()
                    this.names.take(5).forEach {
                        shownNames.add(it.name.replace("\n", " "))
                    }
                    binding.tvNames.text = shownNames.joinToString(", ")
                    binding.tvNames.setVisible()
                } else {
                    binding.tvNames.text = ""
                    binding.tvNames.setGone()
                }
            } else {
                // Non-premium users see a lock icon at the start of the line and only a count of
                // the extra names.
                binding.tvNames.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_locker_2,
                    0,
                    0,
                    0
                )
                // A null namesCount counts as 0 and hides the line. For example, namesCount 4
                // passes "3" into text_more_tags.
                if ((this.namesCount ?: 0) > 1) {
                    binding.tvNames.text = binding.tvNames.context.getString(
                        R.string.text_more_tags,
                        ((this.namesCount ?: 0) - 1).toString()
                    )
                    binding.tvNames.setVisible()
                } else {
                    binding.tvNames.text = ""
                    binding.tvNames.setGone()
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemUserBinding {
        // attachToParent is false because RecyclerView attaches the row itself.
        return ItemUserBinding.inflate(inflater, parent, false)
    }

    /**
     * The adapter uses this id as the view type for these rows.
     */
    override val type: Int
        get() {
            return R.id.item_user
        }

    /**
     * Returns the same item so it can be built and configured in one expression.
     */
    fun withData(contact: ContactSearch): ItemUser {
        this.contact = contact
        return this
    }
}
