/*
 * ResultUtils is only another name for TaskFailure, not a separate type.
 */
package unnamed

typealias ResultUtils = TaskFailure
