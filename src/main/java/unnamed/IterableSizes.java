/*
 * Gives a collection's size, or 10 for any other iterable.
 */
package unnamed;

import java.util.Collection;

public final class IterableSizes {
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
