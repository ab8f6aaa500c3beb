/*
 * A type that objects can be tested against.
 */
package unnamed;

public interface TypeRef {
    boolean isInstance(Object value);

    String qualifiedName();
}
