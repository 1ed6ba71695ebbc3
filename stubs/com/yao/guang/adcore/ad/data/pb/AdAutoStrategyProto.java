// Stand-in for the in-house ad SDK's generated protobuf classes AdAutoStrategyProto (com.yao.guang, not served): an
// ad position's downloaded strategy file. The schema is not in the tree; this is the plainest one carrying what the code
// reads, read with protobuf-java's wire reader:
//   message AdAutoStrategy { repeated AdAutoStrategyTable adAutoStrategyTables = 1; }  message AdAutoStrategyTable {}
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class AdAutoStrategyProto {

    private AdAutoStrategyProto() {
    }

    public static final class AdAutoStrategy {
        private final List<AdAutoStrategyTable> adAutoStrategyTables = new ArrayList<>();

        public static AdAutoStrategy parseFrom(InputStream in) throws IOException {
            CodedInputStream input = CodedInputStream.newInstance(in);
            AdAutoStrategy strategy = new AdAutoStrategy();
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                if (WireFormat.getTagFieldNumber(tag) == 1 && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    input.skipRawBytes(input.readRawVarint32());
                    strategy.adAutoStrategyTables.add(new AdAutoStrategyTable());
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
            return strategy;
        }

        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() {
            return adAutoStrategyTables;
        }
    }

    /** One table of the strategy; no field of it is read. */
    public static final class AdAutoStrategyTable {
    }
}
