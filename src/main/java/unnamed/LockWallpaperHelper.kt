/*
 * Keeps a folder of .webp wallpapers in device-protected storage in step with a JSON manifest, and
 * rotates them onto the lock screen. downloadWallpapers fetches each listed file that is missing
 * or fails its size and SHA-256 check. It writes into a .part file, renames it only after
 * verification, and then deletes anything not listed. applyLockWallpaper reads an enabled flag, a
 * shuffled order and a position from shared preferences, then sets the next file as the
 * lock-screen bitmap. scheduleRepeatingAlarm repeats that through a broadcast built by
 * createLockIntent.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import com.pellaren.prayeralarm.AlarmReceiver
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import org.json.JSONArray

internal object LockWallpaperHelper {

    @JvmField val instance = this

    /**
     * A missing folder gives an empty list because listFiles returns null. The name sort matters
     * because the stored rotation order holds indices into this list.
     */
    @JvmStatic fun listWallpaperFiles(context: Context): List<File> {
        val dir = File(context.createDeviceProtectedStorageContext().filesDir, "wallpapers")
        val files = dir.listFiles() ?: emptyArray()
        return files.filter { it.isFile && it.name.endsWith(".webp") }.sortedBy { it.name }
    }

    fun downloadWallpapers(
        context: ReactApplicationContext,
        baseUrl: String,
        manifestJson: String,
        userAgent: String,
    ): Map<String, Int> {
        val dir = File(context.createDeviceProtectedStorageContext().filesDir, "wallpapers")
        if (!dir.exists()) dir.mkdirs()

        val arr = JSONArray(manifestJson)
        val keep = HashSet<String>()
        var count = 0
        var failed = 0

        for (i in 0 until arr.length()) {
            val obj = arr.getJSONObject(i)
            val name = obj.getString("n")
            // A rejected name is never added to keep, so a file of that name already on disk is
            // deleted by the cleanup below.
            if (!name.matches(Regex("^[a-z0-9_]+\\.webp$"))) continue
            keep.add(name)
            val bytes = obj.getLong("b")
            val sha = obj.getString("s")
            val dest = File(dir, name)
            // A local file that already matches the manifest length and hash counts as done
            // without a download.
            if (dest.isFile && dest.length() == bytes && sha256Of(dest) == sha) {
                count++
                continue
            }
            val part = File(dir, "$name.part")
            try {
                val conn = (URL(baseUrl + name).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15_000
                    readTimeout = 30_000
                    setRequestProperty("User-Agent", userAgent)
                }
                try {
                    if (conn.responseCode != 200) error("HTTP ${conn.responseCode}")
                    conn.inputStream.use { input ->
                        part.outputStream().use { output -> input.copyTo(output, 8192) }
                    }
                } finally {
                    conn.disconnect()
                }
                // Checking before the rename means dest is only ever replaced by bytes whose
                // length and hash match the manifest.
                if (part.length() != bytes || sha256Of(part) != sha) error("verification failed")
                if (dest.exists()) dest.delete()
                if (!part.renameTo(dest)) error("rename failed")
                count++
            } catch (e: Exception) {
                failed++
                part.delete()
                AlarmStore(context).appendDiagnostic(
                    "lock wallpaper download $name: ${e.javaClass.simpleName} ${e.message?.take(80)}"
                )
            }
        }

        // Remove every file that is not listed in the manifest
        dir.listFiles()?.filter { it.name !in keep }?.forEach { it.delete() }

        // keep is a set, so a name listed twice adds one to total but is counted twice in count or
        // failed.
        return mapOf("count" to count, "failed" to failed, "total" to keep.size)
    }

    /**
     * Serialises the read-advance-write of order and pos, so concurrent triggers cannot both pick
     * the same slot.
     */
    @Synchronized
    fun applyLockWallpaper(appContext: Context, reason: String): Boolean {
        val dp = appContext.createDeviceProtectedStorageContext()
        val prefs = dp.getSharedPreferences("ezv_lock_wallpaper", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("enabled", false)) return false
        val files = listWallpaperFiles(appContext)
        if (files.isEmpty()) return false

        val order = run {
            val stored = prefs.getString("order", null)
            val parsed = stored?.split(',')?.mapNotNull { it.toIntOrNull() }
            // The stored order is reused only while its length equals the file count. Otherwise a
            // fresh shuffle of 0..n-1 is saved with pos -1, so the next step lands on slot 0.
            if (parsed != null && parsed.size == files.size) {
                parsed
            } else {
                val fresh = (0 until files.size).toMutableList()
                fresh.shuffle()
                prefs.edit().putString("order", fresh.joinToString(",")).putInt("pos", -1).commit()
                fresh
            }
        }
        // For example, with order 2,0,1 and stored pos 1, pos becomes 2 and files[1] is shown. The
        // next call wraps to (2+1)%3 = 0.
        val pos = (prefs.getInt("pos", -1) + 1) % order.size
        val index = order[pos]
        return try {
            val bitmap = BitmapFactory.decodeFile(files[index].absolutePath)
            // pos is saved only after a successful set, so a failed decode or set retries the same
            // slot next time.
            if (bitmap != null) {
                // A null crop uses the whole bitmap, and FLAG_LOCK changes only the lock screen.
                WallpaperManager.getInstance(appContext).setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                bitmap.recycle()
                prefs.edit()
                    .putInt("pos", pos)
                    .putInt("index", index)
                    .putBoolean("applied", true)
                    .putLong("changedAt", System.currentTimeMillis())
                    .commit()
                true
            } else false
        } catch (e: Exception) {
            AlarmStore(appContext).appendDiagnostic(
                "lock wallpaper ($reason) failed: ${e.javaClass.simpleName} ${e.message}"
            )
            false
        }
    }

    fun sha256Of(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { stream ->
            val buffer = ByteArray(65536)
            while (true) {
                val size = stream.read(buffer)
                if (size < 0) break
                digest.update(buffer, 0, size)
            }
        }
        // Two lowercase hex digits per byte give 64 characters, matching the manifest's s field.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private val ACTION = "com.pellaren.prayeralarm.LOCK_WALLPAPER"

    @JvmStatic fun scheduleRepeatingAlarm(context: Context, minutes: Int) {
        val mgr = context.getSystemService(AlarmManager::class.java) ?: return
        val pending = createLockIntent(context, PendingIntent.FLAG_UPDATE_CURRENT) ?: return
        // For example, 30 minutes gives 1,800,000 ms. The first fire is one interval from now, and
        // RTC does not wake a sleeping device.
        val interval = minutes * 60_000L
        mgr.setInexactRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis() + interval,
            interval,
            pending,
        )
    }

    @JvmStatic fun createLockIntent(context: Context, flag: Int): PendingIntent? {
        val intent = Intent(context, AlarmReceiver::class.java)
            .setAction(ACTION)
            .setData(Uri.parse("ezv://lockwallpaper"))
        // Request code 0 with a fixed action and data makes every call resolve to the same
        // PendingIntent, so rescheduling replaces the earlier alarm. Flags such as FLAG_NO_CREATE
        // can make this return null.
        return PendingIntent.getBroadcast(context, 0, intent, flag or PendingIntent.FLAG_IMMUTABLE)
    }
}
