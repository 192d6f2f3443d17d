package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * One entry of the prayer plan that JavaScript hands over: when it fires, what kind it is and how
 * its notification or adhan behaves.
 */
public final class PrayerNotification {
    /** The JSON field names of an entry, in constructor order. */
    public static final Set<String> FIELD_NAMES = SetsKt.linkedSetOf("id", "time", "prayer", "kind",
            "offsetMinutes", "durationMs", "title", "body", "vibrate", "soundKey", "volume",
            "inQuietHours", "respectSilentMode", "deadline", "tag", "snoozable");

    public final String id;
    public final long time;
    public final String prayer;
    public final String kind;
    public final int offsetMinutes;
    public final long durationMs;
    public final String title;
    public final String body;
    public final boolean vibrate;
    public final String soundKey;
    public final double volume;
    public final boolean inQuietHours;
    public final boolean respectSilentMode;
    public final long deadline;
    public final String tag;
    public final boolean snoozable;

    public PrayerNotification(String id, long time, String prayer, String kind, int offsetMinutes, long durationMs,
            String title, String body, boolean vibrate, String soundKey, double volume, boolean inQuietHours,
            boolean respectSilentMode, long deadline, String tag, boolean snoozable) {
        this.id = id;
        this.time = time;
        this.prayer = prayer;
        this.kind = kind;
        this.offsetMinutes = offsetMinutes;
        this.durationMs = durationMs;
        this.title = title;
        this.body = body;
        this.vibrate = vibrate;
        this.soundKey = soundKey;
        this.volume = volume;
        this.inQuietHours = inQuietHours;
        this.respectSilentMode = respectSilentMode;
        this.deadline = deadline;
        this.tag = tag;
        this.snoozable = snoozable;
    }

    /** Reminders come before, within and before the end of a prayer time. */
    public final boolean isReminder() {
        return kind.equals("reminder") || kind.equals("repeat") || kind.equals("ending");
    }
}
