package picker

/** A level of the composition navigator, whose pre-render switch (PrerenderToggleView) acts on its composition. */
typealias PickerState = app.composition.CompositionNavigatorUi
