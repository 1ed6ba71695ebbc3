/*
 * Builds three string-to-string tables once, on first access to the object, each filled according
 * to the configuration name from AppContextHolder. All three share one shape: three listed names
 * get one or two fixed entries, and any other name gets two entries whose values embed that name.
 * Entries are added by assignment, so a repeated key keeps only its last value.
 */
package unnamed

import java.util.HashMap

object ReplacementTables {
    /**
     * JvmField exposes this to Java as a plain static field with no getter.
     */
    @JvmField
    val emptyValue = StringDecoder.decode("")

    val primaryMap: HashMap<String, String> = HashMap<String, String>().apply {
        // The subject is read once for matching, and read again inside the else branch to build
        // the values.
        when (AppContextHolder.getConfigName()) {
            // Branches are tested top to bottom with equals, so if two branch strings decode
            // alike, the first branch wins.
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            else -> {
                // A name matched by no branch is placed between a decoded prefix and suffix, so
                // these values change with the configuration.
                this[StringDecoder.decode("")] =
                    "${StringDecoder.decode("")}${AppContextHolder.getConfigName()}${StringDecoder.decode("")}"
                this[StringDecoder.decode("")] =
                    "${StringDecoder.decode("")}${AppContextHolder.getConfigName()}${StringDecoder.decode("")}"
            }
        }
    }

    val secondaryMap: HashMap<String, String> = HashMap<String, String>().apply {
        when (AppContextHolder.getConfigName()) {
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            else -> {
                this[StringDecoder.decode("")] =
                    "${StringDecoder.decode("")}${AppContextHolder.getConfigName()}${StringDecoder.decode("")}"
                this[StringDecoder.decode("")] =
                    "${StringDecoder.decode("")}${AppContextHolder.getConfigName()}${StringDecoder.decode("")}"
            }
        }
    }

    /**
     * Unlike the other two tables this is a var, so callers may replace the whole map, not just
     * mutate it.
     */
    var tertiaryMap: HashMap<String, String> = HashMap<String, String>().apply {
        when (AppContextHolder.getConfigName()) {
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                this[StringDecoder.decode("")] = StringDecoder.decode("")
                this[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            else -> {
                this[StringDecoder.decode("")] =
                    "${StringDecoder.decode("")}${AppContextHolder.getConfigName()}${StringDecoder.decode("")}"
                this[StringDecoder.decode("")] =
                    "${StringDecoder.decode("")}${AppContextHolder.getConfigName()}${StringDecoder.decode("")}"
            }
        }
    }
}
