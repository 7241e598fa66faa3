/*
 * Checks three bit-sliced transforms that work on a CipherState, whose fields are read and written
 * by reflection as longs. Each transform is built around a state and run in place with
 * processBlock(null, null), and the state's fields, taken in name order, are then compared. The
 * tests check that runs repeat exactly and change the state, that each of the 64 bit positions
 * behaves as its own lane, and that certain output fields keep fixed bitwise relations to one
 * another and to inputs.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.function.Function;
import org.junit.Test;

public class BitslicedCircuitsTest
{
    private static final Field[] FIELDS = CipherState.class.getDeclaredFields();

    static {
        // getDeclaredFields returns fields in no particular order, so sorting them by name keeps
        // each word index tied to the same field.
        Arrays.sort(FIELDS, Comparator.comparing(Field::getName));
    }

    /**
     * Fills every field from a seeded Random, so the same seed always gives the same state.
     */
    private static CipherState random(long seed) throws Exception
    {
        Random r = new Random(seed);
        CipherState s = new CipherState();
        for (Field f : FIELDS) {
            f.setLong(s, r.nextLong());
        }
        return s;
    }

    private static long[] words(CipherState s) throws Exception
    {
        long[] w = new long[FIELDS.length];
        for (int k = 0; k < w.length; k++) {
            w[k] = FIELDS[k].getLong(s);
        }
        return w;
    }

    /**
     * The transform changes the state it was built with, and that state is returned after a single
     * processBlock call.
     */
    private static CipherState run(Function<CipherState, BlockTransform> c, CipherState s)
    {
        BlockTransform t = c.apply(s);
        t.processBlock(null, null);
        return s;
    }

    /**
     * Two runs from seed 1 must match, and the output must differ from the input, so a transform
     * that does nothing fails.
     */
    private static void checkDeterministic(Function<CipherState, BlockTransform> c) throws Exception
    {
        long[] before = words(random(1));
        long[] after = words(run(c, random(1)));
        assertArrayEquals(after, words(run(c, random(1))));
        assertFalse(Arrays.equals(before, after));
    }

    @Test
    public void bitsliceTransformIsDeterministic() throws Exception
    {
        checkDeterministic(BitsliceTransform::new);
    }

    @Test
    public void bitslicedCipherIsDeterministic() throws Exception
    {
        checkDeterministic(BitslicedCipher::new);
    }

    @Test
    public void roundFunctionIsDeterministic() throws Exception
    {
        checkDeterministic(RoundFunction::new);
    }

    /** Runs 64 one-lane states (bit 0 only) and one state packing them as bits 0..63. */
    private static void checkLanes(Function<CipherState, BlockTransform> c) throws Exception
    {
        Random r = new Random(7);
        CipherState all = new CipherState();
        long[][] lane = new long[64][];
        for (int i = 0; i < 64; i++) {
            CipherState one = new CipherState();
            for (Field f : FIELDS) {
                long bit = r.nextInt(2);
                f.setLong(one, bit);
                // Lane i's random bit is also set as bit i of the packed state; bit is a long, so
                // shifts up to 63 stay in range.
                f.setLong(all, f.getLong(all) | bit << i);
            }
            lane[i] = words(run(c, one));
        }
        long[] w = words(run(c, all));
        for (int i = 0; i < 64; i++) {
            for (int k = 0; k < w.length; k++) {
                // Bit i of each packed output must equal bit 0 of lane i's output, which holds
                // only if no step moves data between bit positions.
                assertEquals(FIELDS[k].getName() + " lane " + i, lane[i][k] & 1, w[k] >>> i & 1);
            }
        }
    }

    @Test
    public void everyBitIsAnIndependentLane() throws Exception
    {
        checkLanes(BitsliceTransform::new);
        checkLanes(BitslicedCipher::new);
        checkLanes(RoundFunction::new);
    }

    @Test
    public void bitsliceTransformFinalRelations() throws Exception
    {
        CipherState s = run(BitsliceTransform::new, random(2));
        assertEquals(s.Y & s.e, s.cC);
        assertEquals(s.Y & s.e, s.cE);
        assertEquals(s.Y ^ s.e, s.bJ);
        assertEquals(s.e & ~s.Y, s.cz);
        assertEquals(s.Y & ~s.e, s.cy);
        assertEquals(s.e | s.Y, s.ao);
        assertEquals(s.aW, s.S);
        assertEquals(s.bJ & ~s.A, s.at);
        assertEquals(s.cz & ~s.A, s.bx);
    }

    @Test
    public void bitslicedCipherFinalRelations() throws Exception
    {
        CipherState in = random(3);
        CipherState s = run(BitslicedCipher::new, random(3));
        // Some outputs are complements of others, x91 has bits only where x33 has them, and seven
        // inputs come out unchanged.
        assertEquals(~s.x44, s.x160);
        assertEquals(~s.x122, s.x167);
        assertEquals(~s.x124, s.x174);
        assertEquals(~s.x64, s.x82);
        assertEquals(~s.x86, s.x178);
        assertEquals(0, s.x91 & ~s.x33);
        long[] inputs = {in.x26, in.x4, in.x33, in.x121, in.x2, in.x140, in.x187};
        assertArrayEquals(inputs, new long[] {s.x26, s.x4, s.x33, s.x121, s.x2, s.x140, s.x187});
    }

    @Test
    public void roundFunctionFinalRelations() throws Exception
    {
        CipherState s = run(RoundFunction::new, random(4));
        assertEquals(~s.w140, s.w46);
        assertEquals(s.w122 | s.w140, s.w158);
    }
}
