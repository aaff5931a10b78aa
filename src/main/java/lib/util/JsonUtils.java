package lib.util;

/**
 * JsonUtil under the name some callers use.
 */
public class JsonUtils extends JsonUtil {
}
