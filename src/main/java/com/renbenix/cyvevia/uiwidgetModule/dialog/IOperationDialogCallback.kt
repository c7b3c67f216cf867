/*
 * Receives a dialog's positive click, negative click and dismissal events.
 */
package com.renbenix.cyvevia.uiwidgetModule.dialog

import java.io.Serializable

interface IOperationDialogCallback : Serializable {

    fun onPositiveClick()

    fun onNegativeClick()

    fun onDismiss()

}
