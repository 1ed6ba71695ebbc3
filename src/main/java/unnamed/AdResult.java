/*
 * Builds bid report data from a token, a value and a key, and returns null when there is no token.
 * A second factory, AdReportData.of, fills a different set of fields. describe flattens a report
 * into one comma-separated line.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 竞价结果上报：按来源的价格生成上报数据（没有竞价 token 时不生成）
 */
public class AdResult {

    /**
     * Example: token "t", value 2.5 and key "k" give gain = ratio = 2.5 and prefix = subtitle =
     * "k", with the remaining fields left at their defaults.
     */
    public static AdReportData createReport(int timeout, String bidToken, int limit, double value, String key) {
        // TextUtils.isEmpty treats null and "" alike, so either one returns null.
        if (TextUtils.isEmpty(bidToken)) {
            return null;
        }
        AdReportData data = new AdReportData();
        data.token = bidToken;
        data.gain = value;
        data.ratio = value;
        data.prefix = key;
        data.subtitle = key;
        return data;
    }

    public static boolean create(int timeout, String bidToken, int index) {
        // True exactly when bidToken is non-empty; the report that is built is then discarded.
        return createReport(timeout, bidToken, index, 0.0, null) != null;
    }

    public static class AdReportData {
        public String token;
        public String prefix;
        public String subtitle;
        public String baseUrl;
        public double ratio;
        public double gain;
        public Batch batch;
        public double maxValue;
        public double average;
        public String bestKey;
        public String fallbackKey;

        /**
         * Fills only token, maxValue, average and bestKey, so prefix, subtitle and the fallback
         * key stay null and gain and ratio stay 0.0.
         */
        public static AdReportData of(String token, double maxValue, double average, String bestKey) {
            AdReportData data = new AdReportData();
            data.token = token;
            data.maxValue = maxValue;
            data.average = average;
            data.bestKey = bestKey;
            return data;
        }

        public String describe() {
            // Joins the fields with commas in a fixed order, printing null fields as the text
            // null; ratio, subtitle, baseUrl and batch are left out. Example: of("t", 3.0, 1.5,
            // "b").describe() gives t,null,0.0,3.0,1.5,b,null.
            return token + "," + prefix + "," + gain + "," + maxValue + "," + average + "," + bestKey + "," + fallbackKey;
        }
    }

    public static class Batch {
        private int start;
        private int total;
        private int end;

        public int getStart() {
            return start;
        }

        public int getTotal() {
            return total;
        }

        public int getEnd() {
            return end;
        }
    }
}
