/*
 * Mutable holder for one owner object of any type, null until set.
 */
package unnamed;

public final class ViewHolderWrapper {
    public Object owner;
}
