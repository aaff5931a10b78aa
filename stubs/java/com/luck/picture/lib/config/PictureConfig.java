// Stand-in for PictureSelector 2's com.luck.picture.lib.config.PictureConfig (LuckSiege/PictureSelector, not served).
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code the picker is usually started with. */
    public static final int CHOOSE_REQUEST = 188;
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;
    /** Result intent extra holding the chosen files (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
