/*
 * Holds a priority and an immutable snapshot of integer ids; ImmutableList.copyOf rejects null
 * elements with NullPointerException.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class OrderedIds {
    public final int priority;
    public final ImmutableList<Integer> ids;

    public OrderedIds(int priority, List<Integer> ids) {
        this.priority = priority;
        this.ids = ImmutableList.copyOf(ids);
    }
}
