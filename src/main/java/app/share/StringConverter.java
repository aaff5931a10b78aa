/*
 * Mapper that casts its key to String, passes it to UserStageLoader.keyOf and returns it
 * unchanged; a non-String key throws ClassCastException.
 */
package app.share;

public final class StringConverter implements StringMapper {
    public static final StringConverter INSTANCE;

    @Override
    public final String map(Object key) {
        String value = (String) key;
        UserStageLoader.keyOf(value);
        return value;
    }

    private StringConverter() {
    }

    static {
        INSTANCE = new StringConverter();
    }
}
