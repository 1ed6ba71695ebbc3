/*
 * Static, non-instantiable helper that renders a StrategyConfig as JSON text with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * 把策略目录转成日志文本。
 */
public final class ResultFormatter {

    private ResultFormatter() {
    }

    public static String format(StrategyConfig catalog) {
        return JSON.toJSONString(catalog);
    }
}
