package app.project.local

/**
 * How a project's layer folder or file is looked up: CREATE makes what is missing, IGNORE only
 * builds the path, ERROR throws FileNotFoundException when it is missing.
 */
enum class EffectPackageInsertAdapter {
    CREATE,
    IGNORE,
    ERROR,
}
