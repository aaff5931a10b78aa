package ui.util;

/**
 * The keyboard helpers of ActivityUtil under the name some callers use.
 */
public class KeyboardUtils extends ActivityUtil {
}
