/*
 * Makes a new ClassRef on each call; refs made for the same class are equal.
 */
package unnamed;

public final class ClassRefs {
    public static ClassRef classRefOf(Class javaClass) {
        return new ClassRef(javaClass);
    }
}
