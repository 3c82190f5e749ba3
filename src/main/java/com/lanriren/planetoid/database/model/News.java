/*
 * Realm model for a cached news entry. Only the constructor sets fields, so an entry is changed by
 * saving a new one with the same article address, which replaces it. The empty constructor is
 * there for Realm.
 */
package com.lanriren.planetoid.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Cached news digest, keyed by its article address, so caching the same article again replaces it.
 */
public class News extends RealmObject {

    private String title;
    private String thumbUrl;
    @PrimaryKey
    private String articleUrl;

    public News() {
    }

    public News(String title, String thumbUrl, String articleUrl) {
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.articleUrl = articleUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getArticleUrl() {
        return articleUrl;
    }
}
