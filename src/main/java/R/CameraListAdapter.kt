/*
 * Shows a list of cameras as rows with a localized name and marks the row whose guid equals
 * actionCamera with a visible check icon and a gray background. Rows are inflated with the list
 * view's context. Each bound row gets a click dispatcher carrying its camera and a touch listener
 * that tints it while pressed. data and actionCamera can be reassigned so that a later rebind
 * shows a new list or a new selection.
 */
package R

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.CameraListItemEntity
import ai.cyvevia.video.editor.camera.view.CameraListView
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickDispatcher
import app.ui.dispatch.ActionHandler
import app.cyvevia.action.ColorPalette

class CameraListAdapter(
        val listView: CameraListView,
        data: ArrayList<CameraListItemEntity>,
        actionCamera: CameraListItemEntity,
        val selectionCallback: ActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: List<CameraListItemEntity> = data
    var actionCamera: CameraListItemEntity = actionCamera

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns CameraViewHolder.
        val item = (holder as CameraViewHolder)
        val camera = data[position]
        val name = item.nameText
        val checkbox = item.selectIcon
        name.text = listView.localizeCameraName(camera.cameraName)
        item.itemView.setOnClickListener(ClickDispatcher(7, this, camera))
        item.itemView.setOnTouchListener(ViewTouchListener(item, 0))
        // Selection is matched by guid, so a different entity object with the same guid still
        // counts as selected.
        if (camera.guid == actionCamera.guid) {
            checkbox.visibility = View.VISIBLE
            item.itemView.setBackgroundColor(ColorPalette.surfaceGray(ColorPalette.instance))
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so unselected rows keep the same
            // layout.
            checkbox.visibility = View.INVISIBLE
            item.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mInflater = LayoutInflater.from(listView.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = mInflater.inflate(R.layout.item_camera_list, parent, false)
        return CameraViewHolder(view).apply {
            nameText = view.findViewById(R.id.cameraName)
            selectIcon = view.findViewById(R.id.cameraSelect)
        }
    }
}
