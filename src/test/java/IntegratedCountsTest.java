/*
 * Tests IntegratedCounts by writing a small source table to a temporary file, running main with
 * standard output and error captured, and comparing the printed rows; printCompleteness and
 * getdNAbove are also called directly.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

public class IntegratedCountsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets empty buffers.
     */
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();

    // Runs main on a table with two sigma lines, a seven-column row and two sources.
    String run(String... args) throws Exception {
        File file = File.createTempFile("sources", ".txt");
        file.deleteOnExit();
        FileWriter w = new FileWriter(file);
        w.write("# limit 5.0 sigma\n# other 3.0 sigma\n1 2 3 4 5 50.0 0\n"
                + "1 2 3 4 5 20.0 0 1.0\n1 2 3 4 5 40.0 0 1.0\n");
        w.close();
        // The table path goes first, followed by the caller's arguments unchanged.
        String[] av = new String[args.length + 1];
        av[0] = file.getPath();
        System.arraycopy(args, 0, av, 1, args.length);
        // The streams are saved so that finally can restore them; otherwise later tests would
        // write into these buffers.
        PrintStream stdout = System.out, stderr = System.err;
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            IntegratedCounts.main(av);
        }
        finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        // Only stdout is returned; stderr stays in err for the test to check.
        return out.toString();
    }

    @Test
    public void mainPrintsCountsPerLevel() throws Exception {
        // At 30 the first source gives 0 and the second about 1; the 3.0 sigma line and the
        // seven-column row are ignored.
        assertEquals("0.000E0\t1.995E0\t1.410E0\n3.000E1\t9.973E-1\t9.973E-1\n", run("0", "60", "2"));
        // The level comes from the first sigma header line and is printed with two decimals.
        assertEquals("Detection level is 5.00\n", err.toString());
    }

    @Test
    public void mainSubtractsBackground() throws Exception {
        // The second source moves to 30, so only about half of it lies above 30.
        assertEquals("0.000E0\t1.995E0\t1.411E0\n3.000E1\t5.184E-1\t5.184E-1\n", run("0", "60", "2", "10"));
    }

    @Test
    public void printCompletenessPrintsBothEndpoints() {
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            IntegratedCounts.printCompleteness(0.0, 10.0, 3, 2.0, 2.5);
        }
        finally {
            System.setOut(stdout);
        }
        // The rows match the normal CDF of (flux - 2.5*2.0)/2.0: at 0 that is at(-2.5), about
        // 6.210E-3, and at 5 it is exactly 0.5.
        assertEquals("0.000E0\t6.210E-3\n5.000E0\t5.000E-1\n1.000E1\t9.938E-1\n", out.toString());
    }

    @Test
    public void getdNAboveIntegratesTheSource() {
        WeightedPoint flux = new WeightedPoint(20.0, 1.0);
        assertEquals(1.0, new IntegratedCounts().getdNAbove(flux, 0.0, 5.0).value, 0.01);
        // A tolerance of 0.0 demands exactly zero at 3.5 errors above the value, not merely a tiny
        // tail.
        assertEquals(0.0, new IntegratedCounts().getdNAbove(flux, 23.5, 5.0).value, 0.0);
    }
}
