package ai.cyvevia.video.editor.effect.search

import Y0.EffectPackageFactory
import ai.cyvevia.datastore.TaggedFlow
import ai.cyvevia.video.editor.effect.search.di.EffectSearchRepositoryImpl
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import com.renbenix.cyvevia.model.domain.LayerType
import us.renbenix.cyvevia.repository.effect.EffectRepository

@HiltViewModel
class EffectSearchViewModel @Inject constructor(
    val repository: EffectRepository,
    val searchRepository: EffectSearchRepositoryImpl,
    val effectPackageFactory: EffectPackageFactory
) : ViewModel() {

    val keywordFlow: MutableSharedFlow<String> = MutableSharedFlow()
    /**
     * Alias of keywordFlow, the same instance, so either name reaches the same flow.
     */
    val keywords = keywordFlow

    /**
     * Built once per ViewModel, wrapping the DataStore data of searchRepository.
     */
    val searchHistory: Flow<*> = TaggedFlow(searchRepository.dataStore.data, searchRepository, 2)

    /** The packages found for the last keyword; an empty keyword clears them. */
    val searchState = MutableStateFlow<List<EffectPackageUI>>(emptyList())

    /** The layer the found effects are checked against; the dialog sets it from the editor's selection. */
    var layerType: LayerType? = null

    /** The search history (SaveSearchKeyLambda reads it under this name). */
    val searchHistoryStore: EffectSearchRepositoryImpl get() = searchRepository

    /** Searches the effects for [keyword]. */
    fun search(keyword: String) {
        viewModelScope.launch { SearchEffectsLambda(keyword, this@EffectSearchViewModel, layerType)(this) }
    }

}
