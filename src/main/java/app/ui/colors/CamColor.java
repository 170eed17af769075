/*
 * Converts between packed ARGB colors and CAM16 appearance values. fromColor runs a color forward
 * through sRGB linearisation, XYZ, the cone space, the illuminant discount and the compression to
 * get hue, chroma, J and the UCS J*, a* and b*. fromJch builds the same fields straight from J, C
 * and h, and viewed runs the chain backwards to an ARGB int. Matrices and linearisation come from
 * CamUtils and viewing values from a ViewingConditions; both factories always use
 * ViewingConditions.DEFAULT.
 */
package app.ui.colors;

import android.graphics.Color;

/**
 * Immutable CAM16 color holding hue, chroma, lightness and the UCS coordinates.
 */
public final class CamColor {

    // hue in degrees
    public final float hue;

    // chroma
    public final float chroma;

    // lightness J
    public final float j;

    // UCS lightness J*
    public final float jStar;

    // UCS a*
    public final float aStar;

    // UCS b*
    public final float bStar;

    /**
     * Values are stored as given, with no range checks.
     */
    public CamColor(final float hue, final float chroma, final float lightness, final float jStar, final float aStar, final float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = lightness;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    // ARGB to CAM16 under the default viewing conditions.
    public static CamColor fromColor(final int argb) {
        // The default viewing conditions DEFAULT are always used here, while viewed takes vc; a round
        // trip only matches when viewed is given the same conditions.
        final ViewingConditions vc = ViewingConditions.DEFAULT;
        // Each channel becomes linear light on a 0-100 scale. White gives 100, 100, 100 and,
        // through the SRGB_TO_XYZ rows (which sum to 0.95047, 1.0 and 1.08883), X = 95.047, Y =
        // 100, Z = 108.883.
        final float red = CamUtils.linearized(Color.red(argb));
        final float green = CamUtils.linearized(Color.green(argb));
        final float blue = CamUtils.linearized(Color.blue(argb));

        // RGB to XYZ
        final float x = CamUtils.SRGB_TO_XYZ[0][0] * red + CamUtils.SRGB_TO_XYZ[0][1] * green + CamUtils.SRGB_TO_XYZ[0][2] * blue;
        final float y = CamUtils.SRGB_TO_XYZ[1][0] * red + CamUtils.SRGB_TO_XYZ[1][1] * green + CamUtils.SRGB_TO_XYZ[1][2] * blue;
        final float z = CamUtils.SRGB_TO_XYZ[2][0] * red + CamUtils.SRGB_TO_XYZ[2][1] * green + CamUtils.SRGB_TO_XYZ[2][2] * blue;

        // XYZ to cone responses
        final float rC = x * CamUtils.XYZ_TO_CAM16RGB[0][0] + y * CamUtils.XYZ_TO_CAM16RGB[0][1] + z * CamUtils.XYZ_TO_CAM16RGB[0][2];
        final float gC = x * CamUtils.XYZ_TO_CAM16RGB[1][0] + y * CamUtils.XYZ_TO_CAM16RGB[1][1] + z * CamUtils.XYZ_TO_CAM16RGB[1][2];
        final float bC = x * CamUtils.XYZ_TO_CAM16RGB[2][0] + y * CamUtils.XYZ_TO_CAM16RGB[2][1] + z * CamUtils.XYZ_TO_CAM16RGB[2][2];

        // Discount the illuminant
        final float rD = vc.g[0] * rC;
        final float gD = vc.g[1] * gC;
        final float bD = vc.g[2] * bC;

        // Post-adaptation compression
        final float rAF = (float) Math.pow(vc.h * Math.abs(rD) / 100.0, 0.42);
        final float gAF = (float) Math.pow(vc.h * Math.abs(gD) / 100.0, 0.42);
        final float bAF = (float) Math.pow(vc.h * Math.abs(bD) / 100.0, 0.42);
        // The response stays below 400 in magnitude and keeps the sign of the input; when the
        // compressed value equals 27.13 the result is exactly 200.
        final float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        final float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        final float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        // redness-greenness
        final float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
        // yellowness-blueness
        final float b = (float) (rA + gA - 2.0 * bA) / 9.0f;
        // auxiliary components
        final float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        // For a neutral color rA, gA and bA are equal, so a and b above are both 0 and p2 =
        // 61·rA/20. atan2(0, 0) then gives hue 0.
        final float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
        // hue
        float atan2 = (float) Math.atan2(b, a);
        float atanDegrees = atan2 * 180.0f / (float) Math.PI;
        // atan2 yields degrees in [-180, 180], so the result lands in [0, 360); for example -90
        // becomes 270.
        final float hue =
                atanDegrees < 0
                        ? atanDegrees + 360.0f
                        : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
        final float hueRadians = hue * (float) Math.PI / 180.0f;
        // achromatic response to color
        final float ac = p2 * vc.b;
        // CAM16 lightness
        final float j = (float) Math.pow(ac / vc.a, vc.d * vc.j) * 100.0f;
        Math.sqrt(j / 100.0f);
        // CAM16 chroma
        final float huePrime = (hue < 20.14) ? hue + 360 : hue;
        // The cosine lies in [-1, 1], so eHue stays between 0.25·2.8 = 0.7 and 0.25·4.8 = 1.2.
        final float eHue = 0.25f * (float) (Math.cos(2.0 + huePrime * Math.PI / 180.0) + 3.8);
        final float p1 = 50000.0f / 13.0f * eHue * vc.e * vc.c;
        // t grows with the length of (a, b), so it is 0 for any neutral color, and that zero
        // carries through alpha, C and M.
        final float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        final float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.f), 0.73) * (float) Math.pow(t, 0.9);
        // C scales with sqrt(J/100), so J = 100 leaves alpha unchanged and J = 0 makes C 0.
        final float c = alpha * (float) Math.sqrt(j / 100.0);
        final float m = c * vc.i;
        Math.sqrt(alpha * vc.d / (vc.a + 4.0f));
        // UCS a* and b* from colorfulness
        final float mstar = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f;
        // M* above equals ln(1 + 0.0228·M)/0.0228, since 43.85965 is 1/0.0228. M = 0 gives 0, so a
        // neutral color ends with a* = b* = 0.
        final float aStar = mstar * (float) Math.cos(hueRadians);
        final float bStar = mstar * (float) Math.sin(hueRadians);

