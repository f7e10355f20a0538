package garmelio.inf.type;

/**
 * A task interval.
 */
public class Time {
}
