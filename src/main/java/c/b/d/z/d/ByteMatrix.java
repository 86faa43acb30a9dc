/*
 * Keeps a width-by-height grid of signed bytes as one array per row. get and set address a cell by
 * column x, then row y, and toString renders the grid as text, one line per row.
 */
package c.b.d.z.d;

/**
 * Byte grid whose width and height are fixed at construction.
 */
public final class ByteMatrix {
    public final byte[][] bytes;
    public final int width;
    public final int height;

    // row-by-row: bytes[y][x]
    public ByteMatrix(int width, int height) {
        // A negative width or height throws NegativeArraySizeException. A zero height gives a grid
        // with no rows, whose toString is an empty string.
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * An x or y outside the grid throws ArrayIndexOutOfBoundsException; there is no clamping.
     */
    public byte get(int x, int y) {
        return bytes[y][x];
    }

    public void set(int x, int y, int value) {
        // Only the low 8 bits of value are kept, so 256 reads back as 0 and 255 as -1.
        bytes[y][x] = (byte) value;
    }

    /**
     * Stores true as 1 and false as 0, the only two values that toString prints as digits.
     */
    public void set(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Each cell prints as two characters; any value other than 0 or 1 prints as blank space.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] arr = bytes[y];
            for (int x = 0; x < width; ++x) {
                byte by = arr[x];
                if (by == 0) {
                    result.append(" 0");
                } else if (by == 1) {
                    result.append(" 1");
                } else {
                    result.append("  ");
                }
            }
            // Every row, the last one included, ends with a newline. A 3x2 grid therefore prints
            // as two lines of six characters each.
            result.append('\n');
        }
        return result.toString();
    }
}
