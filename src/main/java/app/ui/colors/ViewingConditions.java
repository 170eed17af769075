/*
 * Builds the one DEFAULT set of CAM16 constants when the class is first loaded, by passing a white
 * point, adapting luminance, background L* and surround to make. The instance never changes
 * afterwards, except that the rgbD array inside it can still be written. make turns the white into
 * cone responses and derives the surround factor, the degree of adaptation and the luminance
 * adaptation factor. It then compresses the adapted white to get the white's achromatic response.
 */
package app.ui.colors;

/**
 * CAM16 viewing conditions used by CamColor (androidx.core's ViewingConditions is not visible outside
 * its package): a = aw, b = nbb, c = ncb, d = c, e = nc, f = n, g = rgbD, h = fl, i = fl^0.25,
 * j = z. DEFAULT holds the default conditions: D65 white, 50 L* background, average surround.
 */
final class ViewingConditions {
    /**
     * Surround 2.0 makes f = 0.8 + 2.0 / 10 = 1.0 in make, which is at least 0.9, so c = 0.59 +
     * 0.10 × 1.0 = 0.69.
     */
    static final ViewingConditions DEFAULT = make(CamUtils.WHITE_POINT_D65, (float) (200.0 / Math.PI * CamUtils.yFromLstar(50.0f) / 100.0), 50.0f, 2.0f);

    final float a;
    final float b;
    final float c;
    final float d;
    final float e;
    final float f;
    final float[] g;
    final float h;
    final float i;
    final float j;

    /**
     * Arguments arrive in make's order but fill fields whose letters follow another order: the
     * first argument, n, lands in f and the second, aw, in a.
     */
    private ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl, float flRoot, float z) {
        this.f = n;
        this.a = aw;
        this.b = nbb;
        this.c = ncb;
        this.d = c;
        this.e = nc;
        this.g = rgbD;
        this.h = fl;
        this.i = flRoot;
        this.j = z;
    }

    private static ViewingConditions make(float[] white, float adaptingLuminance, float backgroundLstar, float surround) {
        float[][] m = CamUtils.XYZ_TO_CAM16RGB;
        float rW = white[0] * m[0][0] + white[1] * m[0][1] + white[2] * m[0][2];
        float gW = white[0] * m[1][0] + white[1] * m[1][1] + white[2] * m[1][2];
        float bW = white[0] * m[2][0] + white[1] * m[2][1] + white[2] * m[2][2];
        float f = 0.8f + surround / 10.0f;
        float c = f >= 0.9f ? 0.59f + (0.69f - 0.59f) * ((f - 0.9f) * 10.0f) : 0.525f + (0.59f - 0.525f) * ((f - 0.8f) * 10.0f);
        float d = f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        // Clamps the degree of adaptation to 0..1; at 0 every rgbD entry becomes 1, meaning no
        // white-point correction.
        d = d > 1.0f ? 1.0f : Math.max(d, 0.0f);
        float[] rgbD = {d * (100.0f / rW) + 1.0f - d, d * (100.0f / gW) + 1.0f - d, d * (100.0f / bW) + 1.0f - d};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        // Background luminance relative to the white's Y, which also feeds z and nbb below.
        float n = CamUtils.yFromLstar(backgroundLstar) / white[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgb = {rW, gW, bW};
        float[] rgbA = new float[3];
        for (int x = 0; x < 3; x++) {
            float factor = (float) Math.pow(fl * rgbD[x] * rgb[x] / 100.0, 0.42);
            rgbA[x] = 400.0f * factor / (factor + 27.13f);
        }
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }
}
