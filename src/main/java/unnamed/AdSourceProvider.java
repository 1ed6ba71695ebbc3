/*
 * Supplies the list of ad sources, together with the inherited config and type contracts.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AdSourceProvider extends AdConfigProvider, TypedDescriptor {

    @NotNull
    List<AdItem> getAdSources();
}
