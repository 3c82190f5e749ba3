// Part of the cloud API server stand-in (see CloudServer): the home area. News digests (added by a
// test's own call: addNews; listed newest first, a page at a time), the FAQ (addFaq; answered as
// the JSON text the app parses), feedback and headline complaints with their uploaded pictures
// (kept as received), the doctor hotline (allowed while the user has a hotline service package in
// ShopRoutes, one used per call), the latest app release (publishRelease), and the two H5 pages of
// the web tabs: plain pages that call the app's JS bridge (window.planetoid.postMessage) and show
// what the app answers (window.onAppMessage).
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import prinetia.Prinetia;

public class HomeRoutes implements CloudServer.Routes {
    public static final String FAMILY_DOCTOR_PAGE = "/h5/familydoctor";
    public static final String HEADLINE_PAGE = "/h5/headline";
    /** The doctor hotline the family doctor page offers to call. */
    public static final String HOTLINE = "4000000001";

    public final List<JsonObject> news = new ArrayList<>();
    public final List<JsonObject> faqs = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> complaints = new ArrayList<>();
    private JsonObject release = new JsonObject();
    private CloudServer server;

    @Override
    public void register(CloudServer s) {
        server = s;
        s.route(Prinetia.NewsDigestRouter, c -> {
            c.userId();
            JsonArray items = new JsonArray();
            synchronized (news) {
                int from = (int) (c.num("FromPage") * c.num("PageSize"));
                for (int i = news.size() - 1 - from; i >= 0 && items.size() < c.num("PageSize"); i--) {
                    items.add(news.get(i));
                }
            }
            return collection(items);
        });
        s.route(Prinetia.FaqListRouter, c -> {
            JsonArray page = new JsonArray();
            synchronized (faqs) {
                int skip = (int) c.num("From");
                for (JsonObject faq : faqs) {
                    if (faq.get("language").getAsString().equals(c.str("Language")) && skip-- <= 0 && page.size() < c.num("Size")) {
                        page.add(faq);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Text", page.toString());
            return answer;
        });
        s.route(Prinetia.FeedbackSubmitRouter, c -> keep(feedbacks, c));
        s.route(Prinetia.ComplaintCommitRouner, c -> keep(complaints, c));
        s.route(Prinetia.ComplaintPicRouter, c -> {
            long user = c.userId();
            byte[] picture = Base64.getDecoder().decode(c.str("ComplaintPic"));
            JsonObject answer = new JsonObject();
            answer.addProperty("URL", server.putFile("complaint-" + user + "-" + server.random.nextInt(Integer.MAX_VALUE) + ".jpg", picture, "image/jpeg"));
            return answer;
        });
        s.route(Prinetia.DoctorHotlineCall, c -> {
            if (!server.area(ShopRoutes.class).useServicePackage(c.userId(), ShopRoutes.SERVICE_HOTLINE)) {
                throw new CloudServer.Refused(403, "ecg-service-package-not-enough", "Please buy a doctor hotline package");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Result", true);
            return answer;
        });
        s.route(Prinetia.AppVersionInfoRouter, c -> release);
        page(FAMILY_DOCTOR_PAGE, "Family doctor",
                "<button onclick=\"send('call_phone',{data:{phone:'" + HOTLINE + "'}})\">Call the doctor</button>"
                        + "<button onclick=\"send('fullscreen',{})\">Full screen</button>"
                        + "<button onclick=\"send('exit_fullscreen',{})\">Exit full screen</button>"
                        + "<button onclick=\"send('recharge',{})\">Recharge</button>");
        headlinePage();
    }

    /** Adds a news item (the newest); it is also listed on the headline page with its share button. */
    public JsonObject addNews(String title, String thumbUrl, String articleUrl) {
        JsonObject item = new JsonObject();
        synchronized (news) {
            item.addProperty("Id", news.size() + 1);
            item.addProperty("Title", title);
            item.addProperty("ThumbURL", thumbUrl);
            item.addProperty("ArticleURL", articleUrl);
            news.add(item);
        }
        headlinePage();
        return item;
    }

    public void addFaq(String language, String question, String answer) {
        JsonObject faq = new JsonObject();
        faq.addProperty("language", language);
        faq.addProperty("question", question);
        faq.addProperty("answer", answer);
        synchronized (faqs) {
            faqs.add(faq);
        }
    }

    public void publishRelease(String version, String description, String downloadUrl) {
        JsonObject r = new JsonObject();
        r.addProperty("Current", version);
        r.addProperty("Description", description);
        r.addProperty("DownloadURL", downloadUrl);
        release = r;
    }

    private static JsonObject keep(List<JsonObject> list, CloudServer.Call c) throws CloudServer.Refused {
        JsonObject item = c.body.deepCopy();
        item.addProperty("UserId", c.userId());
        synchronized (list) {
            list.add(item);
        }
        return new JsonObject();
    }

    private static JsonObject collection(JsonArray items) {
        JsonObject collection = new JsonObject();
        collection.add("Items", items);
        JsonObject answer = new JsonObject();
        answer.add("Collection", collection);
        return answer;
    }

    private void headlinePage() {
        StringBuilder list = new StringBuilder();
        synchronized (news) {
            for (JsonObject item : news) {
                JsonObject share = new JsonObject();
                share.addProperty("id", item.get("Id").getAsString());
                share.addProperty("title", item.get("Title").getAsString());
                share.addProperty("digest_content", item.get("Title").getAsString());
                share.addProperty("pic", item.get("ThumbURL").getAsString());
                share.addProperty("url", item.get("ArticleURL").getAsString());
                list.append("<p><a href=\"").append(item.get("ArticleURL").getAsString()).append("\">")
                        .append(item.get("Title").getAsString()).append("</a> <button onclick='send(\"share_action\",")
                        .append(share.toString().replace("'", "&#39;")).append(")'>Share</button></p>");
            }
        }
        page(HEADLINE_PAGE, "Health news", list.toString());
    }

    private void page(String path, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1>" + body
                + "<button onclick=\"send('font_style',{})\">Font</button>"
                + "<button onclick=\"send('go_back',{})\">Back</button>"
                + "<button onclick=\"send('reload',{})\">Reload</button>"
                + "<pre id=\"answer\"></pre><script>var seq = 0;"
                + "function send(action, data) { data.request_id = String(++seq);"
                + " window.planetoid.postMessage(action, JSON.stringify(data)); }"
                + "window.onAppMessage = function(action, data) {"
                + " document.getElementById('answer').textContent = action + ': ' + JSON.stringify(data);"
                + " var font = action == 'font_style' ? data.data : action == 'ready' ? data.data.font_style : null;"
                + " if (font) { document.body.className = (font.font_size || '') + ' ' + (font.font_weight || ''); } };"
                + "send('ready', {});</script></body></html>";
        server.putFile(path, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
