/*
 * Click listener for CameraFragment that hands a click to the hosting activity's
 * OnBackPressedDispatcher, acting as a back press.
 */
package ai.cyvevia.video.qrscan.view;

import android.view.View;

final public class CameraBackClickListener implements View.OnClickListener {
  
  final public CameraFragment fragment;

  // branch index
  final public int mode;

  public CameraBackClickListener(CameraFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    CameraFragment fragment = this.fragment;
    // Mode 0 and every other value lead to the same back-press call.
    switch (mode) {
       case 0: {
         lambdaOnClick0(fragment);
         break;
       }
       default: {
         lambdaOnClick1(fragment);
         break;
       }
    }
  }

  final private void lambdaOnClick0(CameraFragment cameraFragment) {
    // requireActivity throws IllegalStateException if the fragment is no longer attached when the
    // click arrives.
    cameraFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
  }

  final private void lambdaOnClick1(CameraFragment cameraFragment) {
    cameraFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
  }
}
