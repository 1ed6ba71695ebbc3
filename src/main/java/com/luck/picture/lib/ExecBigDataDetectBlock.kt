/*
 * Always returns a Failure result without doing any detection work.
 */
package com.luck.picture.lib

import unnamed.StringDecoder

internal suspend fun execBigDataDetectBlock(
): DualFaceMediaExecHelper.DetectResult {
    return DualFaceMediaExecHelper.DetectResult.Failure(
        StringDecoder.decode("")
    )
}
