/*
 * Declares a class extending BaseCoroutineMarker whose private constructor blocks outside
 * instantiation.
 */
package unnamed

class ConstantsHolder private constructor() : BaseCoroutineMarker()
