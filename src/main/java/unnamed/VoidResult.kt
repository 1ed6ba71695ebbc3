package unnamed

/** The result of a call that gives nothing back (kotlin.Unit). */
typealias VoidResult = kotlin.Unit
