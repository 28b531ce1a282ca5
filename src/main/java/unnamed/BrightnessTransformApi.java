/*
 * Marker type for brightness transformations, declaring nothing beyond ImageTransformation.
 */
package unnamed;

public interface BrightnessTransformApi extends ImageTransformation {
}
