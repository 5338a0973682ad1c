/*
 * Checks at against known normal probabilities, including the symmetry at(-1) = 1 - at(1).
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CumulativeNormalDistributionTest {

    @Test
    public void atGivesTheNormalCumulativeDistribution() {
        assertEquals(0.5, CumulativeNormalDistribution.at(0.0), 1e-12);
        assertEquals(0.8413447461, CumulativeNormalDistribution.at(1.0), 1e-10);
        assertEquals(0.1586552539, CumulativeNormalDistribution.at(-1.0), 1e-10);
        // The tolerance is about a millionth of the value, so the lower tail must keep its
        // relative accuracy.
        assertEquals(6.220960574e-16, CumulativeNormalDistribution.at(-8.0), 6.221e-22);
    }
}
