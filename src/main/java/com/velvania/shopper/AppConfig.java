package com.velvania.shopper;

import com.velvania.ayyildiz.R;
import com.velvania.shopper.util.Share;

/**
 * The shop's host and account and the app language: string resources, each overridden by the
 * Share setting of the same name.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static String getLanguage() {
        return setting("language", R.string.language);
    }

    public String getHost() {
        return setting("host", R.string.host);
    }

    public String getUserName() {
        return setting("user_name", R.string.user_name);
    }

    public String getPass() {
        return setting("pass", R.string.pass);
    }

    static String setting(String key, int defaultRes) {
        return Share.INSTANCE.getString(key, VelvaniaApplication.getAppContext().getString(defaultRes));
    }
}
