/*
 * Combines config reading, annotated description and naming with a non-null ad config descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdConfigProvider extends ConfigReader, AnnotatedDescriptor, NamedItem {

    @NotNull
    LightClassDescriptor getAdConfig();
}
