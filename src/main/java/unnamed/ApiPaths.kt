/*
 * Groups backend paths and addresses by feature. Each function runs its string through
 * StringDecoder again on every call; nothing is cached.
 */
package unnamed

/** Backend paths, grouped by feature (relative to ApiHost). */
object ApiPaths {
    /**
     * The FaceChange and Scene objects both cover video and image face change but use separate
     * strings.
     */
    object FaceChange {
        fun videoFaceChangePath(): String = StringDecoder.decode("")
        fun imgFaceChangePath(): String = StringDecoder.decode("")
        fun portraitDriverPath(): String = StringDecoder.decode("")
    }

    object Scene {
        fun videoFaceChange(): String = StringDecoder.decode("")
        fun imgFaceChange(): String = StringDecoder.decode("")
        fun mixVideoImg(): String = StringDecoder.decode("")
    }

    object Urls {
        fun faceChangeUrl(): String = StringDecoder.decode("")
        fun defaultUrl(): String = StringDecoder.decode("")
    }

    object Home {
        fun getCategoryPath(): String = StringDecoder.decode("")
    }
}
