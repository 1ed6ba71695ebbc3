/*
 * Looks up a string value for a key from three sources: the first item of the system clipboard, an
 * external text file that falls back to the Android ID, and a ContentProvider row. The clipboard
 * and provider lookups split their text on a decoded separator and accept only exactly two parts
 * whose first part equals the key. loadOrFetchValue keeps its result in a process-wide volatile
 * field filled under double-checked locking, so once it is set, later calls return it whatever key
 * they pass.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardTokenReader {

    /**
     * Path of the external file that loadOrFetchValue reads and appends to.
     */
    private final static String storageKey = StringDecoder.decode("");
    /**
     * Sits between key and value in the file's lines and is also the split pattern for a matched
     * line.
     */
    private final static String separator = StringDecoder.decode("");
    /**
     * Once non-null it is never reassigned; volatile so the unlocked first check in
     * loadOrFetchValue sees a fully published value.
     */
    private static volatile String cachedValue = null;


    /**
     * 读取系统当前剪切板的值
     */
    public static String readClipboardValue(Context context, String key) {
        long startTime = System.currentTimeMillis();
        // The result is the empty string, never null, when the clipboard is unavailable or empty
        // or its text does not match the key.
        String value = "";
        ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
        if (cm == null || !cm.hasPrimaryClip()) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1733451958086L) {
                System.out.println(elapsed + "");
            }
            return value;
        }
        ClipData clipData = cm.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1733451958086L) {
                System.out.println(elapsed + "");
            }
            return value;
        }

        // Only the first item's text is considered; a non-text clip gives null and so the empty
        // result.
        CharSequence clipboardText = clipData.getItemAt(0).getText();
        if (clipboardText != null) {
            String[] tokens = clipboardText.toString().split(StringDecoder.decode(""));
            // Exactly two parts are required, so a value that itself contains the separator splits
            // into more parts and is rejected.
            if (tokens != null && tokens.length == 2) {
                String _key = tokens[0];
                if (!TextUtils.isEmpty(_key) && _key.equals(key)) {
                    value = tokens[1];
                }
            }
        }

        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451958086L) {
            System.out.println(elapsed + "");
        }
        return value;

    }


    /**
     * 得到手机缓存的值，若没有则生成并缓存
     */
    public static String loadOrFetchValue(Context context, String key) {
        long startTime = System.currentTimeMillis();
        // The outer check skips locking once a value is cached; the inner check stops two threads
        // from both reading the file and appending duplicate lines.
        if (cachedValue == null) {
            synchronized (ClipboardTokenReader.class) {
                if (cachedValue == null) {
                    String value = key + separator;
                    String pathUrl = storageKey;
                    String externalText = FileUtils2.readExternalFileText(context, pathUrl);
                    // The key and separator are joined into the regex without quoting, so any
                    // regex metacharacters in them act as pattern syntax.
                    Pattern pattern = Pattern.compile(StringDecoder.decode("") + value + StringDecoder.decode(""));
                    Matcher matcher = pattern.matcher(externalText);
                    if (matcher.find()) {
                        String group = matcher.group();
                        if (!TextUtils.isEmpty(group)) {
                            // Line breaks are stripped before splitting, and split[1] is the text
                            // after the first separator, so a match that ends at a newline still
                            // gives a bare value.
                            group = group.replace("\n", "");
                            String[] split = group.split(separator);
                            if (split.length >= 2) {
                                cachedValue = split[1];
                            }
                        }
                    }
                    // With nothing usable in the file, the Android ID becomes the value and a
                    // key-separator-value line is appended, so a later process reading the file
                    // finds it.
                    if (TextUtils.isEmpty(cachedValue)) {
                        cachedValue = DeviceInfoUtils.getAndroidId(context);
                        if (!TextUtils.isEmpty(cachedValue)) {
                            FileUtils2.appendExternalTextLogged(context, pathUrl, key + separator + cachedValue, "\n");
                        }
                    }
                }
            }
        }

        String value = cachedValue;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451958086L) {
            System.out.println(elapsed + "");
        }
        return value;
    }


    /**
     * 通过ContentProvider查询数据
     */
    public static String queryProviderValue(Context context, String key) {
        long startTime = System.currentTimeMillis();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(StringDecoder.decode(""));
        String value = "";
        uri = Uri.withAppendedPath(uri, "");
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A missing column, a null string or a failed query throws into the catch, leaving
                // the empty result, and the finally block always closes the cursor.
                int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                String result = cursor.getString(columnIndex);
                String[] resultArr = result.split(StringDecoder.decode(""));
                if (resultArr != null && resultArr.length == 2) {
                    String _key = resultArr[0];

                    if (!TextUtils.isEmpty(_key) && _key.equals(key)) {
                        value = resultArr[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1733451958086L) {
            System.out.println(elapsed + "");
        }
        return value;
    }
}
