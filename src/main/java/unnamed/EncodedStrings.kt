package unnamed

/** The hidden-string stand-in under the name some files call it by. */
typealias EncodedStrings = StringDecoder
