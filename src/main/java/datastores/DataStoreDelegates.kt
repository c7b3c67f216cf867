package datastores

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The purchase-retention store (read by PurchaseDetainmentDataSource). */
val Context.detainmentInfoStore: DataStore<Preferences> by DataStoreDelegates.detainmentInfoDataStore

/** The effect-search history store (read by EffectSearchRepositoryImpl). */
val Context.effectSearchStore: DataStore<Preferences> by DataStoreDelegates.dataStore

/**
 * The two preference DataStores of the dependency graph, one per process and file name. Each
 * delegate is read with its own property: index 0 is the retention store, index 1 the search one.
 */
object DataStoreDelegates {
    val detainmentInfoDataStore: ReadOnlyProperty<Context, DataStore<Preferences>> =
        preferencesDataStore("purchase_detainment")

    val dataStore: ReadOnlyProperty<Context, DataStore<Preferences>> =
        preferencesDataStore("effect_search")

    val delegatedProperties: Array<KProperty<*>> =
        arrayOf(Context::detainmentInfoStore, Context::effectSearchStore)
}
