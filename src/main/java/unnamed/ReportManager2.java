package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Sends one statistics record straight to the server: an event of a type, or a body to a given report url. */
public class ReportManager2 {
    private static final ReportManager2 INSTANCE = new ReportManager2();

    public static ReportManager2 getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String type, JSONObject data) {
        EventUploader.getInstance().upload(type, data);
    }

    public void sendReport(Context context, String url, JSONObject body) {
        EventUploader.getInstance().post(url, body, null, null);
    }
}
