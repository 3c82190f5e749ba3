/*
 * Builds the server base URL and one lazily created prinetia Client that the whole app shares.
 * getBaseUrl picks a default host by whether the locale language is Chinese, and the
 * CLOUD_URL_PROPERTY system property overrides that choice. newJimClient creates the client once
 * under the class lock and gives each caller a deepCopy.
 */
package com.lanriren.planetoid.util;

import com.lanriren.planetoid.ApplicationContext;

import java.util.Locale;

import prinetia.Client;
import prinetia.Prinetia;

/**
 * Holds one shared prinetia client built on first use; callers get a deep copy rather than the
 * shared instance.
 */
public class HttpUtils {

    /**
     * Null until a newJimClient call succeeds; it stays null after a failed attempt, so the next
     * call tries again.
     */
    private static Client client;

    /** A run may point the app at another server (e.g. the stand-in on this machine) with this property. */
    public static final String CLOUD_URL_PROPERTY = "planetoid.cloud.url";

    /**
     * A set system property wins for every locale; otherwise language "zh" (in any case) gets the
     * first default host and any other language, such as "fr", gets the second.
     */
    public static String getBaseUrl () {
        Locale locale = ApplicationContext.getInstance().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (!language.equalsIgnoreCase("zh")) {
            language = "en";
        }
        String baseUrl = System.getProperty(CLOUD_URL_PROPERTY, "https://api.jimyun.com");
        if (!language.equalsIgnoreCase("zh")) {
            baseUrl = System.getProperty(CLOUD_URL_PROPERTY, "https://asia-api.jimyun.com");
        }
        return baseUrl;
    }

    public static String getBaseUrlH5 () {
        return System.getProperty(CLOUD_URL_PROPERTY, "https://api.jimyun.com");
    }

    public static synchronized Client newJimClient() {
        if (client == null) {
            try {
                String baseUrl = getBaseUrl();
                Locale locale = ApplicationContext.getInstance().getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                if (!language.equalsIgnoreCase("zh")) {
                    language = "en";
                }
                L.getLogger().tag("Zero").i("baseUrl: " + baseUrl);
                client = Prinetia.newClient(baseUrl, 0L, "YOUR_APP_KEY", "YOUR_APP_SECRET", FileUtils.getCookieFile().getAbsolutePath(), language);
                L.getLogger().tag("Zero").i("client: " + client);
            } catch (Exception e) {
                L.getLogger().tag("Zero").e(e.getMessage());
                e.printStackTrace();
            }
        }
        // Gives null when creation failed, because exceptions are logged rather than thrown.
        return client != null ? client.deepCopy() : client;
    }
}
