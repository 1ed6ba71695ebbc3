package unnamed

/** Receives the media that a media query found (MediaQueryLoader). */
interface QueryResultListener<T>
