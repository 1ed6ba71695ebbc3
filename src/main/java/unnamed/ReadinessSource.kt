package unnamed

/** A source whose readiness can be asked (ReadyState). */
interface ReadinessSource
