/*
 * Descriptor that exposes a name, declared never to be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedItem extends DescriptorBase {

    @NotNull
    ItemName getName();

}
