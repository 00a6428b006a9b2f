package analytics;

/** Listens to the analytics events of a player; handed in by the caller. */
public interface AnalyticsListener {
}
