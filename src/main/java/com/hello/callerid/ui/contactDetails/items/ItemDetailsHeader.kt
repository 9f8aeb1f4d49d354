/*
 * Binds the header of a contact details list, built as a FastAdapter binding item, from a
 * ContactSearch. It shows the number, carrier, flag, spam count, name with a verified badge, an
 * avatar, and the WhatsApp and block buttons. Callers set contact and isBlocked through withData
 * and set nameId directly; the adapter then calls bindView, which reads them and does nothing
 * while contact is null. pref supplies the flag image base URL and records the last copied number.
 * Long presses on the name and on the number container hand the text to copy handlers.
 */
package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.clicks.ContactBindingLongClickListener
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setImage
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.getDp
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.application.helpers.WhatsAppUtils
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ItemDetailsHeaderBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import org.koin.android.ext.android.inject
import java.text.NumberFormat
import java.util.Locale

class ItemDetailsHeader : AbstractBindingItem<ItemDetailsHeaderBinding>()  {

    var contact: ContactSearch? = null
    /**
     * Passed to contact.getUserName for the name line; withData does not set it, so callers assign
     * it separately.
     */
    var nameId = -1
    /**
     * Resolved lazily through Koin from the application instance on first access, which happens
     * inside bindView.
     */
    val pref: PrefsManager by BaseApplication.instance.inject()
    var isBlocked: Boolean = false

    class DetailsHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    companion object {
        /** The name's long press copies it. */
        @JvmStatic
        fun onHeaderLongClick(binding: ItemDetailsHeaderBinding, view: View): Boolean {
            binding.tvName.context.copy(binding.tvName.text.toString())
            // Returning true consumes the long press, so no click is dispatched after it.
            return true
        }
    }

    override fun bindView(binding: ItemDetailsHeaderBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        contact?.let { contact ->
            binding.tvPhoneNumber.text = contact.international

            // Only the 1 and 0 branches call setVisible; any other value sets the text but leaves
            // the view's visibility as it was.
            binding.tvCarrier.text = when (contact.carrierType) {
                1 -> {
                    binding.tvCarrier.setVisible()
                    binding.tvCarrier.context.getString(R.string.text_mobile,contact.carrierName)
                }
                0 -> {
                    binding.tvCarrier.setVisible()
                    binding.tvCarrier.context.getString(R.string.text_fixed_line)
                }
                else -> {
                    binding.tvCarrier.context.getString(R.string.text_other)
                }
            }

            // The URL is the base API URL plus the flags path and the lowercased ISO code, so
            // isoCode "US" yields ".../public/images/flags/us.png". R.drawable.ovel_place_holder
            // is passed as the fallback.
            binding.ivFlag.setImage(
                String.format(
                    "%s%s%s",
                    pref.baseApiUrl + "public/images/flags/",
                    contact.isoCode.lowercase(),
                    ".png"
                ),
                R.drawable.ovel_place_holder
            )

            // The first check that passes wins, so the button shows if either the regular or the
            // business app is installed and hides only when neither is.
            when {
                WhatsAppUtils.whatsAppInstalledOrNot(binding.tvCarrier.context) -> binding.btnWhatsApp.setVisible()

                WhatsAppUtils.whatsApp4bInstalledOrNot(binding.tvCarrier.context) -> binding.btnWhatsApp.setVisible()

                else -> binding.btnWhatsApp.setGone()
            }



            // A null spamsCount counts as zero, so the label hides.
            if ((contact.spamsCount ?: 0) > 0) {
                binding.tvSpam.setVisible()

                // Formats in the app's chosen language, falling back to English, so 1234 appears
                // as "1,234" in English.
                val numberFormat: NumberFormat =
                    NumberFormat.getInstance(LanguageSetting.getLanguage(binding.tvCarrier.context) ?: Locale("en"))

                binding.tvSpam.text = binding.tvCarrier.context.getString(R.string.text_reported_spam,numberFormat.format(contact.spamsCount))
            } else {
                binding.tvSpam.setGone()
                // Clearing the text keeps a recycled view from holding a previous contact's count.
                binding.tvSpam.text = ""
            }

            binding.tvName.text = contact.getUserName(nameId)

            // This is a nullable Boolean, null when user or businessStatus is null, so the checks
            // below compare it with true.
            val isVerifiedUser = contact.user?.businessStatus?.equals("accepted")

            if (isVerifiedUser == true) {
                binding.tvName.apply {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_verified,
                        0
                    )
                }

            } else {
                // Removing the end drawable undoes a badge left over from an earlier bind of this
                // view.
                binding.tvName.apply {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                      0,
                        0
                    )
                }
            }

