/*
 * Converts plan entries between PrayerNotification objects and JSON arrays with one object per
 * entry, using the names in PrayerNotification.FIELD_NAMES. Parsing drops an entry that lacks an
 * id, a kind or a positive time, and gives the other fields their defaults. Writing always puts
 * all sixteen fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads and writes plan entries as the JSON that JavaScript sends and the store keeps. */
public abstract class PlanJson {

    /** Null or malformed text gives an empty list; entries that don't parse are left out. */
    public static List<PrayerNotification> parsePlan(String text) {
        ArrayList<PrayerNotification> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for an element that is not an object, such as a
                // number or a nested array, and that element is skipped.
                JSONObject object = array.optJSONObject(i);
                PrayerNotification entry = object == null ? null : parseEntry(object);
                if (entry != null) {
                    list.add(entry);
                }
            }
        } catch (Exception e) {
            // Text that is not a JSON array makes the JSONArray constructor throw, and the caller
            // gets an empty list.
            list.clear();
        }
        return list;
    }

    /** An entry needs an id, a time and a kind; the other fields have defaults. */
    public static PrayerNotification parseEntry(JSONObject o) {
        String id = text(o, "id");
        String kind = text(o, "kind");
        // A missing or non-numeric time reads as 0, so it fails the check below.
        long time = o.optLong("time", 0L);
        // For example, {"id":"a","kind":"adhan"} with no time gives null, while adding "time":1 is
        // enough for an entry with empty texts, volume 1.0 and all flags false.
        if (id.length() == 0 || kind.length() == 0 || time <= 0) {
            return null;
        }
        return new PrayerNotification(id, time, text(o, "prayer"), kind, o.optInt("offsetMinutes", 0),
                o.optLong("durationMs", 0L), text(o, "title"), text(o, "body"),
                o.optBoolean("vibrate", false), text(o, "soundKey"), o.optDouble("volume", 1.0),
                o.optBoolean("inQuietHours", false), o.optBoolean("respectSilentMode", false),
                o.optLong("deadline", 0L), text(o, "tag"), o.optBoolean("snoozable", false));
    }

    /** A missing or null text is empty. */
    private static String text(JSONObject o, String key) {
        // isNull is true for an absent key and also for JSON null, so a null value reads as empty
        // instead of being turned into a string; any other value is stringified, so 5 becomes "5".
        return o.isNull(key) ? "" : o.optString(key);
    }

    public static JSONObject toJson(PrayerNotification e) {
        // put throws the checked JSONException, for example for a NaN or infinite volume; it is
        // rethrown unchecked so that callers need no handler.
        try {
            return new JSONObject().put("id", e.id).put("time", e.time).put("prayer", e.prayer).put("kind", e.kind)
                    .put("offsetMinutes", e.offsetMinutes).put("durationMs", e.durationMs).put("title", e.title)
                    .put("body", e.body).put("vibrate", e.vibrate).put("soundKey", e.soundKey).put("volume", e.volume)
                    .put("inQuietHours", e.inQuietHours).put("respectSilentMode", e.respectSilentMode)
                    .put("deadline", e.deadline).put("tag", e.tag).put("snoozable", e.snoozable);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public static String serializePlan(List<PrayerNotification> entries) {
        // Entries are written in list order, and an empty list gives "[]".
        JSONArray array = new JSONArray();
        for (PrayerNotification entry : entries) {
            array.put(toJson(entry));
        }
        return array.toString();
    }
}
