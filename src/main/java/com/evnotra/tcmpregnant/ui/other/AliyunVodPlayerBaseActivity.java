/*
 * Subclasses CommonActivity without adding anything, so it hosts fragments in the same way.
 */
package com.evnotra.tcmpregnant.ui.other;

public class AliyunVodPlayerBaseActivity extends CommonActivity {
}
