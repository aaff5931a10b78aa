/*
 * Exposes an option's id, display name and vote count.
 */
package app.ui.vote;

public interface VoteOption {

    int getId();
    String getName();
    int getCount();
}
