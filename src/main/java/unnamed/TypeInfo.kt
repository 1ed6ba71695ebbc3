package unnamed

typealias TypeInfo = kotlin.reflect.KType
