// Server replacement: the seed data (class-path resource server/seed.json) and the generic list filtering and paging over it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The seed file as read-only collections, with filtering, sorting, paging and page templates. */
public class Seed {
    public final JSONObject root;

    public Seed(JSONObject root) {
        this.root = root;
        // Dates of express items are kept relative to today, so the date filters keep working.
        for (JSONObject item : list("express")) {
            LocalDate day = LocalDate.now().plusDays(item.getIntValue("dayOffset"));
            item.put("bDate", day.toString());
            item.put("dateStr", day.toString());
        }
    }

    public static Seed load() {
        try (InputStream in = Seed.class.getClassLoader().getResourceAsStream("server/seed.json")) {
            if (in == null) throw new IllegalStateException("server/seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new Seed(JSON.parseObject(out.toString(StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A seed collection (empty when the seed has none). */
    public List<JSONObject> list(String name) {
        JSONArray array = root.getJSONArray(name);
        List<JSONObject> out = new ArrayList<>();
        if (array != null) for (int i = 0; i < array.size(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    public JSONObject obj(String name) {
        JSONObject o = root.getJSONObject(name);
        return o == null ? new JSONObject(true) : o;
    }

    /** The first item of a collection whose field equals the value, or null. */
    public JSONObject find(String name, String field, Object value) {
        if (value == null) return null;
        for (JSONObject item : list(name)) if (value.toString().equals(item.getString(field))) return item;
        return null;
    }

    /** Items whose fields match every given value; "" or null values are ignored, array fields match by membership. */
    public static List<JSONObject> where(List<JSONObject> items, Map<String, ?> match) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            boolean ok = true;
            for (Map.Entry<String, ?> e : match.entrySet()) {
                if (e.getValue() == null || e.getValue().toString().isEmpty()) continue;
                if (!matches(item.get(e.getKey()), e.getValue().toString())) { ok = false; break; }
            }
            if (ok) out.add(item);
        }
        return out;
    }

    static boolean matches(Object field, String value) {
        if (field instanceof JSONArray) {
            for (Object o : (JSONArray) field) if (value.equals(String.valueOf(o))) return true;
            return false;
        }
        return field != null && value.equals(field.toString());
    }

    /** Items where any of the fields contains the keyword (case-insensitive); an empty keyword keeps all. */
    public static List<JSONObject> search(List<JSONObject> items, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return items;
        String k = keyword.trim().toLowerCase();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            for (String f : fields) {
                String v = item.getString(f);
                if (v != null && v.toLowerCase().contains(k)) { out.add(item); break; }
            }
        }
        return out;
    }

    /** A sorted copy by a numeric or text field. */
    public static List<JSONObject> sort(List<JSONObject> items, String field, boolean descending) {
        List<JSONObject> out = new ArrayList<>(items);
        Comparator<JSONObject> c = (a, b) -> {
            Object x = a.get(field), y = b.get(field);
            if (x instanceof Number && y instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            return String.valueOf(x).compareTo(String.valueOf(y));
        };
        out.sort(descending ? c.reversed() : c);
        return out;
    }

    /** A deep copy of a list as a JSON array (shared objects are written out in full, not as references). */
    public static JSONArray copy(Object list) {
        return JSON.parseArray(JSON.toJSONString(list, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> items, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (pageSize <= 0 || from >= items.size()) return Collections.emptyList();
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    public static int totalPages(int total, int pageSize) {
        return pageSize <= 0 ? 1 : Math.max(1, (total + pageSize - 1) / pageSize);
    }

    /**
     * A copy of a page template in which every {"$from": collection, "where": {...}, "limit": n}
     * object is replaced by the matching items of that collection.
     */
    public Object resolve(Object template) {
        if (template instanceof JSONObject) {
            JSONObject t = (JSONObject) template;
            if (t.containsKey("$from")) {
                List<JSONObject> items = where(list(t.getString("$from")), t.getJSONObject("where") == null ? Map.of() : t.getJSONObject("where"));
                int limit = t.getIntValue("limit");
                if (limit > 0 && items.size() > limit) items = items.subList(0, limit);
                return copy(items);
            }
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : t.entrySet()) out.put(e.getKey(), resolve(e.getValue()));
            return out;
        }
        if (template instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) template) out.add(resolve(o));
            return out;
        }
        return template;
    }
}
