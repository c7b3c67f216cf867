/*
 * A preferences edit that writes the given VIP state string, encoded by the cache, under that
 * cache's key.
 */
package app.user

import androidx.datastore.preferences.core.MutablePreferences

class SetVipStateEdit(
    private val cache: VipStateCache,
    private val value: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[cache.vipStateKey] = cache.encodeVipState(value)
    }
}
