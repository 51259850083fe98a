/*
 * Wraps Glide's RequestBuilder for the hand-written GlideApp entry point. GlideRequests creates
 * each instance from a RequestManager builder, and each load override calls RequestBuilder.load
 * and casts the result back so calls can keep chaining.
 */
package cz.jalmevel.et_kutils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.RequestBuilder;

/** A {@link RequestBuilder} whose load calls keep the GlideRequest type. */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    // The cast expects super.load to return this same builder; any other type would throw
    // ClassCastException.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }
}
