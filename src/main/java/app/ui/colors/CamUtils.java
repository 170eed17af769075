/*
 * Package-private helpers for CamColor: fixed matrices between linear sRGB, XYZ and the CAM16 cone
 * space, plus two scalar conversions onto a 0-100 scale.
 */
package app.ui.colors;

/**
 * Colour-space constants and sRGB linearisation used by CamColor (androidx.core's CamUtils is not
 * visible outside its package).
 */
final class CamUtils {
    private CamUtils() {
    }

    /** XYZ to the CAM16 cone space. */
    static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** CAM16 cone space back to XYZ. */
    static final float[][] CAM16RGB_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}};

    /** Linear sRGB (0-100) to XYZ. */
    static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    /** D65 white point in XYZ. */
    static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    /** An 8-bit sRGB channel as linear light, 0 to 100. */
    static float linearized(int component) {
        // Below 0.04045 the curve is linear: 10 gives 10/255 ≈ 0.0392, then 0.0392/12.92·100 ≈
        // 0.30. 255 gives 1, so the power branch yields 100.
        float normalized = component / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** Relative luminance Y (0-100) of a CIE L* value. */
    static float yFromLstar(float lstar) {
        // The two branches meet at L* = 8, where (24/116)³·100 and 8/(24389/27)·100 both come to
        // about 0.886; L* = 50 gives about 18.42.
        if (lstar > 8.0f) {
            return (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0f;
        }
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }
}
