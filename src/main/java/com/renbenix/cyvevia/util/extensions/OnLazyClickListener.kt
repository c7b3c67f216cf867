/*
 * A marker subtype of View.OnClickListener that adds no members of its own.
 */
package com.renbenix.cyvevia.util.extensions

import android.view.View

interface OnLazyClickListener : View.OnClickListener
