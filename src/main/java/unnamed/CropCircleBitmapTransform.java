/*
 * Marker type that extends BitmapTransformation and adds no members.
 */
package unnamed;

public interface CropCircleBitmapTransform extends BitmapTransformation {

}
