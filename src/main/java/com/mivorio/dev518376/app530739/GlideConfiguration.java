package com.mivorio.dev518376.app530739;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {

  @Override
  public final void a(f_2 builder) {
    // PREFER_ARGB_8888 decodes with 4 bytes per pixel, keeping full alpha and color.
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }

}
