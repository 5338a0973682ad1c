// Tabulates completeness against flux for an rms of 1.0 and a 5 sigma detection level.
public class Completeness {

    public static void main(String[] av) {
        IntegratedCounts.printCompleteness(0.0, 10.0, 11, 1.0, 5.0);
    }
}
