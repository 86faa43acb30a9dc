package c.b.d.z.d;

/**
 * Holds two byte arrays as given; neither is copied or checked for null.
 */
public final class a_2 {
    public final byte[] a;
    public final byte[] b;

    public a_2(byte[] first, byte[] second) {
        this.a = first;
        this.b = second;
    }
}
