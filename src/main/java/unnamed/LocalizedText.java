/*
 * Looks up display text by key in three steps. First it checks a JSON map stored under "map" in
 * device-protected shared preferences named "ezv_text". Next come the built-in Turkish defaults,
 * and last the key itself. The parsed map is cached in a static field after the first successful
 * read, and prayer names are found by turning an index into a "prayer." key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONObject;

public abstract class LocalizedText {
    /**
     * Fallback texts, keyed under "native.", "prayer." and "toward." prefixes; "native.next" keeps
     * its "{p}" placeholder as is, because getText does no substitution.
     */
    public static final Map defaultTexts = MapsKt.mapOf(new Pair[]{
            new Pair<>("native.chAdhan", "Ezan"),
            new Pair<>("native.chAdhanDesc", "Ezan okunurken g\u00f6sterilen bildirim (ses uygulama taraf\u0131ndan \u00e7al\u0131n\u0131r)"),
            new Pair<>("native.chAlert", "Vakit bildirimleri"),
            new Pair<>("native.chAlertDesc", "Namaz vakti ve hat\u0131rlatma bildirimleri"),
            new Pair<>("native.chAlertNoVib", "Vakit bildirimleri (titre\u015fimsiz)"),
            new Pair<>("native.chAlertNoVibDesc", "Titre\u015fim kapal\u0131yken kullan\u0131lan vakit bildirimleri"),
            new Pair<>("native.chSilent", "Sessiz bildirimler"),
            new Pair<>("native.chSilentDesc", "Gece sessiz modunda ve ezandan sonra g\u00f6sterilen sessiz bilgi"),
            new Pair<>("native.chRemind", "Hat\u0131rlatmalar"),
            new Pair<>("native.chRemindDesc", "Vakitten \u00f6nce, vakit i\u00e7inde ve vakit \u00e7\u0131kmadan \u00f6nce gelen hat\u0131rlatmalar"),
            new Pair<>("native.chRemindNoVib", "Hat\u0131rlatmalar (titre\u015fimsiz)"),
            new Pair<>("native.chRemindNoVibDesc", "Titre\u015fim kapal\u0131yken kullan\u0131lan hat\u0131rlatmalar"),
            new Pair<>("native.chFallback", "Ezan sesi (yedek)"),
            new Pair<>("native.chFallbackDesc", "Ezan oynat\u0131c\u0131s\u0131 ba\u015flat\u0131lamazsa ezan bu bildirimin sesi olarak okunur"),
            new Pair<>("native.chBar", "Bildirim alan\u0131nda vakitler"),
            new Pair<>("native.chBarDesc", "G\u00fcn\u00fcn namaz vakitleri ve s\u0131radaki vakte kalan s\u00fcre. Ayarlar'dan a\u00e7\u0131l\u0131p kapat\u0131l\u0131r."),
            new Pair<>("native.prayed", "K\u0131ld\u0131m"),
            new Pair<>("native.snooze", "10 dk ertele"),
            new Pair<>("native.stopAdhan", "Ezan\u0131 durdur"),
            new Pair<>("native.pressAnyKey", "Durdurmak i\u00e7in herhangi bir tu\u015fa bas\u0131n"),
            new Pair<>("native.reminderPrefix", "Hat\u0131rlatma"),
            new Pair<>("native.previewTitle", "Ezan sesi \u00f6nizleme"),
            new Pair<>("native.previewBody", "Ses d\u00fczeyini kontrol edin"),
            new Pair<>("native.next", "S\u0131radaki: {p}"),
            new Pair<>("prayer.imsak", "\u0130msak"),
            new Pair<>("prayer.gunes", "G\u00fcne\u015f"),
            new Pair<>("prayer.ogle", "\u00d6\u011fle"),
            new Pair<>("prayer.ikindi", "\u0130kindi"),
            new Pair<>("prayer.aksam", "Ak\u015fam"),
            new Pair<>("prayer.yatsi", "Yats\u0131"),
            new Pair<>("toward.imsak", "\u0130msak vaktine"),
            new Pair<>("toward.gunes", "G\u00fcne\u015f do\u011fu\u015funa"),
            new Pair<>("toward.ogle", "\u00d6\u011fle vaktine"),
            new Pair<>("toward.ikindi", "\u0130kindi vaktine"),
            new Pair<>("toward.aksam", "Ak\u015fam vaktine"),
            new Pair<>("toward.yatsi", "Yats\u0131 vaktine")
    });

    /**
     * Null until the first successful parse; volatile so a map published by one thread is seen by
     * others, though two first callers may each parse and store their own copy.
     */
    public static volatile JSONObject textCache;

    /**
     * Position matters: getPrayerName turns index 0 into "imsak" and index 5 into "yatsi".
     */
    public static final String[] prayerKeys = new String[]{
            "imsak", "gunes", "ogle", "ikindi", "aksam", "yatsi"
    };

    public static String getText(Context context, String key) {
        JSONObject obj = textCache;
        if (obj == null) {
            try {
                // Device-protected storage can be read before the user unlocks the device, so
                // texts are available during direct boot.
                Context deviceContext = context.createDeviceProtectedStorageContext();
                SharedPreferences prefs = deviceContext.getSharedPreferences("ezv_text", 0);
                String mapStr = prefs.getString("map", "{}");
                if (mapStr == null) {
                    mapStr = "{}";
                }
                JSONObject newObj = new JSONObject(mapStr);
                textCache = newObj;
                obj = newObj;
            } catch (Exception e) {
                // This empty fallback is not cached, so the next call tries to read the
                // preferences again.
                obj = new JSONObject();
            }
        }

        String s = "";
        // A missing key yields "", and a stored empty string is treated the same way, as missing.
        String text = obj.optString(key, s);
        if (text.length() == 0) {
            String def = (String) defaultTexts.get(key);
            // With an empty stored map, "prayer.ogle" gives "Öğle", while a key with no default,
            // such as "foo", gives "foo" itself.
            text = def != null ? def : key;
        }

        return text;
    }

    public static String getPrayerName(Context context, int index) {
        // Index 2 reads "prayer.ogle"; any index outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        String prayerKey = prayerKeys[index];
        return getText(context, "prayer." + prayerKey);
    }
}
