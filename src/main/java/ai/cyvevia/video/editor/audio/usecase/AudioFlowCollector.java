package ai.cyvevia.video.editor.audio.usecase;

import kotlinx.coroutines.flow.FlowCollector;

/** Base type for flow collectors of the audio use cases. */
public abstract class AudioFlowCollector implements FlowCollector {}
