/*
 * Makes every request builder this manager hands out an ImageRequestBuilder, so callers get the
 * app's builder type from as() and asBitmap().
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.ImageRequestBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager (Glide's generated GlideRequests): every request it starts is an
 * ImageRequestBuilder.
 */
public class AppRequestManager extends RequestManager {

  public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    return new ImageRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public ImageRequestBuilder<Bitmap> asBitmap() {
    // The cast holds because the base asBitmap builds its request through as(), which is
    // overridden above to return ImageRequestBuilder.
    return (ImageRequestBuilder<Bitmap>) super.asBitmap();
  }
}
