package f.d.a;

import android.content.Context;
import android.util.Log;

import com.evnotra.tcmpregnant.common.APPGlideModule;
import com.bumptech.glide.Registry;

/**
 * Forwards Glide configuration to APPGlideModule.
 */
public final class b extends a_2 {

  public final APPGlideModule a = new APPGlideModule();

  /**
   * Only logs at debug level when the Glide tag allows it.
   */
  public b() {
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d(
          "Glide",
          "Discovered AppGlideModule from annotation: com.evnotra.tcmpregnant.common.APPGlideModule");
    }
  }

  /**
   * Both configuration hooks forward unchanged to the single APPGlideModule instance.
   */
  @Override
  public void a(Context context, f_2 builder) {
    this.a.a(context, builder);
  }

  @Override
  public void a(Context context, e_2 glide, Registry registry) {
    this.a.a(context, glide, registry);
  }

}
