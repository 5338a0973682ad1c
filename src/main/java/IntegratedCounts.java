/*
 * Reads a whitespace-separated table of flux measurements and prints, for evenly spaced flux
 * levels, a completeness-corrected count of sources above each level. The detection threshold in
 * sigma comes from a '#' comment line, and each data row gives a flux and an rms. getCounts sums
 * one getdNAbove result per source at every level. printCompleteness separately tabulates
 * completeness against flux for a single rms.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class IntegratedCounts {

    public static void main(String[] av) {
        try {
            // Arguments are file, start level, end level, step count and an optional background
            // that defaults to 0.
            new IntegratedCounts().getCounts(av[0], Double.parseDouble(av[1]), Double.parseDouble(av[2]), Integer.parseInt(av[3]), av.length > 4 ? Double.parseDouble(av[4]) : 0.0);
        }
        catch (IOException e) { e.printStackTrace(); }
    }

    static double rtTwoPi = Math.sqrt(2.0 * Math.PI);

    public void getCounts(String fileName, double from, double to, int steps, double bg) throws IOException {

            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
        try {

            StringTokenizer tokens;
            double rms;
            String s;
            int i;
            Vector<WeightedPoint> fluxes = new Vector<WeightedPoint>();
            double detectionLevel = Double.NaN;
            while ( (s = in.readLine()) != null) {
                if (s.length() > 0) {
                    if (s.charAt(0) == '#') {
                        // Only the first comment line that yields a level is used; without one,
                        // detectionLevel stays NaN.
                        if (Double.isNaN(detectionLevel)) {
                            // get the detection level to use when calculating completeness
                            i = s.indexOf("sigma"); // get detection limit
                            if (i > 0) {
                                // The number is the word just before "sigma": "# limit 4.0 sigma"
                                // trims to "# limit 4.0", and the text after the last space gives
                                // 4.0.
                                s = s.substring(0, i).trim();
                                i = s.lastIndexOf(' ');
                                detectionLevel = Double.parseDouble(s.substring(i));
                                System.err.println("Detection level is " + Util.f2.format(detectionLevel));
                            }
                        }
                    }
                    else {
                        tokens = new StringTokenizer(s);
                        // Rows with fewer than eight columns are ignored. Column 6 is the flux,
                        // column 7 is skipped and column 8 is the rms.
                        if (tokens.countTokens() >= 8) {
                            for (i = 0; i < 5; i++) { // skip leading columns
                                tokens.nextToken();
                            }
                            WeightedPoint flux = new WeightedPoint();
                            flux.value = Double.parseDouble(tokens.nextToken()) - bg;
                            tokens.nextToken();
                            rms = Double.parseDouble(tokens.nextToken());
                            flux.weight = 1.0 / (rms * rms);
                            fluxes.add(flux);
                        }
                    }
                }
            }
            // we now have all the fluxes
            double level = from;
            // Dividing by steps rather than steps-1 means "to" itself is never printed: from 0, to
            // 10 and 5 steps give levels 0, 2, 4, 6 and 8.
            double dF = (to - from) / steps;
            for (i = 0; i<steps; i++) {
                WeightedPoint N = null;
                for (WeightedPoint flux : fluxes) {
                    WeightedPoint dN = getdNAbove(flux, level, detectionLevel);
                    // The first source's result is taken as is, but later ones are added only when
                    // positive.
                    if (N == null) {
                        N = dN;
                    }
                    else if (dN.value > 0) {
                        N.add(dN);  // sum N with weighted completeness
                    }
                }
                if (N == null) { // no sources: a zero count with zero error
                    N = new WeightedPoint(0.0, Double.POSITIVE_INFINITY);
                }
                System.out.println(Util.e3.format(level) + "\t" + N.toString(Util.e3));
                level += dF;
            }
        } finally {
            in.close();
        }
    }

    public static void printCompleteness(double from, double to, int steps, double rms, double detectionLevel) {
        double F = from;
        // This uses steps-1, so unlike getCounts both endpoints are printed.
        double dF = (to - from) / (steps - 1);
        for (int i=0; i<steps; i++) {
            double significance = F/rms;
            double completeness = CumulativeNormalDistribution.at(significance - detectionLevel);
            System.out.println(Util.e3.format(F) + "\t" + Util.e3.format(completeness));
            F += dF;
        }
    }

    public WeightedPoint getdNAbove(WeightedPoint flux, double level, double detectionLevel) {
        double rms = 1.0 / Math.sqrt(flux.weight);
        double dF = rms * 0.1;
        double sum = 0.0;
        // The source's Gaussian is sampled from level (or value-3rms if higher) up to value+3rms,
        // in steps of 0.1 rms. If level is above value+3rms, the loop never runs and dN is 0.
        double minF = Math.max(level, flux.value - 3.0*rms);
        double maxF = flux.value + 3.0*rms;
        for (double F = minF; F <= maxF; F += dF) {
            double significance = F/rms;
            double completeness = CumulativeNormalDistribution.at(significance - detectionLevel);
            double dev = (F - flux.value) / rms;
            double p = (1/rtTwoPi)*Math.exp(-0.5*dev*dev);
            // Dividing by completeness raises the weight of fluxes that are less likely to be
            // detected.
            sum += p / completeness;
        }
        // Multiplying by dF/rms turns the sum into an integral over the standard deviate. With
        // completeness near 1 and level well below the source, about 61 samples give a value close
        // to 1.
        double dN = (sum * dF) / rms;
        return new WeightedPoint(dN, 1.0 / (dN*dN));
    }
}
