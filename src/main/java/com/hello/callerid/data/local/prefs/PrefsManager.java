/*
 * Reads and writes the app's settings in one private SharedPreferences file, "caller_id_prefs":
 * flags, times and strings under inline keys, and Gson-encoded JSON for the user and the history
 * log. Each setter applies its change at once in memory and writes it to disk in the background,
 * so a getter called right after sees the new value. Ending a session removes only the four keys
 * held in constants. The server address falls back to a value read from an XML resource while none
 * is stored.
 */
package com.hello.callerid.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hello.callerid.R;
import com.hello.callerid.data.remote.models.response.ContactData;
import com.hello.callerid.data.remote.models.response.User;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;
import java.util.Locale;

/**
 * The app's settings and the signed-in session, kept in SharedPreferences. Written in Java so
 * that callers may use both the property form (pref.userToken) and the getter/setter form
 * (pref.getUserToken()) of one member.
 */
public class PrefsManager {

    /**
     * The keys that clearDate removes; every other key outlives a log-out.
     */
    private static final String USER_TOKEN = "user_token";
    private static final String USER_DATA = "user_data";
    private static final String COMPLETE_PROFILE = "complete_profile";
    private static final String HISTORY_LOG = "history_log";

    /**
     * Kept to read the XML resource behind getBaseApiUrl's fallback.
     */
    private final Context context;
    private final SharedPreferences prefs;

