package unnamed

/** Camera preview size: the preview keeps the camera's 4:3 frame across the full width, within the given height. */
object PreviewSizeUtils {
    fun getFitHeight(width: Int, height: Int): Int = minOf(height, width * 4 / 3)
}
