package unnamed

/** Centres of an indicator's circles: the first at half the larger diameter, each next a diameter and a spacing on. */
object CoordinateUtils {
    fun getCoordinateX(indicatorOptions: IndicatorOptions, maxDiameter: Float, index: Int): Float =
        maxDiameter / 2 + (indicatorOptions.getDiameter() + indicatorOptions.getSpacing()) * index

    fun getCoordinateY(maxDiameter: Float): Float = maxDiameter / 2
}
