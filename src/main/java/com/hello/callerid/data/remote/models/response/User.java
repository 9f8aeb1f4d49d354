/*
 * Holds a user as parsed from server JSON: Gson fills the private fields by their SerializedName
 * keys, and the class itself offers only getters, so nothing in it changes a user after parsing.
 */
package com.hello.callerid.data.remote.models.response;

import com.google.gson.annotations.SerializedName;
import com.hello.callerid.data.remote.models.request.SocialMediaLink;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it: the signed-in user, or the owner of a contact. Java, so that
 * Kotlin callers can use both isUserPremium and isUserPremium().
 */
public class User implements Serializable {
    /**
     * A primitive, so a JSON answer without an id leaves 0 here rather than null.
     */
    @SerializedName("id") private int id;
    @SerializedName("name") private String name;
    @SerializedName("email") private String email;
    @SerializedName("image_url") private String imageUrl;
    @SerializedName("contact") private ContactSearch contact;
    /**
     * Like isGuest, a primitive boolean: a missing key reads as false, so an absent flag counts as
     * not premium and not a guest.
     */
    @SerializedName("is_user_premium") private boolean isUserPremium;
    @SerializedName("is_guest") private boolean isGuest;
    @SerializedName("business_status") private String businessStatus;
    @SerializedName("login_type") private String loginType;
    @SerializedName("email_verified_at") private String emailVerifiedAt;
    @SerializedName("created_at") private String createdAt;
    @SerializedName("gender") private String gender;
    @SerializedName("birthday") private String birthday;
    /**
     * Boxed, unlike id: it stays null when the key is absent or null, so callers must check it
     * before unboxing.
     */
    @SerializedName("profession_id") private Integer professionId;
    /**
     * Preference, like SubscriptionRes below, is Serializable, so Java serialization of a user
     * carries it along when it is set.
     */
    @SerializedName("preference") private Preference preference;
    /**
     * getLinks hands back this same list object, so a caller that changes it changes this user
     * too.
     */
    @SerializedName("links") private List<SocialMediaLink> links;
    /**
     * Both counts are boxed Integers and stay null when the server leaves them out.
     */
    @SerializedName("notifications_count") private Integer notificationsCount;
    @SerializedName("messages_count") private Integer messagesCount;
    @SerializedName("messages_link") private String messagesLink;
    /**
     * A boxed Boolean with three states, true, false and null when the key is absent; its getter
     * passes null through, so callers must not unbox it blindly.
     */
    @SerializedName("is_receiving_messages_enabled") private Boolean isReceivingMessagesEnabled;
    @SerializedName("banner") private Banner banner;
    @SerializedName("subscription_to") private SubscriptionRes subscriptionTo;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getImageUrl() { return imageUrl; }
    public ContactSearch getContact() { return contact; }
    public boolean isUserPremium() { return isUserPremium; }
    public boolean isGuest() { return isGuest; }
    public String getBusinessStatus() { return businessStatus; }
    public String getLoginType() { return loginType; }
    public String getEmailVerifiedAt() { return emailVerifiedAt; }
    public String getCreatedAt() { return createdAt; }
    public String getGender() { return gender; }
    public String getBirthday() { return birthday; }
    public Integer getProfessionId() { return professionId; }
    public Preference getPreference() { return preference; }
    public List<SocialMediaLink> getLinks() { return links; }
    public Integer getNotificationsCount() { return notificationsCount; }
    public Integer getMessagesCount() { return messagesCount; }
    public String getMessagesLink() { return messagesLink; }
    public Boolean isReceivingMessagesEnabled() { return isReceivingMessagesEnabled; }
    /** The time-limited offer the user is given, if any. */
    public Banner getBanner() { return banner; }
    public SubscriptionRes getSubscriptionTo() { return subscriptionTo; }
}
