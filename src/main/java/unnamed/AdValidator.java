/*
 * Checks whether an ad key matches one trimmed, comma-separated entry of a rule. For example, key
 * "b" with rule "a, b" is blocked.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 按规则屏蔽广告：规则是以逗号分隔的广告 key 列表
 */
public class AdValidator {
    /** 调试时替换配置下发的规则 */
    public static String overrideRule;

    public static boolean isBlocked(String adKey, String rule) {
        // An empty key or rule is never blocked.
        if (TextUtils.isEmpty(adKey) || TextUtils.isEmpty(rule)) {
            return false;
        }
        for (String item : rule.split(",")) {
            if (adKey.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }
}
