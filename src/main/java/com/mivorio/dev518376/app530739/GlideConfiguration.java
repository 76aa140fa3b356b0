/*
 * Configures Glide through its module hook so every image decode prefers 32-bit ARGB_8888 bitmaps,
 * trading memory for full color and alpha, and registers no extra components.
 */
package com.mivorio.dev518376.app530739;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

  @Override
  public final void applyOptions(Context context, GlideBuilder builder) {
    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public final void registerComponents(Context context, Glide glide) {
    // Nothing to register: the default loaders serve the app.
  }

}
