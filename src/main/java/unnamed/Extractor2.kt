package unnamed

/** A media extractor (made by ExtractorFactory). */
interface Extractor2
