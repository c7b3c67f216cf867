package ai.cyvevia.video.editor.effect.search

import Y0.EffectPackageFactory
import ai.cyvevia.datastore.TaggedFlow
import ai.cyvevia.video.editor.effect.search.di.EffectSearchRepositoryImpl
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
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

}
