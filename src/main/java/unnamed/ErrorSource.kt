package unnamed

/** Where an error comes from (ErrorInfo3). */
interface ErrorSource {
    /** The kind of error. */
    interface ErrorKind
}
