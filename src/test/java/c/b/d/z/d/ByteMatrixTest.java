/*
 * Checks that ByteMatrix keeps only the low byte of int values and stores boolean true as 1. It
 * also checks that toString prints rows top to bottom, with blanks for values other than 0 and 1.
 */
package c.b.d.z.d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteMatrixTest {
    @Test
    public void cellsKeepTheLowByteAndPrintRowByRow() {
        ByteMatrix grid = new ByteMatrix(3, 2);
        grid.set(0, 0, 1);
        grid.set(1, 0, 256);
        grid.set(2, 0, 255);
        grid.set(2, 1, true);
        assertEquals(1, grid.get(0, 0));
        assertEquals(0, grid.get(1, 0));
        assertEquals(-1, grid.get(2, 0));
        assertEquals(" 1 0  \n 0 0 1\n", grid.toString());
    }
}
