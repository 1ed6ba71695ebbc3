package unnamed

/** The detail an error carries (ErrorInfo2). */
interface ErrorDetail
