// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV). The served AAR holds only Android-native libmmkv builds, which
// Robolectric's host JVM cannot load, so the key-value store hands on to Android's SharedPreferences instead: one
// preferences file per MMKV id, under the Context given to initialize(). Called members only.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int MULTI_PROCESS_MODE = 2;
    private static Context context;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static void setLogLevel(MMKVLogLevel level) {
    }

    public static MMKV mmkvWithID(String id) {
        return mmkvWithID(id, MULTI_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String id, int mode) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences("mmkv." + id, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs.edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs.edit().putLong(key, value).commit(); }
    public boolean encode(String key, double value) { return encode(key, Double.doubleToRawLongBits(value)); }
    public boolean encode(String key, String value) { return prefs.edit().putString(key, value).commit(); }
    public boolean encode(String key, byte[] value) {
        return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    // MMKV keeps bytes: a read of another kind than the one stored gives the default, it never throws
    public boolean decodeBool(String key, boolean def) {
        try { return prefs.getBoolean(key, def); } catch (ClassCastException e) { return def; }
    }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int def) {
        try { return prefs.getInt(key, def); } catch (ClassCastException e) { return def; }
    }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long def) {
        try { return prefs.getLong(key, def); } catch (ClassCastException e) { return def; }
    }
    public double decodeDouble(String key) { return decodeDouble(key, 0d); }
    public double decodeDouble(String key, double def) {
        try {
            return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : def;
        } catch (ClassCastException e) {
            return def;
        }
    }
    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String def) {
        try { return prefs.getString(key, def); } catch (ClassCastException e) { return def; }
    }
    public byte[] decodeBytes(String key) { return decodeBytes(key, null); }
    public byte[] decodeBytes(String key, byte[] def) {
        String s = decodeString(key, null);
        return s == null ? def : Base64.decode(s, Base64.NO_WRAP);
    }

    public boolean containsKey(String key) { return prefs.contains(key); }
    public void clearAll() { prefs.edit().clear().commit(); }

    // SharedPreferences: reads go to the backing preferences; edit() returns this store, whose writes apply at once.
    @Override public Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String def) { return prefs.getString(key, def); }
    @Override public Set<String> getStringSet(String key, Set<String> def) { return prefs.getStringSet(key, def); }
    @Override public int getInt(String key, int def) { return prefs.getInt(key, def); }
    @Override public long getLong(String key, long def) { return prefs.getLong(key, def); }
    @Override public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
    @Override public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public Editor edit() { return this; }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.unregisterOnSharedPreferenceChangeListener(l); }

    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { prefs.edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { prefs.edit().putFloat(key, value).commit(); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { prefs.edit().remove(key).commit(); return this; }
    @Override public Editor clear() { clearAll(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
