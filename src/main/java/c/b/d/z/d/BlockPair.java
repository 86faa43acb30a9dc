/*
 * Carries two byte arrays together in public final fields. The references cannot be reassigned,
 * but the contents of the arrays can still be written.
 */
package c.b.d.z.d;

/**
 * Holds two byte arrays as given; neither is copied or checked for null.
 */
public final class BlockPair {
    public final byte[] dataBytes;
    public final byte[] errorCorrectionBytes;

    public BlockPair(byte[] dataBytes, byte[] errorCorrectionBytes) {
        this.dataBytes = dataBytes;
        this.errorCorrectionBytes = errorCorrectionBytes;
    }
}
