/*
 * Computes path relative to base after normalizing both, with extra handling for leading ".."
 * names and an empty base.
 */
package unnamed

import java.nio.file.Path
import java.nio.file.Paths

import kotlin.math.min

object PathUtils {
    private val emptyPath = Paths.get("")

    private val parentPath = Paths.get("..")

    fun relativeTo(path: Path, base: Path): Path {
        val normalizedBase = base.normalize()
        val normalizedPath = path.normalize()
        val diff = normalizedBase.relativize(normalizedPath)
        val baseNameCount = normalizedBase.nameCount
        val pathNameCount = normalizedPath.nameCount
        val diffCount = min(baseNameCount, pathNameCount)

        var commonNameCount = 0
        // Leading ".." names in base must be matched by ".." in path, or the result cannot be
        // expressed. For example, base ../a with path b throws at the first name.
        while(commonNameCount < diffCount) {
            val name = normalizedBase.getName(commonNameCount)
            if (name != parentPath) break
            if (normalizedPath.getName(commonNameCount) != parentPath) {
                throw IllegalArgumentException("Unable to compute relative path")
            }
            commonNameCount++
        }

        // An empty base returns the normalized path itself: base "" and path a/b give a/b.
        return if (normalizedPath != normalizedBase && normalizedBase == emptyPath) {
            normalizedPath
        } else {
            val diffString = diff.toString()
            val slash = diff.fileSystem.separator
            // A leading separator in the relativized result is removed, leaving a relative path.
            if (diffString.startsWith(slash)) {
                diff.fileSystem.getPath(diffString.drop(diff.fileSystem.separator.length))
            } else {
                diff
            }
        }
    }
}
