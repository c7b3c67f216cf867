/*
 * Holds one payment-option row of a RecyclerView, looking up its icon and name views once so that
 * binding code can reuse them for each bind.
 */
package ai.cyvevia.video.vip.purchase;

import ai.cyvevia.video.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PayItemViewHolder extends RecyclerView.ViewHolder {
  public final ImageView icon;
  public final TextView name;

  public PayItemViewHolder(View view) {
    super(view);
    icon = view.findViewById(R.id.pay_icon);
    name = view.findViewById(R.id.pay_name);
  }
}
