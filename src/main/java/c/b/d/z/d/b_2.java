package c.b.d.z.d;

/**
 * Byte grid whose width is b and height is c, fixed at construction.
 */
public final class b_2 {
    public final byte[][] a;
    public final int b;
    public final int c;

    // row-by-row: a[y][x]
    public b_2(int wd, int hg) {
        a = new byte[hg][wd];
        b = wd;
        c = hg;
    }

    /**
     * An x or y outside the grid throws ArrayIndexOutOfBoundsException; there is no clamping.
     */
    public byte a(int x, int y) {
        return a[y][x];
    }

    public void b(int x, int y, int value) {
        // Only the low 8 bits of value are kept, so 256 reads back as 0 and 255 as -1.
        a[y][x] = (byte) value;
    }

    public void c(int x, int y, boolean value) {
        a[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Each cell prints as two characters; any value other than 0 or 1 prints as blank space.
        StringBuilder result = new StringBuilder(2 * b * c + 2);
        for (int y = 0; y < c; ++y) {
            byte[] arr = a[y];
            for (int x = 0; x < b; ++x) {
                byte by = arr[x];
                if (by == 0) {
                    result.append(" 0");
                } else if (by == 1) {
                    result.append(" 1");
                } else {
                    result.append("  ");
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
