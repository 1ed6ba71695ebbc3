package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;

/** A downloaded strategy (StrategyCache) as the catalog's section: a batch for each of its tables. */
public final class StrategyMapper {
    private StrategyMapper() {
    }

    public static StrategyConfig.Section toSection(AdAutoStrategyProto.AdAutoStrategy strategy) {
        ArrayList<StrategyConfig.Batch> batches = new ArrayList<>();
        for (int i = 0; i < strategy.getAdAutoStrategyTablesList().size(); i++) {
            batches.add(new StrategyConfig.Batch());
        }
        StrategyConfig.Section section = new StrategyConfig.Section();
        section.setBatches(batches);
        return section;
    }
}
