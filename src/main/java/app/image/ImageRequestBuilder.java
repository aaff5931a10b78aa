package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's request builder (Glide's generated GlideRequest), made by AppRequestManager.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

  /**
   * Passes every argument to RequestBuilder unchanged; this class adds no options of its own.
   */
  public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
