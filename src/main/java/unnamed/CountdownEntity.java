/*
 * One row of the countdowns table.
 */
package unnamed;

public final class CountdownEntity {
    public long id;
    public String title;
    public String startDateTime;
    public String targetDateTime;
    public boolean enabled;
    public String swatch;
}
