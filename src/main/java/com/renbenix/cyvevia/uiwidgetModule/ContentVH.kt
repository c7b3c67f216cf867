/*
 * Holds one inflated row view for ContentAdapter and keeps no other state.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ContentVH(v:View): RecyclerView.ViewHolder(v)
