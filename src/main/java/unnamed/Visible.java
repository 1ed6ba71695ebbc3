/*
 * An Expression that also exposes a non-null visibility descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Visible extends Expression {
    @NotNull
    DeclarationDescriptor getVisibility();
}
