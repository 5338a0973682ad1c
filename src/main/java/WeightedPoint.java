import java.text.NumberFormat;

/*
 * A value with its weight, 1/error^2.
 */
public class WeightedPoint {

    public double value;
    public double weight;

    public WeightedPoint() {
    }

    public WeightedPoint(double value, double weight) {
        this.value = value;
        this.weight = weight;
    }

    // Values add and errors add in quadrature.
    public void add(WeightedPoint p) {
        value += p.value;
        weight = 1.0 / (1.0 / weight + 1.0 / p.weight);
    }

    public String toString(NumberFormat f) {
        return f.format(value) + "\t" + f.format(1.0 / Math.sqrt(weight));
    }
}
