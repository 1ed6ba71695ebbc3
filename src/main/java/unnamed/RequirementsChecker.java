/*
 * Contract for filtering ExoPlayer scheduler Requirements, matching them against a package and
 * class name, and cancelling.
 */
package unnamed;

import com.google.android.exoplayer2.scheduler.Requirements;

public interface RequirementsChecker {

  Requirements filterRequirements(Requirements requirements);

  boolean matchesRequirements(Requirements requirements, String packageId, String className) ;

  boolean cancel();
}
