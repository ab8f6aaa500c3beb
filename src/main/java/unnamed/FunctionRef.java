/*
 * A reference to a static method bound to a receiver, as build hands it to the connection manager.
 */
package unnamed;

public final class FunctionRef {
    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
    }
}
