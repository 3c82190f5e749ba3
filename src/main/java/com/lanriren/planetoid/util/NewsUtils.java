/*
 * Copies news digests into the default Realm and reads them back. cacheList turns each NewsDigest
 * into a News row and upserts it. getNewsDigest builds new NewsDigest objects from every stored
 * News row, so the result holds plain objects that stay usable after the Realm is closed.
 */
package com.lanriren.planetoid.util;

import com.lanriren.planetoid.database.model.News;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import prinetia.NewsDigest;

public class NewsUtils {

    private NewsUtils () {
        throw new Error("you cannot instantiate me");
    }

    public static void cacheList (List<NewsDigest> list) {
        // A null or empty list returns before any Realm instance is opened.
        if (list == null || list.size() <= 0) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        for (NewsDigest newsDigest : list) {
            News news = new News(newsDigest.getTitle(), newsDigest.getThumbURL(), newsDigest.getArticleURL());
            // Each digest is upserted in its own transaction, so rows written before a failure
            // stay committed.
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(news);
            realm.commitTransaction();
        }
        realm.close();
    }

    public static List<NewsDigest> getNewsDigest () {
        List<NewsDigest> newsDigests = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<News> newsList = realm.where(News.class).findAll();
        for (int i = 0; i < newsList.size(); i++) {
            News news = newsList.get(i);
            // Fields are copied into a new digest because the managed News rows cannot be read
            // once the Realm closes below.
            NewsDigest newsDigest = new NewsDigest();
            newsDigest.setArticleURL(news.getArticleUrl());
            newsDigest.setThumbURL(news.getThumbUrl());
            newsDigest.setTitle(news.getTitle());
            newsDigests.add(newsDigest);
        }
        realm.close();
        return newsDigests;
    }
}
