/*
 * Implements ViewBinding without storing any view or offering a bind method.
 */
package ai.cyvevia.video.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class NoneCapsTabLayoutBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
