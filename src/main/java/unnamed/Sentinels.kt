package unnamed

import kotlin.jvm.JvmField

@JvmField
internal val RETRY_ATOMIC: Any = pr4("RETRY_ATOMIC")

/** Marker for the absence of a decision. */
@JvmField
internal val NO_DECISION: Any = pr4("NO_DECISION")
