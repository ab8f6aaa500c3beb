/*
 * One countdown: its title, start and target date-times, whether its reminder is on, and its
 * colour. hasTime tells whether the target has a time of day other than DateUtils.DEFAULT_TIME.
 */
package unnamed;

import java.time.LocalDateTime;

public final class CountdownItem {
    public final long id;
    public final String title;
    public final LocalDateTime startDateTime;
    public final LocalDateTime targetDateTime;
    public final boolean enabled;
    public final ColorSwatch color;
    public final boolean hasTime;

    public CountdownItem(long id, String title, LocalDateTime startDateTime, LocalDateTime targetDateTime,
            boolean enabled, ColorSwatch color) {
        this.id = id;
        this.title = title;
        this.startDateTime = startDateTime;
        this.targetDateTime = targetDateTime;
        this.enabled = enabled;
        this.color = color;
        hasTime = !targetDateTime.toLocalTime().equals(DateUtils.DEFAULT_TIME);
    }
}
