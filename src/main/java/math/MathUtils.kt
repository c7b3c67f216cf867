package math

/** The same rounding helpers under the `math` package that some files import. */
typealias MathUtils = util.MathUtils
