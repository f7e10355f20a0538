package garmelio.inf.type;

/**
 * An instance of a POU run by a resource or task.
 */
public interface IPOUInstance {
}
