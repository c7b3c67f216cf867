package common

/** The application context under the name that some files import from `common`. */
typealias CommonUtils = appcontext.AppContext