    public PrefsManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("caller_id_prefs", Context.MODE_PRIVATE);
    }

    /** Ends the session: the token, the user and the flags tied to them. */
    public void clearDate() {
        // Language, theme, the server address and the other settings stay; apply() makes the
        // removal visible at once in this process and writes it to disk later.
        prefs.edit().remove(USER_TOKEN).remove(USER_DATA).remove(COMPLETE_PROFILE)
                .remove(HISTORY_LOG).apply();
    }

    public String getUserToken() {
        // Empty, not null, when no session is stored.
        return prefs.getString(USER_TOKEN, "");
    }

    public void setUserToken(String token) {
        prefs.edit().putString(USER_TOKEN, token).apply();
    }

    public User getUserData() {
        // Null when no user was stored or the session was cleared; otherwise a fresh Gson decodes
        // the stored JSON on every call.
        String json = prefs.getString(USER_DATA, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void setUserData(User user) {
        prefs.edit().putString(USER_DATA, new Gson().toJson(user)).apply();
    }

    /** The server's address, ending with "/"; until Remote Config sets it, its default active_domain. */
    public String getBaseApiUrl() {
        String url = prefs.getString("base_api_url", null);
        // The fallback is never stored, so each read before setBaseApiUrl parses the XML again.
        return url != null ? url : defaultActiveDomain();
    }

    public void setBaseApiUrl(String url) {
        prefs.edit().putString("base_api_url", url).apply();
    }

    /** The value of active_domain in res/xml/remote_config_defaults. */
    private String defaultActiveDomain() {
        // try-with-resources closes the parser on every path, the early return included.
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_defaults)) {
            // tag is the element the parser is inside, key the text of the last key element read.
            String tag = null, key = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                // Resetting tag at each end tag keeps whitespace between elements from counting as
                // a key or value. For a key of active_domain followed by a value of X, the key's
                // text sets key, then the value's text returns X trimmed.
                if (e == XmlPullParser.START_TAG) tag = parser.getName();
                else if (e == XmlPullParser.END_TAG) tag = null;
                else if (e == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText().trim();
                else if (e == XmlPullParser.TEXT && "value".equals(tag) && "active_domain".equals(key))
                    return parser.getText().trim();
            }
        } catch (Exception e) {
            // Any read or parse failure, the resource missing among them, becomes an
            // IllegalStateException carrying the cause.
            throw new IllegalStateException("res/xml/remote_config_defaults can't be read", e);
        }
        // Reached only when the whole document was read without an active_domain value, so a
        // missing entry fails loudly instead of giving an empty address.
        throw new IllegalStateException("res/xml/remote_config_defaults has no active_domain");
    }

    public boolean getUploadStatistics() {
        return prefs.getBoolean("upload_statistics", false);
    }

    public void setUploadStatistics(boolean upload) {
        prefs.edit().putBoolean("upload_statistics", upload).apply();
    }

    /** Milliseconds between two automatic openings of the premium screen; -1 = never. */
    public long getLaunchPremium() {
        // Nothing is stored on a fresh install, which therefore reads -1.
        return prefs.getLong("launch_premium", -1L);
    }

    public void setLaunchPremium(long millis) {
        prefs.edit().putLong("launch_premium", millis).apply();
    }

    public long getLastTimeLaunchPremium() {
        // 0 when no opening was ever recorded.
        return prefs.getLong("last_time_launch_premium", 0L);
    }

    public void setLastTimeLaunchPremium(long time) {
        prefs.edit().putLong("last_time_launch_premium", time).apply();
    }

    public String getPublicIP() {
        return prefs.getString("public_ip", "");
    }

    public void setPublicIP(String ip) {
        prefs.edit().putString("public_ip", ip).apply();
    }

    public boolean isFirstTimeOpenApp() {
        // True until something stores false, so a fresh install reads as a first opening.
        return prefs.getBoolean("first_time_open_app", true);
    }

    public void setFirstTimeOpenApp(boolean first) {
        prefs.edit().putBoolean("first_time_open_app", first).apply();
    }

    /** True while the signed-in user still has to complete the profile. */
    public boolean isCompleteProfile() {
        // False when nothing is stored, as after clearDate.
        return prefs.getBoolean(COMPLETE_PROFILE, false);
    }

    public void setCompleteProfile(boolean complete) {
        prefs.edit().putBoolean(COMPLETE_PROFILE, complete).apply();
    }

    public long getLastTimeAskForThePermissions() {
        return prefs.getLong("last_time_ask_for_permissions", 0L);
    }

    public void setLastTimeAskForThePermissions(long time) {
        prefs.edit().putLong("last_time_ask_for_permissions", time).apply();
    }

    public boolean isPermissionHasRequested() {
        return prefs.getBoolean("permission_has_requested", false);
    }

    public void setPermissionHasRequested(boolean requested) {
        prefs.edit().putBoolean("permission_has_requested", requested).apply();
    }

    public String getCurrentLanguage() {
        // With nothing stored this returns the device's current language code without storing it.
        return getCurrentLanguage(Locale.getDefault().getLanguage());
    }

    public String getCurrentLanguage(String defaultLanguage) {
        return prefs.getString("current_language", defaultLanguage);
    }

    public void setCurrentLanguage(String language) {
        prefs.edit().putString("current_language", language).apply();
    }

    public int getStyleMode() {
        // Defaults to following the system's night mode.
        return prefs.getInt("style_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public void setStyleMode(int mode) {
        prefs.edit().putInt("style_mode", mode).apply();
    }

    public boolean isClipboardEnabled() {
        // True until set to false.
        return prefs.getBoolean("clipboard_enabled", true);
    }

    public void setClipboardEnabled(boolean enabled) {
        prefs.edit().putBoolean("clipboard_enabled", enabled).apply();
    }

    /** The recent searches last loaded for the home screen, shown while the server's list loads. */
    public List<ContactData> getHistoryLog() {
        String json = prefs.getString(HISTORY_LOG, null);
        // The TypeToken keeps the element type, so Gson builds ContactData objects rather than
        // maps; null when nothing is stored.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<ContactData>>() {}.getType());
    }

    public void setHistoryLog(List<ContactData> log) {
        // The whole list replaces the one stored before.
        prefs.edit().putString(HISTORY_LOG, new Gson().toJson(log)).apply();
    }

    public void clearHistoryLog() {
        prefs.edit().remove(HISTORY_LOG).apply();
    }

    /** The earlier search queries, joined with ",". */
    public String getPreviousSearch() {
        // Empty when nothing was stored or after clearPreviousSearch.
        return prefs.getString("previous_search", "");
    }

    /** Adds a query (or several joined with ",") to the earlier ones. */
    public void setPreviousSearch(String query) {
        String previous = getPreviousSearch();
        // Appends after a comma unless nothing is stored yet: storing "ali" then "bob" reads back
        // "ali,bob", and a query that holds commas reads back as several entries.
        prefs.edit().putString("previous_search", previous.isEmpty() ? query : previous + "," + query).apply();
    }

    public void clearPreviousSearch() {
        prefs.edit().remove("previous_search").apply();
    }

    public boolean isTapedSearchByName() {
        return prefs.getBoolean("taped_search_by_name", false);
    }

    public void setTapedSearchByName(boolean taped) {
        prefs.edit().putBoolean("taped_search_by_name", taped).apply();
    }

    /** The country last picked for a search, by default the device's. */
    public String getCurrentCountry() {
        // The default is not stored, and the device's country can be empty when the locale names
        // none.
        return prefs.getString("current_country", Locale.getDefault().getCountry());
    }

    public void setCurrentCountry(String iso) {
        prefs.edit().putString("current_country", iso).apply();
    }

    /** The text the app itself put on the clipboard, which clipboard search leaves alone. */
    public String getLastCopiedText() {
        return prefs.getString("last_copied_text", "");
    }

    public void setLastCopiedText(String text) {
        prefs.edit().putString("last_copied_text", text).apply();
    }

    public boolean isAutoBlockSpam() {
        return prefs.getBoolean("auto_block_spam", false);
    }

    public void setAutoBlockSpam(boolean block) {
        prefs.edit().putBoolean("auto_block_spam", block).apply();
    }

    public boolean isOpenAppInDialerMode() {
        return prefs.getBoolean("open_app_in_dialer_mode", false);
    }

    public void setOpenAppInDialerMode(boolean dialer) {
        prefs.edit().putBoolean("open_app_in_dialer_mode", dialer).apply();
    }

    public boolean shouldShowRating() {
        // True on a fresh install, until something stores false.
        return prefs.getBoolean("should_show_rating", true);
    }

    public void setShouldShowRating(boolean show) {
        prefs.edit().putBoolean("should_show_rating", show).apply();
    }

    public long getLastTimeShowRatingDialog() {
        return prefs.getLong("last_time_show_rating_dialog", 0L);
    }

    public void setLastTimeShowRatingDialog(long time) {
        prefs.edit().putLong("last_time_show_rating_dialog", time).apply();
    }

    public long getLastTimeUploaded() {
        return prefs.getLong("last_time_uploaded", 0L);
    }

    public void setLastTimeUploaded(long time) {
        prefs.edit().putLong("last_time_uploaded", time).apply();
    }

    public long getLastModificationDate() {
        // 0 until setLastModificationDate runs, which lies below any real change time.
        return prefs.getLong("last_modification_date", 0L);
    }

    /** The newest change time of the phone-book contacts already offered for quick tagging. */
    public void setLastModificationDate(long date) {
        prefs.edit().putLong("last_modification_date", date).apply();
    }

    /** Whether the caller-ID (call screening) role was already asked for. */
    public boolean isEnablingCallerIdRequest() {
        // Shares its key with setRequestEnableCallerId; false until that stores true.
        return prefs.getBoolean("enabling_caller_id_request", false);
    }

    public void setRequestEnableCallerId(boolean requested) {
        prefs.edit().putBoolean("enabling_caller_id_request", requested).apply();
    }
}
