/*
 * Creates the rows of a RecyclerView list. Each row is inflated from layout_item_update_content
 * and wrapped in a ContentVH.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.uiwidget.R

class ContentAdapter :RecyclerView.Adapter<ContentVH>(){
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContentVH {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so that the layout params of the XML root are resolved against it.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_update_content,parent,false)
        val content: TextView = v.findViewById(R.id.txtContent)

        return ContentVH(v)
    }

    override fun onBindViewHolder(holder: ContentVH, position: Int) {
        TODO()
    }

    override fun getItemCount(): Int {
        TODO()
    }
}
