package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Ad chain link interface with next descriptor.
 */
public interface AdChainLink extends ModuleDescriptor {

    /**
     * Get next descriptor.
     *
     * @return next descriptor
     */
    @NotNull
    ModuleDescriptor getNext();
}
