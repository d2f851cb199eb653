/*
 * Builds a Context whose resources follow the JVM default locale, for activities to wrap their
 * base context with.
 */
package com.zalmebex.wolo.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 让Activity的资源按系统当前语言解析。
 */
public class LocaleUtils {

    public static Context wrapContext(Context base) {
        // A copy is made so the base context's own Configuration object is left unchanged.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return base.createConfigurationContext(configuration);
    }
}
