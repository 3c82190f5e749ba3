// Part of the cloud API server stand-in (see CloudServer): each user's ECG records and their
// samples, and the doctor's side of the ECG service. A commit stores a record (keyed by its start
// time) with a new update time; its samples arrive as numbered frames of 16-bit values and are
// served back, one file per frame, little-endian as they were recorded. Sync hands out the
// records updated after a given time, oldest update first (deleted ones too, so that a phone
// learns of the delete); detail gives a record's heart rates and sport states; delete marks a
// record unusable. A diagnosis request or a question uses one ECG service package of the shop
// (ShopRoutes) and is refused with ecg-service-package-not-enough without one. No doctor works
// here: a test's own call to diagnose() or answer() posts the doctor's reply.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prinetia.Prinetia;

public class EcgRoutes implements CloudServer.Routes {
    public static final String NOT_ENOUGH = "ecg-service-package-not-enough";

    /** Every stored record as committed, with its owner, Id, UpdateTime and Usable added. */
    public final List<JsonObject> records = new ArrayList<>();
    /** The samples of each record: its frames by index. */
    private final Map<Long, Map<Long, byte[]>> frames = new HashMap<>();
    /** A record's diagnosis request and reply, by record Id. */
    private final Map<Long, JsonObject> diagnoses = new HashMap<>();
    /** A record's questions with their answers, by record Id. */
    private final Map<Long, JsonArray> questions = new HashMap<>();
    private CloudServer server;
    private long lastUpdateTime;

