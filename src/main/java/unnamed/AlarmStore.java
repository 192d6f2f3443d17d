/*
 * Persists alarm scheduling and prayer state as JSON strings in one SharedPreferences file, with
 * keys for armed times, fired marks, prayed taps, diagnostics and the plan, snoozed and test-event
 * lists. Every method that reads or writes those keys holds the static lock, so each
 * read-modify-write of a key is serialized. Unparseable stored JSON is treated as an empty object
 * or array rather than failing. List keys are decoded by PlanJson.parsePlan, and findEntry
 * searches those decoded lists.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmStore {

    /**
     * Static, so every AlarmStore instance shares one monitor and cannot interleave updates to the
     * same keys.
     */
    public static final Object lock = new Object();
    /**
     * Built with the no-arg constructor, so its prefs field starts null.
     */
    public static final AlarmStore instance = new AlarmStore();
    public SharedPreferences prefs;

    public AlarmStore(Context context) {
        // The device-protected storage context lets this file be read before the user first
        // unlocks the device after boot; mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.createDeviceProtectedStorageContext()
                .getSharedPreferences("ezv_alarm_store", 0);
        prefs = sharedPreferences;
    }

    /**
     * When prefs is null, it is filled with the "io.invertase.firebase" preferences from
     * NotificationHelper2.appContext, so later calls on this instance use that file too.
     */
    public final SharedPreferences getFirebasePrefs()
    {
        if (prefs == null) {
            prefs = NotificationHelper2.appContext.getSharedPreferences("io.invertase.firebase", 0);
        }

        return prefs;
    }

    /** Checks the prayed-time records (key → tappedAtMillis) for the given key. */
    public final boolean hasPrayed(String alarmId)
    {
        synchronized(lock) {
            // An empty id returns false without reading storage.
            if (alarmId.length() == 0)
                return false;

            JSONObject prayed;
            try {
                String prayedJson = prefs.getString("prayed", "{}");
                if (prayedJson == null)
                    prayedJson = "{}";

                prayed = new JSONObject(prayedJson);
            } catch (Exception e) {
                prayed = new JSONObject();
            }

            // Only presence is checked, not age, so an old entry still counts until recordPrayed
            // prunes it.
            return prayed.has(alarmId);
        }
    }

    /**
     * Returns null both when the key is absent and when its value is not a JSON object, so callers
     * cannot tell these apart.
     */
    public final JSONObject readJson(String key)
    {
        synchronized(lock) {
            String s = prefs.getString(key, null);
            if (s != null) {
                try {
                    JSONObject json = new JSONObject(s);
                    return json;
                } catch (Exception e) {
                }
            }
            return null;
        }
    }

    /**
     * Returns a copy in the JSONObject's key order; a value that is not a number becomes 0 through
     * optLong.
     */
    public final LinkedHashMap<String, Long> getArmedMap()
    {
        synchronized(lock) {
            JSONObject o;
            try {
                String armedJson = prefs.getString("armed", "{}");
                if (armedJson == null)
                    armedJson = "{}";

                o = new JSONObject(armedJson);
            } catch (Exception e) {
                o = new JSONObject();
            }

            Iterator<String> keys = o.keys();
            // The key iterator is wrapped as a Sequence and then an Iterable only so it can be
            // looped over.
            Sequence keySequence = SequencesKt.asSequence(keys);
            Iterable keyIterable = SequencesKt.asIterable(keySequence);

            LinkedHashMap<String, Long> armed = new LinkedHashMap<>();
            Iterator iterator = keyIterable.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                armed.put(key, o.optLong(key));
            }

            return armed;
        }
    }

    public final List<PrayerNotification> getPlanList()
    {
        synchronized(lock) {
            // A missing key passes null to PlanJson.parsePlan.
            String p = prefs.getString("plan", null);
            return PlanJson.parsePlan(p);
        }
    }


    public final List<PrayerNotification> getSnoozedList()
    {
        synchronized(lock) {

            String p = prefs.getString("snoozed", null);


            return PlanJson.parsePlan(p);
        }
    }

    public final List<PrayerNotification> getTestEventsList()
    {
        synchronized(lock) {
            String p = prefs.getString("testEvents", null);


            return PlanJson.parsePlan(p);
        }
    }

    /** Looks the id up in the plan, then the test events, then the snoozed entries. */
    public final PrayerNotification findEntry(String id)
    {
        // Each list is re-read and parsed on every call, and the first match wins, so an id in the
        // plan hides the same id in test events or snoozed. The nested getters re-enter the lock,
        // which Java monitors allow.
        synchronized(lock) {
            for (PrayerNotification entry : getPlanList()) {
                if (entry.id.equals(id))
                    return entry;
            }

            for (PrayerNotification entry : getTestEventsList()) {
                if (entry.id.equals(id))
                    return entry;
            }

            for (PrayerNotification entry : getSnoozedList()) {
                if (entry.id.equals(id))
                    return entry;
            }

            return null;
        }
    }

    /**
     * Acts as a once-only guard. Under the lock, the first caller for a key records it and gets
     * true, and any later caller gets false with nothing written.
     */
    public final boolean tryMarkFired(long now, String activeFiredKey) throws JSONException {
        synchronized(lock) {
            JSONObject fired;
            try {
                String s = prefs.getString("fired", "{}");
                if (s == null)
                    s = "{}";
                fired = new JSONObject(s);
            } catch (Exception e) {
                fired = new JSONObject();
            }

            // This check runs before pruning, so a key whose stored time is past the TTL still
            // blocks a new mark.
            if (fired.has(activeFiredKey))
                return false;
            final long FIRED_TTL_MS = 4L * 24 * 60 * 60 * 1000L;
            JSONObject pruned = new JSONObject();
            Iterator<String> keys = fired.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                long at = fired.optLong(k);
                // The TTL is 345,600,000 ms. With now 400,000,000, an entry at 50,000,000
                // differs by 350,000,000 and is dropped. Entries dated after now are kept.
                if (now - at < FIRED_TTL_MS) pruned.put(k, at);
            }
            // The new mark is added after pruning, so it is never dropped in the same call.
            pruned.put(activeFiredKey, now);
            // Commit synchronously so the mark is persisted before returning
            prefs.edit().putString("fired", pruned.toString()).commit();
            return true;
        }
    }

    /** Appends a diagnostic entry, keeping only the last 120. */
    public final void appendDiagnostic(String message) {
        try {
            synchronized(lock) {
                JSONArray arr;
                try {
                    String diagJson = prefs.getString("diag", "[]");
                    if (diagJson == null)
                        diagJson = "[]";

                    arr = new JSONArray(diagJson);
                } catch (Exception e) {
                    arr = new JSONArray();
                }

                // Each entry holds the current time under "t" and at most the first 300 characters
                // of the message under "m".
                arr.put((new JSONObject()).put("t", System.currentTimeMillis()).put("m", StringsKt.take(message, 300)));

                JSONArray trimmed = new JSONArray();
                // With 121 entries after the append, start is 1, so indices 1 to 120 are kept and
                // the oldest is dropped.
                int start = arr.length() - 120;
                if (start < 0) {
                    start = 0;
                }

                int length = arr.length();

                for (int i = start; i < length; ++i) {
                    trimmed.put(arr.get(i));
                }

                // Uses apply, which writes asynchronously, while the other writers use the
                // blocking commit.
                prefs.edit().putString("diag", trimmed.toString()).apply();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Replaces the whole armed map rather than merging into it.
     */
    public final void saveArmed(LinkedHashMap<String, Long> scheduledMillis, boolean exact, String reason)
    {
        try {
            synchronized(lock) {
                JSONObject o = new JSONObject();

                for (Map.Entry<String, Long> entry : scheduledMillis.entrySet()) {
                    o.put(entry.getKey(), entry.getValue().longValue());
                }

                JSONObject last = (new JSONObject()).put("at", System.currentTimeMillis()).put("count", scheduledMillis.size()).put("exact", exact).put("reason", reason);

                // A single editor commit writes the map, the lastArm summary and the exactness
                // flag together.
                prefs.edit()
                        .putString("armed", o.toString())
                        .putString("lastArm", last.toString())
                        .putBoolean("armedExact", exact)
                        .commit();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final Boolean isArmedExact() {
        synchronized (lock) {
            // Returns null when nothing has been saved yet, so "unknown" stays distinct from
            // false.
            return prefs.contains("armedExact") ? Boolean.valueOf(prefs.getBoolean("armedExact", false)) : null;
        }
    }

    /** Record the most recent fire result for diagnostics. */
    public final void saveLastFire(PrayerNotification entry, long firedAt, String outcome) throws JSONException {
        synchronized(lock) {
            JSONObject last = (new JSONObject()).put("id", entry.id).put("type", entry.kind).put("prayer", entry.prayer).put("scheduledAt", entry.time).put("firedAt", firedAt).put("deltaMs", firedAt - entry.time).put("outcome", outcome);

            prefs.edit().putString("lastFire", last.toString()).commit();
        }
    }

    /** Record what the playback decision was for the most recent fire, for diagnostics. */
    public final void saveLastPlayback(String signalId, String result) {
        try {
            synchronized(lock) {
                JSONObject last = (new JSONObject()).put("id", signalId).put("result", result).put("at", System.currentTimeMillis());

                // Overwrites the previous record, stamping it with the current time.
                prefs.edit().putString("lastPlayback", last.toString()).commit();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Atomically write the prayed-time record. Pass prayed=false to delete. Returns committed success. */
    public final boolean recordPrayed(long now, String prayer, boolean prayed) {
        try {
            synchronized(lock) {

                JSONObject current;
                try {
                    String s = prefs.getString("prayed", "{}");
                    if (s == null) {
                        s = "{}";
                    }

                    current = new JSONObject(s);
                } catch (Exception e) {
                    current = new JSONObject();
                }

                // 40-day TTL
                long PRAYED_TTL_MS = 40L * 24 * 60 * 60 * 1000L;

                JSONObject updated = new JSONObject();
                Iterator<String> keys = current.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    long tappedAt = current.optLong(key);

                    // The prayer's old entry is always removed. It is added back below only when
                    // prayed is true.
                    if (now - tappedAt < PRAYED_TTL_MS && !Intrinsics.areEqual(key, prayer)) {
                        updated.put(key, tappedAt);
                    }
                }

                if (prayed) {
                    updated.put(prayer, now);
                }

                // Returns the result of commit, so false means the write did not reach disk.
                return prefs.edit().putString("prayed", updated.toString()).commit();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Leaves prefs null. getFirebasePrefs fills it, and calls that read prefs directly need it set
     * first.
     */
    public AlarmStore() {}

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
