package ui.util;

import lib.util.NotifyConfig;

/**
 * NotifyConfig's status bar helpers under the name some callers use.
 */
public class StatusBarUtils extends NotifyConfig {
}
