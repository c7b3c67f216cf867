package ai.cyvevia.video.editor

import app.evnolia.ChangeEvnoLiaKeyFrameValueUseCase
import dagger.Lazy

/**
 * The time-remap (EvnoLia) use cases that EditorViewModel takes as one set
 * (ActivityCImpl.evnoLiaLaziesOf), each built on first use.
 */
class EvnoLiaLazies(
    val changeKeyFrameValueProvider: Lazy<ChangeEvnoLiaKeyFrameValueUseCase>,
)
