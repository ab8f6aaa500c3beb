/*
 * A TypeRef for a Java class.
 */
package unnamed;

/**
 * Equality and hashing both go by the wrapped Class alone, so two refs made for the same class are
 * interchangeable as map keys.
 */
public final class ClassRef implements TypeRef {
    public final Class javaClass;

    public ClassRef(Class javaClass) {
        this.javaClass = javaClass;
    }

    public final Class javaClass() {
        return javaClass;
    }

    @Override
    public final boolean isInstance(Object value) {
        return javaClass.isInstance(value);
    }

    @Override
    public final String qualifiedName() {
        // getCanonicalName returns null for local and anonymous classes, so this can be null.
        return javaClass.getCanonicalName();
    }

    @Override
    public final boolean equals(Object other) {
        // The wrapped classes are compared by identity, which matches hashCode using the class's
        // own hash.
        return other instanceof ClassRef && ((ClassRef) other).javaClass == javaClass;
    }

    @Override
    public final int hashCode() {
        return javaClass.hashCode();
    }
}
