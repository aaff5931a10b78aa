/*
 * Marker interface with no members.
 */
package app.more;

public interface MoreEvents {
}
