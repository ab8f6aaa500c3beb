/*
 * Links a job to its parent, fixed at construction.
 */
package unnamed;

public class JobHandle {
    public final JobHandle parent;

    public JobHandle(JobHandle parent) {
        this.parent = parent;
    }
}
