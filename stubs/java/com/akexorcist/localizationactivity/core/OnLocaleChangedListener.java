// Stand-in for LocalizationActivity's listener (com.akexorcist:localization, not served): told
// before and after the app's language changes.
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
