// Stand-in for a helper of the StartApp SDK (obfuscated name kept): a logistic curve used by
// com.startapp.a.c_2 to map inputs onto [0, 1].
package d.d.a.a.b;

public final class e_2 {

    private e_2() {
    }

    /** The logistic curve 1 / (1 + exp(-steepness * (x - midpoint))) at x. */
    public static double a(double x, double midpoint, double steepness) {
        return 1.0 / (1.0 + Math.exp(-steepness * (x - midpoint)));
    }

    /**
     * The curve at x rescaled so that x = 0 gives 0 and large x approaches 1, clamped to [0, 1].
     * atZero is the curve's value at 0, i.e. a(0, midpoint, steepness).
     */
    public static double b(double x, double midpoint, double steepness, double atZero) {
        double scaled = (a(x, midpoint, steepness) - atZero) / (1.0 - atZero);
        if (Double.isNaN(scaled)) {
            return 0.0;
        }
        return Math.max(0.0, Math.min(1.0, scaled));
    }
}
