/*
 * The actions a media permission requester offers; the handler calls only request.
 */
package com.renbenix.cyvevia.devicepermissionmanagement

interface MediaPermissionContract {
    fun request()
    fun openSettings()
}
