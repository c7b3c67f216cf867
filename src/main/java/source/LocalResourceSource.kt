package source

/** The local preset store under the name the preset package creator gives it: the preset repository. */
typealias LocalResourceSource = us.renbenix.cyvevia.repository.preset.PresetRepository
