/*
 * Signals that no source encoder was found for a data class, with a message built from that class
 * and a fixed prefix.
 */
package com.bumptech.glide;

import ai.cyvevia.video.settings.CommonUtils;

import androidx.annotation.NonNull;

public class Registry$NoSourceEncoderAvailableException extends Registry$MissingComponentException {
  public Registry$NoSourceEncoderAvailableException(@NonNull Class<?> dataClass) {
    super(CommonUtils.withPrefix(dataClass, "Failed to find source encoder for data class: "));
  }
}
