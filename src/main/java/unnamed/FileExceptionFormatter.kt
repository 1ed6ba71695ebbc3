/*
 * Formats a file error message from a path, an optional target and an optional message.
 */
package unnamed

import java.io.File

internal fun formatFileMessage(file: File, target: File?, message: String?): String {
    return buildFileMessage(file, target, message)
}

private fun buildFileMessage(file: File, target: File?, message: String?): String {
    // For example, file a, target b and message x give "a -> b: x"; null parts are left out.
    val builder = StringBuilder(file.toString())
    if (target != null) builder.append(" -> $target")
    if (message != null) builder.append(": $message")
    return builder.toString()
}
