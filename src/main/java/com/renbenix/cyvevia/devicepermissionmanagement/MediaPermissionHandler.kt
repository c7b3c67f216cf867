/*
 * Watches media permission for an activity or a fragment and reports changes to a listener. At
 * construction it picks a requester for whichever host is given, preferring the activity when both
 * are, and registers itself on that host's lifecycle. onCreate records a baseline status without
 * notifying; each onStart recomputes it and calls onStatusChanged only when it differs; onDestroy
 * unregisters. hasAccess and hasPartialAccess query the status afresh on each read, and
 * requestPermission hands off to the requester, which holds the same listener.
 */
package com.renbenix.cyvevia.devicepermissionmanagement

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import app.permission.ActivityPermissionRequester
import app.permission.FragmentPermissionRequester

class MediaPermissionHandler(
    private val activity: FragmentActivity? = null,
    private val fragment: Fragment? = null,
    private val listener: MediaPermissionResultListener
) : DefaultLifecycleObserver {

    /** For callers that act only on a grant: [onGranted] runs when access is given. */
    constructor(activity: FragmentActivity, onGranted: () -> Unit) :
        this(activity, null, GrantListener(onGranted))

    /**
     * Wraps a lambda so that only a grant has an effect; denial and status changes are ignored.
     */
    private class GrantListener(private val grant: () -> Unit) : MediaPermissionResultListener {
        override fun onGranted() = grant()
        override fun onDenied() = Unit
        override fun onStatusChanged(status: PermissionStatus) = Unit
    }

    private var status: PermissionStatus = PermissionStatus.Denied

    /**
     * With neither host this is null, so both access checks return false and requestPermission
     * does nothing.
     */
    internal val contract: MediaPermissionContract? =
        if (activity != null) {
            ActivityPermissionRequester(activity, listener)
        } else if (fragment != null) {
            FragmentPermissionRequester(fragment, listener)
        } else {
            null
        }

    /**
     * Placed after status and contract so both are set if addObserver replays earlier lifecycle
     * events synchronously.
     */
    init {
        (activity?.lifecycle ?: fragment?.lifecycle)?.addObserver(this)
    }

    val hasAccess: Boolean
        get() {
            // A fragment that is not attached has no context, so the check answers false.
            val context = activity ?: fragment?.context ?: return false
            val contract = contract ?: return false
            return MediaPermissions.status(contract, context).canAccessMedia()
        }

    val hasPartialAccess: Boolean
        get() {
            val context = activity ?: fragment?.context ?: return false
            val contract = contract ?: return false
            return MediaPermissions.status(contract, context) == PermissionStatus.PartialGranted
        }

    fun hasAccess() = hasAccess

    fun hasPartialAccess() = hasPartialAccess

    fun requestPermission() {
        contract?.request()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val context = activity ?: fragment?.context
        status = if (context != null) {
            contract?.let { MediaPermissions.status(it, context) } ?: PermissionStatus.Denied
        } else {
            PermissionStatus.Denied
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        activity?.lifecycle?.removeObserver(this)
        fragment?.lifecycle?.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val context = activity ?: fragment?.context
        val newStatus = if (context != null) {
            contract?.let { MediaPermissions.status(it, context) } ?: PermissionStatus.Denied
        } else {
            PermissionStatus.Denied
        }
        // Example: Denied at onCreate, granted in settings, then onStart sees Granted and notifies
        // once; a later onStart still at Granted stays silent.
        if (newStatus != status) {
            status = newStatus
            listener.onStatusChanged(newStatus)
        }
    }
}
