/*
 * Converts a preset-strategy AdConfig into a PositionConfigBean. It does this by serialising the
 * message to JSON with fastjson and parsing it back, so only fields whose JSON names match carry
 * over.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

/**
 * 预置策略的消息形式转成 PositionConfigBean：同名字段逐一拷贝。
 */
public final class PositionConfigConverter {

    private PositionConfigConverter() {
    }

    public static PositionConfigBean convert(AdPresetStrategyProto.AdConfig adConfig) {
        // A missing config gives null rather than an empty bean.
        if (adConfig == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(adConfig), PositionConfigBean.class);
    }
}
