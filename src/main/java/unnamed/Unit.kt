package unnamed

typealias Unit = kotlin.Unit
