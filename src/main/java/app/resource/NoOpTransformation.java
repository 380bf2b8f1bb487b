package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

/** A {@link Transformation} that does nothing to the resource. */
public final class NoOpTransformation<T> implements Transformation<T> {

  /**
   * One shared instance serves every type, because transform never reads or changes the resource.
   */
  public static final Transformation<?> instance = new NoOpTransformation<>();

  @SuppressWarnings("unchecked") // Cast is always safe, we use it as a pass through.
  @NonNull
  public static <T> NoOpTransformation<T> getInstance() {
    return (NoOpTransformation<T>) instance;
  }

  @NonNull
  @Override
  public Resource<T> transform(
      @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
    // Returns the same resource and ignores the context and the target size.
    return resource;
  }

  /**
   * Adds no bytes, so using this transformation leaves a digest unchanged.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
