package app.material

/** A downloadable package entry of a PackageList, such as an EffectResultMaterial. */
interface PackageInfoMaterial
