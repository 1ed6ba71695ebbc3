// Stand-in for the in-house ad SDK's generated protobuf classes AdPresetStrategyProto (com.yao.guang, not served):
// the preset ad-position strategies packed with the app. The message schema is not in the tree, so parseFrom
// reports the bytes unreadable and the loader goes on without preset strategies.
package com.yao.guang.adcore.ad.data.pb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AdPresetStrategyProto {

    private AdPresetStrategyProto() {
    }

    public static final class PresetStrategyData {
        private final List<PersetStrategy> data = new ArrayList<>();

        public static PresetStrategyData parseFrom(byte[] bytes) throws IOException {
            throw new IOException("AdPresetStrategyProto schema not available");
        }

        public int getDataCount() {
            return data.size();
        }

        public PersetStrategy getData(int index) {
            return data.get(index);
        }
    }

    public static final class PersetStrategy {
        private AdConfig adConfig;
        private final List<String> adPositionIdList = new ArrayList<>();
        private int adPositionType;
        private String adPositionTypeName;

        public AdConfig getAdConfig() {
            return adConfig;
        }

        public List<String> getAdPositionIdListList_2() {
            return adPositionIdList;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }
    }

    /** One position's strategy config, the message form of PositionConfigBean. */
    public static final class AdConfig {
    }
}
