/*
 * Holds the RequestManager from GlideApp.with and wraps its builders as GlideRequest. asBitmap and
 * asDrawable choose the decoded type, and the two load shortcuts start a Drawable request, so
 * load(x) is asDrawable().load(x).
 */
package cz.jalmevel.et_kutils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.RequestManager;

/** The requests of {@link GlideApp#with}, typed as {@link GlideRequest}. */
public class GlideRequests {
  private final RequestManager requestManager;

  GlideRequests(@NonNull RequestManager requestManager) {
    this.requestManager = requestManager;
  }

  @NonNull
  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    // Each call asks the RequestManager for a new builder, so two requests started here do not
    // share options.
    return new GlideRequest<>(Bitmap.class, requestManager.asBitmap());
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> asDrawable() {
    return new GlideRequest<>(Drawable.class, requestManager.asDrawable());
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable String string) {
    return asDrawable().load(string);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@DrawableRes @Nullable Integer resourceId) {
    return asDrawable().load(resourceId);
  }
}
