/*
 * Shared number formats: two decimals, and three-decimal scientific notation.
 */
import java.text.DecimalFormat;

public class Util {

    static DecimalFormat f2 = new DecimalFormat("0.00");

    static DecimalFormat e3 = new DecimalFormat("0.000E0");
}