    @Override
    public void register(CloudServer s) {
        server = s;
        s.route(Prinetia.EcgCommitRecordRouter, c -> {
            long user = c.userId();
            synchronized (this) {
                JsonObject record = c.body.deepCopy();
                JsonObject old = null;
                for (JsonObject r : records) {
                    if (r.get("UserId").getAsLong() == user && r.get("StartTime").getAsLong() == c.num("StartTime")) old = r;
                }
                record.addProperty("Id", old != null ? old.get("Id").getAsLong() : records.size() + 1);
                record.addProperty("UserId", user);
                record.addProperty("Usable", true);
                record.addProperty("UpdateTime", nextUpdateTime());
                records.remove(old);
                records.add(record);
                return fields(record, "Id", "UpdateTime");
            }
        });
        s.route(Prinetia.EcgCommitFrameRouter, c -> {
            long id = own(c).get("Id").getAsLong();
            JsonArray data = c.body.has("Data") ? c.body.getAsJsonArray("Data") : new JsonArray();
            byte[] bytes = new byte[data.size() * 2];
            for (int i = 0; i < data.size(); i++) {
                int v = data.get(i).getAsInt();
                bytes[2 * i] = (byte) v;
                bytes[2 * i + 1] = (byte) (v >> 8);
            }
            synchronized (this) {
                frames.computeIfAbsent(id, k -> new HashMap<>()).put(c.num("FrameIndex"), bytes);
            }
            return new JsonObject();
        });
        s.route(Prinetia.EcgFrameRouter, c -> {
            long id = own(c).get("Id").getAsLong();
            byte[] bytes;
            synchronized (this) {
                bytes = frames.getOrDefault(id, new HashMap<>()).get(c.num("FrameIndex"));
            }
            if (bytes == null) throw new CloudServer.Refused(404, "ecg-frame-not-found", "No such frame");
            JsonObject answer = new JsonObject();
            answer.addProperty("Url", server.putFile("ecg-" + id + "-" + c.num("FrameIndex"), bytes, "application/octet-stream"));
            return answer;
        });
        s.route(Prinetia.EcgSyncRouter, c -> {
            long user = c.userId();
            List<JsonObject> newer = new ArrayList<>();
            synchronized (this) {
                for (JsonObject r : records) {
                    if (r.get("UserId").getAsLong() == user && r.get("UpdateTime").getAsLong() > c.num("FromUpdateTime")) {
                        newer.add(r);
                    }
                }
            }
            newer.sort((a, b) -> Long.compare(a.get("UpdateTime").getAsLong(), b.get("UpdateTime").getAsLong()));
            JsonArray items = new JsonArray();
            for (JsonObject r : newer.subList(0, (int) Math.min(newer.size(), c.num("Size")))) {
                JsonObject item = fields(r, "Id", "StartTime", "Duration", "UpdateTime", "Usable");
                item.add("UsersId", r.get("UserId"));
                items.add(item);
            }
            JsonObject collection = new JsonObject();
            collection.add("Items", items);
            JsonObject answer = new JsonObject();
            answer.add("Collection", collection);
            return answer;
        });
        s.route(Prinetia.EcgDetailRouter, c -> {
            JsonObject r = own(c);
            synchronized (this) {
                JsonObject answer = fields(r, "Id", "StartTime", "UpdateTime", "HealthIndex", "Fatigue", "Duration", "Type",
                        "Usable", "Heartrate", "Hrv");
                if (r.has("GstatusLis")) answer.add("EcgGstatus", r.get("GstatusLis").deepCopy());
                return answer;
            }
        });
        s.route(Prinetia.EcgDeleteRouter, c -> {
            long user = c.userId();
            synchronized (this) {
                JsonObject r = find(user, c.num("Id"));
                if (r == null) {
                    // Nothing of this user is kept under that id: it counts as deleted.
                    JsonObject answer = new JsonObject();
                    answer.addProperty("Id", c.num("Id"));
                    answer.addProperty("Usable", false);
                    return answer;
                }
                r.addProperty("Usable", false);
                r.addProperty("UpdateTime", nextUpdateTime());
                frames.remove(r.get("Id").getAsLong());
                return fields(r, "Id", "StartTime", "Duration", "UpdateTime", "Usable");
            }
        });
        s.route(Prinetia.EcgSendDiagnoseRouter, c -> {
            long id = own(c).get("Id").getAsLong();
            usePackage(c.userId());
            JsonObject d = new JsonObject();
            d.addProperty("EcgRecordId", id);
            d.addProperty("RequestTime", System.currentTimeMillis());
            d.addProperty("RequestDesc", c.str("Desc"));
            d.addProperty("Result", "");
            d.addProperty("DiagnoseTime", 0);
            synchronized (this) {
                diagnoses.put(id, d);
            }
            JsonObject answer = d.deepCopy();
            answer.addProperty("Id", id);
            return answer;
        });
        s.route(Prinetia.EcgDiagnoseSendQaRouter, c -> {
            long id = own(c).get("Id").getAsLong();
            usePackage(c.userId());
            JsonObject q = new JsonObject();
            q.addProperty("EcgRecordId", id);
            q.addProperty("Question", c.str("Qa"));
            q.addProperty("QuestionTime", System.currentTimeMillis());
            q.addProperty("Answer", "");
            q.addProperty("AnswerTime", 0);
            synchronized (this) {
                questions.computeIfAbsent(id, k -> new JsonArray()).add(q);
            }
            JsonObject answer = q.deepCopy();
            answer.addProperty("Id", id);
            return answer;
        });
        s.route(Prinetia.EcgDiagnoseInfoRouter, c -> {
            long user = c.userId();
            JsonArray items = new JsonArray();
            synchronized (this) {
                for (JsonElement e : c.body.has("Id") ? c.body.getAsJsonArray("Id") : new JsonArray()) {
                    long id = e.getAsLong();
                    if (find(user, id) == null || !diagnoses.containsKey(id)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("Id", id);
                    item.add("Diagnose", diagnoses.get(id).deepCopy());
                    item.add("Qa", questions.getOrDefault(id, new JsonArray()).deepCopy());
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("Items", items);
            return answer;
        });
    }

    /** The doctor's diagnosis of a record whose diagnosis was requested. */
    public synchronized void diagnose(long recordId, String result) {
        JsonObject d = diagnoses.get(recordId);
        d.addProperty("Result", result);
        d.addProperty("DiagnoseTime", System.currentTimeMillis());
    }

    /** The doctor's answer to the record's oldest unanswered question. */
    public synchronized void answer(long recordId, String answer) {
        for (JsonElement e : questions.get(recordId)) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("Answer").getAsString().isEmpty()) {
                q.addProperty("Answer", answer);
                q.addProperty("AnswerTime", System.currentTimeMillis());
                return;
            }
        }
    }

    /** The samples the server holds for a record, frames in order. */
    public synchronized byte[] samples(long recordId) {
        Map<Long, byte[]> f = frames.getOrDefault(recordId, new HashMap<>());
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (long i = 0; f.containsKey(i); i++) out.write(f.get(i), 0, f.get(i).length);
        return out.toByteArray();
    }

    private void usePackage(long user) throws CloudServer.Refused {
        if (!server.area(ShopRoutes.class).useServicePackage(user, ShopRoutes.SERVICE_ECG)) {
            throw new CloudServer.Refused(403, NOT_ENOUGH, "Please buy an ECG service package first");
        }
    }

    /** The session user's record named by the request's Id. */
    private synchronized JsonObject own(CloudServer.Call c) throws CloudServer.Refused {
        JsonObject r = find(c.userId(), c.num("Id"));
        if (r == null) throw new CloudServer.Refused(404, "ecg-record-not-found", "No such ECG record");
        return r;
    }

    private JsonObject find(long user, long id) {
        for (JsonObject r : records) {
            if (r.get("UserId").getAsLong() == user && r.get("Id").getAsLong() == id) return r;
        }
        return null;
    }

    private long nextUpdateTime() {
        lastUpdateTime = Math.max(lastUpdateTime + 1, System.currentTimeMillis());
        return lastUpdateTime;
    }

    private static JsonObject fields(JsonObject r, String... names) {
        JsonObject o = new JsonObject();
        for (String name : names) {
            JsonElement v = r.get(name);
            if (v != null) o.add(name, v.deepCopy());
        }
        return o;
    }
}
