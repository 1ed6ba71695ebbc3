package unnamed

import android.content.Context

/** A named shared-preferences file: the remote switch's flag and the SDK's small stored values. */
class PrefStore(context: Context, name: String) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
