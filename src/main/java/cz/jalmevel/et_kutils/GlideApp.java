package cz.jalmevel.et_kutils;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;

/**
 * Glide's generated entry point (GlideApp / GlideRequests / GlideRequest), written by hand because
 * Glide's annotation processor is not run in this build: the requests come from {@link Glide#with}.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return new GlideRequests(Glide.with(context));
  }
}