            // Avatar priority: a spam icon, then a business placeholder for verified users without
            // an image, then the user's image, then the name's first letter.
            if (contact.isSpam() == 1) {
                binding.tvUser.text = ""
                binding.ivUserImage.setCircleImage("", R.drawable.ic_spam_icon)
                binding.tvUser.setBackgroundResource(R.drawable.ovel_spam)
                binding.tvUser.setBackgroundTint("#D30000")
                binding.ivUserImage.setPadding(
                    18.getDp(),
                    18.getDp(),
                    18.getDp(),
                    18.getDp()
                )

            } else {
                // isVerifiedUser is true only when user is non-null, which the !! relies on.
                if (isVerifiedUser == true && contact.user!!.imageUrl.isNullOrEmpty()) {
                    binding.tvUser.text = ""
                    binding.ivUserImage.setCircleImage("", R.drawable.ic_business_avatar)
                    binding.tvUser.setBackgroundResource(R.drawable.ovel_business)
                    binding.tvUser.setBackgroundTint("#279B37")
                    binding.ivUserImage.setPadding(
                        17.getDp(),
                        18.getDp(),
                        18.getDp(),
                        18.getDp()
                    )
                } else {
                    if (isVerifiedUser == true && !contact.user?.imageUrl.isNullOrEmpty()) {
                        binding.tvUser.text = ""

                        binding.ivUserImage.setCircleImage(
                            contact.user?.imageUrl,
                            R.drawable.ic_user_profile
                        )
                        binding.tvUser.setBackgroundTint(contact.avatarColor)
                    } else {
                        // Unverified users with an image get the same image treatment as verified
                        // ones.
                        if (!contact.user?.imageUrl.isNullOrEmpty()) {
                            binding.tvUser.text = ""
                            binding.tvUser.setBackgroundTint(contact.avatarColor)
                            binding.ivUserImage.setCircleImage(
                                contact.user?.imageUrl,
                                R.drawable.ic_user_profile
                            )
                        } else {
                            // getUserName is called here without nameId, unlike the name line
                            // above.
                            binding.tvUser.text = contact.getUserName().firstLetter()
                            binding.ivUserImage.setImageResource(0)
                            binding.ivUserImage.setCircleImage("", 0)
                            binding.tvUser.setBackgroundResource(R.drawable.ovel_normal_user)
                            binding.tvUser.setBackgroundTint(contact.avatarColor)
                        }
                    }
                    // Resets the 17 to 18 dp padding that the spam and business branches apply, so
                    // photos and initials fill the circle.
                    binding.ivUserImage.setPadding(0, 0, 0, 0)
                }
            }

            // The block button hides when the number is already blocked.
            if (isBlocked){
                binding.btnBlock.setGone()
            }else{
                binding.btnBlock.setVisible()
            }

            // Stores the displayed number in pref before copying the international form.
            binding.lnPhoneNumberContainer.setOnLongClickListener { view ->
                pref.lastCopiedText = binding.tvPhoneNumber.text.toString()
                // Reads the item's current contact, not the one captured at bind time
                binding.lnPhoneNumberContainer.context.copy(this@ItemDetailsHeader.contact?.international ?: "")
                true
            }

            // The name's long press is handled by ContactBindingLongClickListener, given this
            // binding and 1.
            binding.tvName.setOnLongClickListener(ContactBindingLongClickListener(binding, 1))

        }


    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemDetailsHeaderBinding {
        // The RecyclerView attaches the row itself, so the inflated view is not attached to
        // parent.
        return ItemDetailsHeaderBinding.inflate(inflater, parent, false)
    }

    /**
     * FastAdapter uses this resource id to tell this item's view type apart from other items.
     */
    override val type: Int
        get() = R.id.item_details_header


    /**
     * Returns this so the call can be chained when building the adapter's item list.
     */
    fun withData(contact: ContactSearch?, isBlocked: Boolean): ItemDetailsHeader {
        this.contact = contact
        this.isBlocked = isBlocked
        return this
    }
}
