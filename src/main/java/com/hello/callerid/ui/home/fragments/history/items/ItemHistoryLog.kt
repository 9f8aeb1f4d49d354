/*
 * Renders one call-history row in a FastAdapter list. withData stores the contact and row options,
 * and bindView later reads them to fill the name, number, flag, avatar, verified badge,
 * backgrounds and the extra-names line. The premium gating and the flag URL come from
 * PrefsManager, which is resolved through Koin on the application instance. When historyContact is
 * null, bindView only sets the swipe flag, so a recycled binding keeps whatever content it showed
 * before.
 */
package com.hello.callerid.ui.home.fragments.history.items

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.extinsions.dp
import com.hello.callerid.application.extinsions.firstLetter
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.application.extinsions.setCircleImage
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setImage
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ItemHistoryLogBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

import org.koin.android.ext.android.inject

class ItemHistoryLog : AbstractBindingItem<ItemHistoryLogBinding>() {

    var historyContact: ContactSearch? = null
    var groupDate: String = ""
    var historyId = 0
    /**
     * Inverted into the swipe layout's enabled flag, so true blocks swiping the row open.
     */
    var disableDelete = false

    /**
     * Resolved lazily, on first access, from the application-wide Koin container rather than from
     * a view or context.
     */
    val pref: PrefsManager by BaseApplication.instance.inject()

    override fun bindView(binding: ItemHistoryLogBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)

        // Set before the null check on the contact, so it applies even when no contact is
        // attached.
        binding.swipe.isSwipeEnabled = !disableDelete


        with(binding) {
            val context = tvName.context

            historyContact?.let { contact ->

                tvName.text = contact.getUserName()
                tvPhoneNumber.text = contact.international

                // The URL is the base URL, then "public/images/flags/", then the lowercased ISO
                // code, then ".png", so code "EG" ends in "flags/eg.png".
                ivFlag.setImage(
                    "%s%s%s".format(
                        pref.baseApiUrl + "public/images/flags/",
                        contact.isoCode.lowercase(),
                        ".png"
                    ),
                    R.drawable.ovel_place_holder
                )

                // A null user or null status compares as not equal and gives false, and the match
                // is case-sensitive.
                val isBusiness = contact.user?.businessStatus.equals("accepted")

                // Branch order sets priority: spam wins over business, a business without an image
                // comes next, then a business with an image, then any image, and a letter avatar
                // last. Icon states use 12dp padding and photo states reset it to 0 so recycled
                // rows don't keep the inset.
                if (contact.isSpam() == 1) {
                    tvUser.text = ""
                    ivUserImage.setCircleImage("", R.drawable.ic_spam_icon)
                    tvUser.setBackgroundResource(R.drawable.ovel_spam)
                    tvUser.setBackgroundTint("#D30000")
                    ivUserImage.setPadding(
                        12.dp,
                        12.dp,
                        12.dp,
                        12.dp
                    )


                } else if (isBusiness && contact.user?.imageUrl.isNullOrEmpty()) {

                    tvUser.text = ""
                    ivUserImage.setCircleImage("", R.drawable.ic_business_avatar)
                    tvUser.setBackgroundResource(R.drawable.ovel_business)
                    tvUser.setBackgroundTint("#279B37")
                    ivUserImage.setPadding(
                        12.dp,
                        12.dp,
                        12.dp,
                        12.dp
                    )

                } else if (isBusiness && !contact.user?.imageUrl.isNullOrEmpty()) {
                    tvUser.text = ""
                    ivUserImage.setCircleImage(
                        contact.user?.imageUrl,
                        R.drawable.ic_user_profile
                    )
                    tvUser.setBackgroundTint(contact.avatarColor)
                    ivUserImage.setPadding(0, 0, 0, 0)

                } else if (!contact.user?.imageUrl.isNullOrEmpty()) {
                    tvUser.text = ""
                    tvUser.setBackgroundTint(contact.avatarColor)
                    ivUserImage.setCircleImage(
                        contact.user?.imageUrl,
                        R.drawable.ic_user_profile
                    )
                    ivUserImage.setPadding(0, 0, 0, 0)
                } else {
                    // Clears the image resource and circle image so a photo from a recycled row
                    // doesn't cover the initial.
                    tvUser.text = contact.getUserName().firstLetter()
                    ivUserImage.setImageResource(0)
                    ivUserImage.setCircleImage("", 0)
                    tvUser.setBackgroundResource(R.drawable.ovel_normal_user)
                    tvUser.setBackgroundTint(contact.avatarColor)
                    ivUserImage.setPadding(0, 0, 0, 0)
                }

                // The verified icon sits at the end position, and the else clears it for recycled
                // rows.
                if (isBusiness)
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_verified,
                        0
                    )
                else tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)


                lnDelete.setBackgroundColor(
                    ContextCompat.getColor( context, if (isBusiness) {
                        R.color.business_color_bg
                    } else R.color.full_transparent
                    )
                )

                // isSelected is the item's selection state held by the FastAdapter base item.
                consResultItem.setBackgroundColor(
                    ContextCompat.getColor(context,if(isSelected) R.color.grey100Light2 else R.color.full_transparent)
                )

                val user = pref.userData
                // A null userData skips this branch and shows the full names below, as for premium
                // users.
                if (user != null && !user.isUserPremium) {
                    tvNames.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_locker_2,
                        0,
                        0,
                        0
                    )
                    // With a namesCount of 4, the text gets "3"; a count of 1 or less falls
                    // through to hide the line, with the lock drawable still set.
                    if ((contact.namesCount ?: 0) > 1) {
                        tvNames.text = context.getString(
                            R.string.text_more_tags,
                            ((contact.namesCount ?: 0) - 1).toString()
                        )
                        tvNames.setVisible()
                        // Returning early skips the hiding step at the end of the method.
                        return
                    }
                } else {
                    contact.names.let { items ->
                        if (items.size > 1) {
                            tvNames.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                            val list = arrayListOf<String>()
                            // Takes at most five names, turns newlines into spaces and joins them
                            // with ", ", so ["A", "B\nC"] shows "A, B C".
                            items.take(5).map { list.add(it.name.replace("\n", " ")) }
                            tvNames.text = list.joinToString(", ")
                            tvNames.setVisible()
                            return
                        }
                    }
                }
                // Reached only when no branch returned, which means fewer than two names to show.
                tvNames.text = ""
                tvNames.setGone()

            }
        }
    }

    /**
     * attachToParent is false because the RecyclerView attaches the row itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ItemHistoryLogBinding.inflate(inflater, parent, false)

    /**
     * The layout id serves as the view type, which keeps these rows apart from other item kinds in
     * the adapter.
     */
    override val type: Int
        get() = R.id.item_history_log

    /**
     * Returns the same instance for chaining, and omitted arguments reset their fields to
     * defaults.
     */
    fun withData(
        historyContact: ContactSearch,
        historyId: Int = 0,
        groupDate: String = "",
        disableDelete: Boolean = false
    ): ItemHistoryLog {
        this.historyContact = historyContact
        this.disableDelete = disableDelete
        this.historyId = historyId
        this.groupDate = groupDate
        return this
    }

}
