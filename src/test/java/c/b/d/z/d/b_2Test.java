package c.b.d.z.d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class b_2Test {
    @Test
    public void cellsKeepTheLowByteAndPrintRowByRow() {
        b_2 grid = new b_2(3, 2);
        grid.b(0, 0, 1);
        grid.b(1, 0, 256);
        grid.b(2, 0, 255);
        grid.c(2, 1, true);
        assertEquals(1, grid.a(0, 0));
        assertEquals(0, grid.a(1, 0));
        assertEquals(-1, grid.a(2, 0));
        assertEquals(" 1 0  \n 0 0 1\n", grid.toString());
    }
}
