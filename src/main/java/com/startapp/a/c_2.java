package com.startapp.a;

public final class c_2 implements b_2 {

    /**
     * Computed once when the class loads, from the same parameters passed next to them below.
     */
    private static final double a = d.d.a.a.b.e_2.a(0, 8.0, 2.0);
    private static final double b = d.d.a.a.b.e_2.a(0, 0.2, 20.0);
    private static final double c = d.d.a.a.b.e_2.a(0, 0.2, 6.0);
    private static final double d_4 = d.d.a.a.b.e_2.a(0, 0.4, 5.0);
    private double e = 0.0;
    private double f = 0.0;
    private double g = 0.0;
    private double h = 0.0;
    private double i;

    // Smooths the inputs, weights them into one signal and tracks that signal slowly.
    public final void a(final double x, final double y) {
        // Moving averages: with e starting at 0 and x fixed at 10, one call leaves e at 0.5.
        e = e * 0.95 + x * (1.0 - 0.95);
        f = f * 0.95 + y * (1.0 - 0.95);
        g = g * 0.995 + java.lang.Math.abs(0.0) * (1.0 - 0.995);
        h = h * 0.995 + java.lang.Math.abs(0.0) * (1.0 - 0.995);
        double signal = 0.0;
        // The weights 2000, 1000, 1000 and 1000 over 5000 give 0.4, 0.2, 0.2 and 0.2, which sum to
        // 1.
        signal += d.d.a.a.b.e_2.b(e, 8.0, 2.0, a) * 2000.0 / 5000.0;
        signal += d.d.a.a.b.e_2.b(f, 0.2, 20.0, b) * 1000.0 / 5000.0;
        signal += d.d.a.a.b.e_2.b(g, 0.2, 6.0, c) * 1000.0 / 5000.0;
        signal += d.d.a.a.b.e_2.b(h, 0.4, 5.0, d_4) * 1000.0 / 5000.0;
        // Each call moves i only 0.05% of the way toward the signal, so settling takes thousands
        // of calls.
        i = i * 0.9995 + signal * (1.0 - 0.9995);
    }

    @Override
    public final double a() {
        return i;
    }
}
