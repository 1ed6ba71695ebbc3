package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The launch tags from the start-up config. */
public class LaunchConfig {

    private static final List<String> TAGS = new ArrayList<>();

    public static void apply(List<String> tags) {
        TAGS.clear();
        if (tags != null) {
            TAGS.addAll(tags);
        }
    }
}
