package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view binding of a fragment's view: [factory] binds the view on first read, and the binding
 * is dropped when the fragment's view is destroyed, so the next view gets a new one.
 */
class FragmentViewBindingDelegate<T>(
    val fragment: Fragment,
    private val factory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    private val viewDestroyObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // viewLifecycleOwner throws while the fragment has no view.
        val viewOwner = fragment.viewLifecycleOwner
        return factory(fragment.requireView()).also {
            binding = it
            viewOwner.lifecycle.addObserver(viewDestroyObserver)
        }
    }
}

fun <T> Fragment.viewBinding(factory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, factory)

fun <T> Fragment.viewBindingOf(factory: (View) -> T): FragmentViewBindingDelegate<T> =
    FragmentViewBindingDelegate(this, factory)
