package app.share;

/**
 * Maps an item to its string cache key.
 */
public interface StringMapper<T> {
    String map(T t);
}
