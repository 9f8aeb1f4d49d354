// Stand-in for LocalizationActivity's delegate (com.akexorcist:localization, not served): applies
// the language kept by LanguageSetting to the activity's configuration and resources, and
// recreates the activity, telling its listeners, when the language changes.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationActivityDelegate {
    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    /** The language chosen when the activity was created; null when none was chosen yet. */
    private Locale createdLanguage;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    public void onCreate() {
        createdLanguage = LanguageSetting.getLanguage(activity);
    }

    /** Recreates the activity when another screen changed the language while it was away. */
    public void onResume(Context context) {
        Locale language = LanguageSetting.getLanguage(context);
        if (createdLanguage != null && language != null && !createdLanguage.equals(language)) {
            changeLocale(context, language);
        }
    }

    public void setLanguage(Context context, String language) {
        setLanguage(context, new Locale(language));
    }

    public void setLanguage(Context context, Locale locale) {
        if (!locale.equals(getLanguage(context))) changeLocale(context, locale);
    }

    @NonNull
    public Locale getLanguage(Context context) {
        Locale language = LanguageSetting.getLanguage(context);
        return language != null ? language : Locale.getDefault();
    }

    /** Only the locale is set: the other fields stay undefined, so the override leaves them be. */
    public Configuration updateConfigurationLocale(Context context) {
        Configuration configuration = new Configuration();
        configuration.fontScale = 0f;
        configuration.setLocale(getLanguage(context));
        return configuration;
    }

    public Context getApplicationContext(Context applicationContext) {
        if (activity.getBaseContext() != null) applyLocale(applicationContext.getResources());
        return applicationContext;
    }

    public Resources getResources(Resources resources) {
        if (activity.getBaseContext() != null) applyLocale(resources);
        return resources;
    }

    private void applyLocale(Resources resources) {
        Locale locale = getLanguage(activity);
        Configuration current = resources.getConfiguration();
        if (locale.equals(current.getLocales().get(0))) return;
        Configuration configuration = new Configuration(current);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private void changeLocale(Context context, Locale locale) {
        for (OnLocaleChangedListener listener : listeners) listener.onBeforeLocaleChanged();
        LanguageSetting.setLanguage(context, locale);
        createdLanguage = locale;
        activity.recreate();
        for (OnLocaleChangedListener listener : listeners) listener.onAfterLocaleChanged();
    }
}