        // J* = 1.7·J/(1 + 0.007·J); J = 100 gives 100, and J = 50 gives about 62.96.
        return new CamColor(hue, c, j, 1.7f * j / (0.007f * j + 1.0f), aStar, bStar);

    }


    // Builds a color from CAM16 lightness J, chroma C and hue h in degrees.
    public static CamColor fromJch(final float j, final float c, final float h) {
        // J, C and h are stored as given, so J* and M* follow the fromColor formulas from them
        // instead of from a pixel.
        final ViewingConditions vc = ViewingConditions.DEFAULT;
        final double jRatio = j / 100.0;
        Math.sqrt(jRatio);

        final float m = c * vc.i;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * vc.d / (vc.a + 4.0f));

        // h is not wrapped: 400 is stored as 400, though a* and b* come out the same as for 40
        // because only its cosine and sine are used.
        final float hueRadians = h * (float) Math.PI / 180.0f;
        final float jstar = 1.7f * j / (0.007f * j + 1.0f);
        final float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        final float astar = mstar * (float) Math.cos(hueRadians);
        final float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(h, c, j, jstar, astar, bstar);
    }

    // CAM16 to ARGB.
    public final int viewed(final ViewingConditions vc) {
        // A chroma or lightness of 0 yields alpha 0 instead of dividing by sqrt(0); t and gamma
        // then become 0, leaving a = b = 0.
        final float alpha =
                (this.chroma == 0.0 || this.j == 0.0)
                        ? 0.0f
                        : this.chroma / (float) Math.sqrt(this.j / 100.0);
        // Inverts alpha = k·t^0.9 from fromColor, where k is the same pow(1.64 - 0.29^f, 0.73)
        // factor, by dividing by k and raising to 1/0.9.
        final float t =
                (float)
                        Math.pow(
                        alpha / Math.pow(1.64 - Math.pow(0.29, vc.f), 0.73), 1.0 / 0.9);
        final float hRad = this.hue * (float) Math.PI / 180.0f;

        // The hue is not shifted by 360 here; the cosine makes that shift irrelevant, so eHue
        // matches fromColor.
        final float eHue = 0.25f * (float) (Math.cos(2.0 + hRad) + 3.8);
        // For J = 100 this gives ac = vc.a, the inverse of the lightness power in fromColor.
        final float ac = vc.a * (float) Math.pow(this.j / 100.0, 1.0 / vc.d / vc.j);
        final float p1 = eHue * (50000.0f / 13.0f) * vc.e * vc.c;
        final float p2 = ac / vc.b;

        final float gamma =
                23.0f
                        * (p2 + 0.305f)
                        * t
                        / (23.0f * p1 + 11.0f * t * (float) Math.cos(hRad) + 108.0f * t * (float) Math.sin(hRad));
        final float a = gamma * (float) Math.cos(hRad);
        final float b = gamma * (float) Math.sin(hRad);
        // With a = b = 0 each response is 460·p2/1403. fromColor's p2 for equal responses rA is
        // 61·rA/20, and 460·61/20 = 1403, so a neutral color gets its responses back exactly.
        final float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        final float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        final float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // Undo the post-adaptation compression
        final float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        // rCBase above inverts the compression: |rA| = 200 gives 27.13·200/200 = 27.13, the value
        // fromColor started from. max(0, …) turns the negative quotient for |rA| above 400 into 0.
        final float rC = Math.signum(rA) * (100.0f / vc.h) * (float) Math.pow(rCBase, 1.0 / 0.42);
        final float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        final float gC = Math.signum(gA) * (100.0f / vc.h) * (float) Math.pow(gCBase, 1.0 / 0.42);
        final float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        final float bC = Math.signum(bA) * (100.0f / vc.h) * (float) Math.pow(bCBase, 1.0 / 0.42);
        // Dividing by vc.g reverses the illuminant discount applied in fromColor.
        final float rF = rC / vc.g[0];
        final float gF = gC / vc.g[1];
        final float bF = bC / vc.g[2];

        // CAM16RGB_TO_XYZ is the inverse of XYZ_TO_CAM16RGB, so this undoes the cone transform of
        // fromColor.
        final float x = CamUtils.CAM16RGB_TO_XYZ[0][0] * rF + CamUtils.CAM16RGB_TO_XYZ[0][1] * gF + CamUtils.CAM16RGB_TO_XYZ[0][2] * bF;
        final float y = CamUtils.CAM16RGB_TO_XYZ[1][0] * rF + CamUtils.CAM16RGB_TO_XYZ[1][1] * gF + CamUtils.CAM16RGB_TO_XYZ[1][2] * bF;
        final float z = CamUtils.CAM16RGB_TO_XYZ[2][0] * rF + CamUtils.CAM16RGB_TO_XYZ[2][1] * gF + CamUtils.CAM16RGB_TO_XYZ[2][2] * bF;

        // x, y and z are on the same 0-100 scale that fromColor produced from linearized channels.
        return androidx.core.graphics.ColorUtils.XYZToColor(x, y, z);
    }


}
