/*
 * Reports whether the app's configured locale language ends with "zh", reading the resources again
 * on each call.
 */
package com.lanriren.planetoid.util;

import com.lanriren.planetoid.ApplicationContext;

import java.util.Locale;

public class LanguageUtil {

    public static boolean isZh () {
        Locale locale = ApplicationContext.getInstance().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh");
    }
}
