/*
 * Subclass of JobHandle that only passes its parent to the superclass constructor.
 */
package unnamed;

public final class SupervisorJobHandle extends JobHandle {
    public SupervisorJobHandle(JobHandle parent) {
        super(parent);
    }
}
