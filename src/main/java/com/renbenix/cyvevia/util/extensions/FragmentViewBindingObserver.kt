/*
 * Registers a ConversionReference built from delegate on a Fragment's viewLifecycleOwnerLiveData
 * when the observed lifecycle is created, and removes it when that lifecycle is destroyed. Because
 * observeForever has no owner, the removal in onDestroy is the only thing that ends the
 * subscription.
 */
package com.renbenix.cyvevia.util.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.measurement.internal.f_2

class FragmentViewBindingObserver(private val delegate: f_2) :
    DefaultLifecycleObserver {

    private val observer = ConversionReference(delegate)

    override fun onCreate(owner: LifecycleOwner) {
        (delegate.c as Fragment).viewLifecycleOwnerLiveData.observeForever(observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        (delegate.c as Fragment).viewLifecycleOwnerLiveData.removeObserver(observer)
    }
}
