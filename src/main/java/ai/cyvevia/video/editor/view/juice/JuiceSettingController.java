/*
 * Sets up a juice amount setting row from its view binding and an allowed integer range. The
 * constructor writes the range text into the description view and attaches a debounced click
 * handler to the amount view; showAmountToast repeats the same range text as a toast. The activity
 * is held only through a weak reference, so this controller does not keep it alive.
 */
package ai.cyvevia.video.editor.view.juice;

import ai.cyvevia.video.App;
import ai.cyvevia.video.R;
import ai.cyvevia.video.databinding.ItemJuiceSettingBinding;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renbenix.cyvevia.util.extensions.ContextUtils;
import com.renbenix.cyvevia.util.extensions.ToastUtils;

import app.cyvevia.util.CommonUtils;
import kotlin.ranges.IntRange;
import app.effect.util.EffectUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class JuiceSettingController {
   public final WeakReference<FragmentActivity> activityRef;
   public final ItemJuiceSettingBinding binding;
   public final IntRange range;

   public JuiceSettingController(FragmentActivity activity, ItemJuiceSettingBinding binding, IntRange range) {
      this.binding = binding;
      this.range = range;
      this.activityRef = new WeakReference(activity);
      TextView descText = this.binding.juiceSettingDescText;
      int rangeRes = R.string.str_juice_amount_range;
      Object[] args = new Object[]{range.getFirst(), range.getLast()};
      // The range resource is formatted with the range's first and last values, so a range of
      // 1..10 fills the format with 1 and 10.
      String text = String.format(ContextUtils.getStringRes(rangeRes, CommonUtils.getAppInstance()), Arrays.copyOf(args, args.length));
      descText.setText(text);
      TextView amountText = binding.juiceCountText;
      EffectUtils.setDebouncedClickListener(amountText, 600L, new JuiceAmountHandler(this, 1));
   }

   public final void showAmountToast() {
      android.app.Application context = CommonUtils.getAppInstance();
      String message = ContextUtils.getStringRes(R.string.str_juice_amount_range, context);
      Object[] args = new Object[]{range.getFirst(), range.getLast()};
      String text = String.format(message, Arrays.copyOf(args, args.length));
      ToastUtils.showToast(context, text);
   }
}
