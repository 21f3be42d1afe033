package com.startapp.a;

import d.d.a.a.b.e_2;

public final class c_2 implements b_2 {

    /**
     * Computed once when the class loads, from the same parameters passed next to them below.
     */
    private static final double firstAtZero = e_2.a(0, 8.0, 2.0);
    private static final double secondAtZero = e_2.a(0, 0.2, 20.0);
    private static final double thirdAtZero = e_2.a(0, 0.2, 6.0);
    private static final double fourthAtZero = e_2.a(0, 0.4, 5.0);
    private double first = 0.0;
    private double second = 0.0;
    private double third = 0.0;
    private double fourth = 0.0;
    private double tracked;

    // Smooths the inputs, weights them into one signal and tracks that signal slowly.
    public final void a(final double x, final double y) {
        // Moving averages: with first starting at 0 and x fixed at 10, one call leaves first at 0.5.
        first = first * 0.95 + x * (1.0 - 0.95);
        second = second * 0.95 + y * (1.0 - 0.95);
        third = third * 0.995 + java.lang.Math.abs(0.0) * (1.0 - 0.995);
        fourth = fourth * 0.995 + java.lang.Math.abs(0.0) * (1.0 - 0.995);
        double signal = 0.0;
        // The weights 2000, 1000, 1000 and 1000 over 5000 give 0.4, 0.2, 0.2 and 0.2, which sum to
        // 1.
        signal += e_2.b(first, 8.0, 2.0, firstAtZero) * 2000.0 / 5000.0;
        signal += e_2.b(second, 0.2, 20.0, secondAtZero) * 1000.0 / 5000.0;
        signal += e_2.b(third, 0.2, 6.0, thirdAtZero) * 1000.0 / 5000.0;
        signal += e_2.b(fourth, 0.4, 5.0, fourthAtZero) * 1000.0 / 5000.0;
        // Each call moves tracked only 0.05% of the way toward the signal, so settling takes thousands
        // of calls.
        tracked = tracked * 0.9995 + signal * (1.0 - 0.9995);
    }

    @Override
    public final double a() {
        return tracked;
    }
}
