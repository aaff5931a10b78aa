/*
 * Glide loads this class by its fixed name and makes every configuration call through it; each
 * call goes to one APPGlideModule instance, and request managers come from
 * GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.evnotra.tcmpregnant.common.APPGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Forwards Glide configuration to APPGlideModule.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

  public final APPGlideModule appGlideModule = new APPGlideModule();

  GeneratedAppGlideModuleImpl(Context context) {
    // The discovery message is logged only when the "Glide" tag is enabled at DEBUG level; the
    // context argument is not used.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d(
          "Glide",
          "Discovered AppGlideModule from annotation: com.evnotra.tcmpregnant.common.APPGlideModule");
    }
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    this.appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    this.appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // No library Glide modules are excluded.
    return Collections.emptySet();
  }

  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call; it makes every RequestManager an AppRequestManager.
    return new GeneratedRequestManagerFactory();
  }

}
