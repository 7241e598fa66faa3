package unnamed;

/**
 * One pass of a block transform. The bitsliced circuits in this package implement it; they work on
 * the CipherState they were built with and ignore both arrays.
 */
public interface BlockTransform
{
    /**
     * Transforms one block. Implementations may read input and write output, or, like the
     * bitsliced circuits, act only on their shared state.
     */
    void processBlock(byte[] input, byte[] output);
}
