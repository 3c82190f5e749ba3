// Stand-in for the Go side of the prinetia structs (the generated gomobile binding's data classes):
// one Go value is a map of its fields by Go name. GoNatives routes every native of a struct class
// here, so the ~150 classes need no shadow each:
//   __NewX()                    a new value                getX() / setX(v)   field X
//   addParamsX(v) / addX(v)     appends to list X          getItemAtX(i)      item i of list X
//   getSizeX()                  size of list X             getQaAt / getQaSize  list Qa
// A list with no name is "Items"; getSize() is the field Size where the class has setSize.
// On the wire (see cloud.CloudServer) a value is a JSON object with the same names.
package go.prinetia;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import go.Seq;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class GoStruct {
    private static final AtomicInteger NEXT_REF = new AtomicInteger(-100);

    final Map<String, Object> fields = new LinkedHashMap<>();

    public static Seq.Ref newRef(Object goValue) {
        return new Seq.Ref(NEXT_REF.decrementAndGet(), goValue);
    }

    /** A new proxy of a binding class around a new Go value, through its (Seq.Ref) constructor. */
    public static <T> T newProxy(Class<T> cls, Object goValue) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor(Seq.Ref.class);
            c.setAccessible(true);
            return c.newInstance(newRef(goValue));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Go value behind a proxy. */
    public static Object of(Object proxy) {
        try {
            Field f = proxy.getClass().getDeclaredField("ref");
            f.setAccessible(true);
            return ((Seq.Ref) f.get(proxy)).obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Entry point of GoNatives: one native call on a struct class. */
    public static Object call(Class<?> cls, String name, Class<?> ret, Object self, Object[] args) {
        if (name.startsWith("__New")) return newRef(new GoStruct());
        GoStruct s = (GoStruct) of(self);
        if (name.startsWith("getItemAt")) return s.item(list(name, "getItemAt"), (Long) args[0], ret);
        if (name.equals("getQaAt")) return s.item("Qa", (Long) args[0], ret);
        if (name.equals("getQaSize")) return (long) s.list("Qa").size();
        if (name.startsWith("getSize") && !(name.equals("getSize") && hasSetter(cls, "setSize"))) {
            return (long) s.list(list(name, "getSize")).size();
        }
        if (name.startsWith("addParams")) return s.list(list(name, "addParams")).add(args[0]);
        if (name.startsWith("add")) return s.list(list(name, "add")).add(args[0]);
        if (name.startsWith("get") && args.length == 0) return s.get(name.substring(3), ret);
        if (name.startsWith("set") && args.length == 1) return s.fields.put(name.substring(3), args[0]);
        throw new UnsatisfiedLinkError(cls.getName() + "." + name);
    }

    private static String list(String name, String prefix) {
        return name.length() == prefix.length() ? "Items" : name.substring(prefix.length());
    }

    private static boolean hasSetter(Class<?> cls, String name) {
        for (java.lang.reflect.Method m : cls.getDeclaredMethods()) if (m.getName().equals(name)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    List<Object> list(String name) {
        Object l = fields.get(name);
        if (l == null) fields.put(name, l = new ArrayList<>());
        return (List<Object>) l;
    }

    Object get(String name, Class<?> type) {
        Object v = fields.get(name);
        if (v instanceof JsonElement) fields.put(name, v = fromJson((JsonElement) v, type));
        return v != null ? v : zero(type);
    }

    private Object item(String name, long i, Class<?> type) {
        List<Object> l = list(name);
        if (i < 0 || i >= l.size()) return null;
        Object v = l.get((int) i);
        if (v instanceof JsonElement) l.set((int) i, v = fromJson((JsonElement) v, type));
        return v;
    }

    private static Object zero(Class<?> type) {
        if (type == String.class) return "";
        if (type == long.class || type == int.class) return 0L;
        if (type == double.class || type == float.class) return 0.0;
        if (type == boolean.class) return false;
        return null;
    }

    /** A JSON value as the Java type a getter returns; objects become new proxies. */
    static Object fromJson(JsonElement e, Class<?> type) {
        if (e == null || e.isJsonNull()) return zero(type);
        if (type == String.class) return e.getAsString();
        if (type == long.class || type == int.class) return e.getAsLong();
        if (type == double.class || type == float.class) return e.getAsDouble();
        if (type == boolean.class) return e.getAsBoolean();
        return newProxy(type, fill(new GoStruct(), e.getAsJsonObject()));
    }

    static GoStruct fill(GoStruct s, JsonObject o) {
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            JsonElement v = f.getValue();
            if (v.isJsonArray()) {
                List<Object> l = s.list(f.getKey());
                for (JsonElement item : v.getAsJsonArray()) l.add(item);
            } else {
                s.fields.put(f.getKey(), v);
            }
        }
        return s;
    }

    static JsonObject toJson(GoStruct s) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Object> f : s.fields.entrySet()) o.add(f.getKey(), toJsonValue(f.getValue()));
        return o;
    }

    private static JsonElement toJsonValue(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object item : (List<?>) v) a.add(toJsonValue(item));
            return a;
        }
        if (v instanceof Seq.Proxy) return toJson((GoStruct) of(v));
        return com.google.gson.JsonNull.INSTANCE;
    }
}
