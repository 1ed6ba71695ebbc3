package unnamed;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The day the SDK first reported (kept in its preferences), in the date format ReportManager compares with. */
public class DateStore {
    private static final String PREFS_NAME = "sdk_report_store";
    private static final String KEY = "first_report_date";

    public String getDate() {
        SPUtils prefs = SPUtils.getInstance(PREFS_NAME);
        String date = prefs.getString(KEY, "");
        if (date.isEmpty()) {
            date = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault()).format(System.currentTimeMillis());
            prefs.put(KEY, date);
        }
        return date;
    }
}
