/*
 * Error subclass that adds no members of its own.
 */
package unnamed;

public final class MissingImplementationError extends Error {
}
