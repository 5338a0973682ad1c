/*
 * Checks add on errors of 3 and 4: weights 1/9 and 1/16 combine to 1/25, which is an error of 5.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WeightedPointTest {

    @Test
    public void addSumsValuesAndErrorsInQuadrature() {
        WeightedPoint p = new WeightedPoint(1.0, 1.0 / 9.0);
        p.add(new WeightedPoint(2.0, 1.0 / 16.0));
        assertEquals(3.0, p.value, 1e-12);
        assertEquals(5.0, 1.0 / Math.sqrt(p.weight), 1e-12);
    }
}
