// Part of the cloud API server stand-in (see CloudServer): each user's runs. A commit stores a run
// (keyed by its start time) with a new update time; sync hands out the runs updated after a given
// time, oldest update first; detail gives a run's samples; delete marks a run unusable.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import prinetia.Prinetia;

public class RunRoutes implements CloudServer.Routes {
    /** Every stored run as committed, with its owner, Id and UpdateTime added. */
    public final List<JsonObject> runs = new ArrayList<>();
    private long lastUpdateTime;

    @Override
    public void register(CloudServer s) {
        s.route(Prinetia.RunCommitRouter, c -> {
            long user = c.userId();
            synchronized (runs) {
                JsonObject run = c.body.deepCopy();
                JsonObject old = find(user, c.num("StartTime"));
                run.addProperty("Id", old != null ? old.get("Id").getAsLong() : runs.size() + 1);
                run.addProperty("UserId", user);
                run.addProperty("UpdateTime", nextUpdateTime());
                runs.remove(old);
                runs.add(run);
                return fields(run, "Id", "UpdateTime");
            }
        });
        s.route(Prinetia.RunSyncRouter, c -> {
            long user = c.userId();
            List<JsonObject> newer = new ArrayList<>();
            synchronized (runs) {
                for (JsonObject run : runs) {
                    if (run.get("UserId").getAsLong() == user && run.get("UpdateTime").getAsLong() > c.num("FromUpdateTime")) {
                        newer.add(run);
                    }
                }
            }
            newer.sort((a, b) -> Long.compare(a.get("UpdateTime").getAsLong(), b.get("UpdateTime").getAsLong()));
            JsonArray items = new JsonArray();
            for (JsonObject run : newer.subList(0, (int) Math.min(newer.size(), c.num("Size")))) {
                items.add(summary(run));
            }
            JsonObject collection = new JsonObject();
            collection.add("Items", items);
            JsonObject answer = new JsonObject();
            answer.add("Collection", collection);
            return answer;
        });
        s.route(Prinetia.RunDetailRouter, c -> {
            long user = c.userId();
            synchronized (runs) {
                for (JsonObject run : runs) {
                    if (run.get("UserId").getAsLong() == user && run.get("Id").getAsLong() == c.num("Id")) {
                        JsonObject answer = new JsonObject();
                        answer.add("Result", fields(run, "Location", "Heartrate", "Stepmodel"));
                        return answer;
                    }
                }
            }
            throw new CloudServer.Refused(404, "run-not-found", "No such run");
        });
        s.route(Prinetia.RunDeleteRouter, c -> {
            long user = c.userId();
            synchronized (runs) {
                JsonObject run = find(user, c.num("StartTime"));
                if (run == null) {
                    // A run that never reached the server is recorded as deleted all the same.
                    run = new JsonObject();
                    run.addProperty("Id", runs.size() + 1);
                    run.addProperty("UserId", user);
                    run.addProperty("StartTime", c.num("StartTime"));
                    runs.add(run);
                }
                run.addProperty("Usable", false);
                run.addProperty("UpdateTime", nextUpdateTime());
                return summary(run);
            }
        });
    }

    private long nextUpdateTime() {
        lastUpdateTime = Math.max(lastUpdateTime + 1, System.currentTimeMillis());
        return lastUpdateTime;
    }

    private JsonObject find(long user, long startTime) {
        for (JsonObject run : runs) {
            if (run.get("UserId").getAsLong() == user && run.get("StartTime").getAsLong() == startTime) {
                return run;
            }
        }
        return null;
    }

    private static JsonObject summary(JsonObject run) {
        return fields(run, "Id", "StartTime", "UpdateTime", "Duration", "Distance", "Usable", "Heartinfo");
    }

    private static JsonObject fields(JsonObject run, String... names) {
        JsonObject o = new JsonObject();
        for (String name : names) {
            JsonElement v = run.get(name);
            if (v != null) {
                o.add(name, v.deepCopy());
            }
        }
        return o;
    }
}
