package com.renbenix.cyvevia.model.domain

/**
 * None uses -1, which puts every mode one below its ordinal, for example Curve is ordinal 2 and
 * mode 1.
 */
enum class ParticleValueMode(val mode: Int) {
    None(-1),
    Constant(0), Curve(1), TwoCurves(2), TwoConstants(3)
}
