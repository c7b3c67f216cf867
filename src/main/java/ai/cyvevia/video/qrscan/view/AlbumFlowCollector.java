/*
 * Collects three different flows for AlbumFragment, picking the handler with the branch index
 * fixed at construction. Branch 0 reacts to scan status by returning the scanned content or
 * showing a failure toast. Branch 1 attaches or detaches the permission declaration view. Any
 * other branch submits paging data to the gallery adapter. emit casts each value to the type of
 * its branch, so a collector must only be attached to a flow of the matching type, or a
 * ClassCastException follows.
 */
package ai.cyvevia.video.qrscan.view;

import ai.cyvevia.video.R;

import app.common.UnitValue;

import android.content.Intent;
import android.widget.Toast;

import androidx.paging.PagingData;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import permission.popout.PermissionDeclareHelper;

import scan.ui.ScanUiStatus;

@SuppressWarnings({"RedundantSuppression", "unchecked", "rawtypes"})
final public class AlbumFlowCollector implements FlowCollector {
  
  final public CoroutineScope scope;
  final public AlbumFragment fragment;

  // branch index
  final public int branch;

  public AlbumFlowCollector(CoroutineScope scope, AlbumFragment fragment, int branch) {
    this.branch = branch;
    this.fragment = fragment;
    this.scope = scope;
  }
  
  @Override
  public Object emit(Object value, Continuation frame) {
    Object result;
    AlbumFragment fragment = this.fragment;
    // Dispatch: 0 expects ScanUiStatus, 1 expects Boolean, and any other value (2, or even -1)
    // expects PagingData.
    switch (branch) {
       case 0: {
         result = emit0((ScanUiStatus)value, (Continuation<? super UnitValue>) frame, fragment);
         break;
       }
       case 1: {
         result = emit1((Boolean)value, (Continuation<? super UnitValue>) frame, fragment);
         break;
       }
       default: {
         result = emit2((PagingData)value, (Continuation<? super UnitValue>) frame, fragment);
         break;
       }
    }
    return result;
  }

  final private Object emit0(ScanUiStatus uiStatus, Continuation continuation, AlbumFragment albumFragment) {
    // A null status is ignored and completes with Unit.
    if (uiStatus != null) {
      switch (uiStatus.getScanState()) {

        // On success, the content goes into the result Intent under "scanContent" with result code
        // -1 (Activity.RESULT_OK), then the hosting activity finishes.
        case SCAN_SUCCEED: {
          final Intent data = new Intent();
          data.putExtra("scanContent", uiStatus.getContent());
          albumFragment.requireActivity().setResult(-1, data);
          albumFragment.requireActivity().finish();
          break;
        }

        // On failure, only a short toast is shown and the screen stays open for another attempt.
        case SCAN_FAILED: {
          Toast.makeText(albumFragment.requireContext(), R.string.str_scan_qr_code_fail, Toast.LENGTH_SHORT).show();
          break;
        }

        // Any scan state other than these two throws.
        default:
          throw new NoWhenBranchMatchedException();
      }
    }
    return UnitValue.INSTANCE;
  }

  final private Object emit1(Boolean value, Continuation continuation, AlbumFragment albumFragment) {
    // The Boolean is unboxed here, so a null value would throw NullPointerException; the Lazy
    // resolves the helper on first access.
    if (value) {
      ((PermissionDeclareHelper) ((Lazy) albumFragment.lazyValue).getValue()).attachDeclareView();
    } else {
      ((PermissionDeclareHelper) ((Lazy) albumFragment.lazyValue).getValue()).detachDeclareView();
    }
    return UnitValue.INSTANCE;
  }

  final private Object emit2(PagingData value, Continuation continuation, AlbumFragment albumFragment) {
    // submitData is a suspending call, so it receives the continuation.
    Object submitResult = albumFragment.getBinding().e.getGalleryAdapter().submitData(value, continuation);
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // If the call suspended, COROUTINE_SUSPENDED is passed back so the collector resumes later;
    // otherwise the emission completes at once with Unit.
    return submitResult == suspended ? submitResult : UnitValue.INSTANCE;
  }
}
