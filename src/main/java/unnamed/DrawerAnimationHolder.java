/*
 * Adds no members to AnimationHolderBase; it only gives a separate type.
 */
package unnamed;

public final class DrawerAnimationHolder extends AnimationHolderBase {
}
