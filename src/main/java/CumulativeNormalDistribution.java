import org.apache.commons.math3.special.Erf;

/*
 * The standard normal cumulative distribution P(Z <= x).
 */
public class CumulativeNormalDistribution {

    // erfc keeps the relative accuracy far into the lower tail.
    public static double at(double x) {
        return 0.5 * Erf.erfc(-x / Math.sqrt(2.0));
    }
}
