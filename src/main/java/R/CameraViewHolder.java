package R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** A row of the camera list: the camera's name and the check icon of the selected camera (set by the adapter). */
public final class CameraViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView selectIcon;

    public CameraViewHolder(View view) {
        super(view);
    }
}
