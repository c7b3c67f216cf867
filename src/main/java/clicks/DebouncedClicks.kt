package clicks

import android.view.View

/** View tag that holds the time of the last accepted click. */
private const val TAG_LAST_CLICK = 1123460103

/** View tag that holds the minimum interval between two accepted clicks. */
private const val TAG_INTERVAL = 1123461123

/**
 * Runs [block] for a click only when at least the view's interval (600 ms unless set) has passed
 * since the last accepted click. Only accepted clicks record a time, so rapid tapping cannot
 * extend the lock: with the last click at 1000 and a 600 interval, a click at 1500 is ignored and
 * one at 1600 runs.
 */
class DebouncedClickListener(private val block: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val last = v.getTag(TAG_LAST_CLICK) as Long? ?: -601L
        val interval = v.getTag(TAG_INTERVAL) as Long? ?: 600L
        if (now - last >= interval) {
            v.setTag(TAG_LAST_CLICK, now)
            block(v)
        }
    }
}

/** Sets [block] as the click listener, with clicks closer than [debounceMs] dropped. */
fun View.setDebouncedClickListener(debounceMs: Long = 600L, block: (View) -> Unit) {
    setTag(TAG_INTERVAL, debounceMs)
    setOnClickListener(DebouncedClickListener(block))
}

@JvmName("setDebouncedClickListenerOf")
fun setDebouncedClickListener(view: View, debounceMs: Long, block: (View) -> Unit) =
    view.setDebouncedClickListener(debounceMs, block)

fun View.addDebouncedClickListener(debounceMs: Long = 600L, block: (View) -> Unit) =
    setDebouncedClickListener(debounceMs, block)

fun View.setThrottledClickListener(intervalMs: Long = 600L, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMs, block)

fun View.setOnThrottleClickListener(intervalMs: Long = 600L, block: (View) -> Unit) =
    setDebouncedClickListener(intervalMs, block)
