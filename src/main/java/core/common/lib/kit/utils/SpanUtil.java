package core.common.lib.kit.utils;

/**
 * SpanUtils under the name some callers use.
 */
public class SpanUtil extends SpanUtils {
}
