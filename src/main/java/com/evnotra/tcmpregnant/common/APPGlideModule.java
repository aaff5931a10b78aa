package com.evnotra.tcmpregnant.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's defaults are kept.
 */
@GlideModule
public final class APPGlideModule extends AppGlideModule {
}
