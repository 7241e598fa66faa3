/*
 * Gives every instance long field of CipherState a fixed xorshift value, then runs the three
 * circuits one after another through BlockTransform. For each circuit it reads four of that
 * circuit's words by name just before and just after its call, and prints them as hex pairs.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Fills a CipherState with fixed xorshift words, runs each bitsliced circuit once through a
 * BlockTransform reference and prints a few words before and after each circuit.
 */
public final class CircuitExample
{
    public static void main(String[] args) throws Exception
    {
        CipherState state = new CipherState();
        long seed = 0x9E3779B97F4A7C15L;
        Field[] fields = CipherState.class.getDeclaredFields();
        // getDeclaredFields returns fields in no set order; sorting by name ties each xorshift
        // value to the same field on every run, so the output repeats.
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        for (Field f : fields) {
            if (f.getType() == long.class && !Modifier.isStatic(f.getModifiers())) {
                seed ^= seed << 13;
                seed ^= seed >>> 7;
                seed ^= seed << 17;
                // CircuitExample is in the same package, so the package-private fields can be set
                // without setAccessible.
                f.setLong(state, seed);
            }
        }
        BlockTransform[] circuits = {
            new BitsliceTransform(state), new BitslicedCipher(state), new RoundFunction(state)
        };
        // shown[c] lists words of circuits[c]; a name that is not a CipherState field makes
        // getDeclaredField throw NoSuchFieldException.
        String[][] shown = {
            {"F", "aw", "b", "cs"}, {"x1", "x23", "x91", "x185"}, {"w46", "w136", "w140", "w158"}
        };
        for (int c = 0; c < circuits.length; c++) {
            System.out.println(circuits[c].getClass().getSimpleName() + ":");
            long[] before = read(state, shown[c]);
            // Both arrays are null because the circuits act only on state; reading just before
            // each call keeps each printout to that circuit's own change, though all three share
            // one state.
            circuits[c].processBlock(null, null);
            long[] after = read(state, shown[c]);
            for (int i = 0; i < before.length; i++) {
                System.out.printf("  %-5s %016x -> %016x%n", shown[c][i], before[i], after[i]);
            }
        }
    }

    private static long[] read(CipherState state, String[] names) throws Exception
    {
        long[] words = new long[names.length];
        for (int i = 0; i < names.length; i++) {
            words[i] = CipherState.class.getDeclaredField(names[i]).getLong(state);
        }
        return words;
    }
}
