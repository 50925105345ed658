package belvafen.ootilities.belvafen_ootilities_plugin.misc;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

/**
 * A moment to the second, stored as its UTC text, such as 2026-12-17T10:30:00Z.
 */
public class OptimizedTimeFormat {
    private final Instant moment;

    public OptimizedTimeFormat(String stored) { moment = Instant.parse(stored); }

    public static OptimizedTimeFormat Current() {
        return new OptimizedTimeFormat(Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    }

    @Override
    public String toString() { return moment.toString(); }
}
