// Stand-in for LocalizationActivity's LanguageSetting (com.akexorcist:localization, not served):
// keeps the chosen language, and a default for when none is chosen, in SharedPreferences.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Locale;

public class LanguageSetting {
    private static final String PREFERENCES = "localization_language_setting";
    private static final String LANGUAGE = "language";
    private static final String DEFAULT_LANGUAGE = "default_language";

    private LanguageSetting() {
    }

    public static void setLanguage(Context context, Locale locale) {
        preferences(context).edit().putString(LANGUAGE, write(locale)).apply();
    }

    public static void setDefaultLanguage(Context context, Locale locale) {
        preferences(context).edit().putString(DEFAULT_LANGUAGE, write(locale)).apply();
    }

    /** The chosen language, else the default one, else null. */
    @Nullable
    public static Locale getLanguage(Context context) {
        SharedPreferences preferences = preferences(context);
        String stored = preferences.getString(LANGUAGE, preferences.getString(DEFAULT_LANGUAGE, null));
        if (stored == null) return null;
        String[] parts = stored.split("_", -1);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    private static String write(Locale locale) {
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
