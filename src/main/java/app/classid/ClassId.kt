/*
 * Holds a package entry and a relative name as a value compared by both parts, and prints them as
 * a slash-separated path.
 */
package app.classid

class ClassId(
    val packageName: ClassIdEntry,
    val relativeName: Name
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassId) return false
        return packageName == other.packageName && relativeName == other.relativeName
    }

    // 961 = 31 * 31
    override fun hashCode(): Int =
        (relativeName.hashCode() + packageName.hashCode() * 961) * 31

    override fun toString(): String = buildString {
        // Dots become slashes, so package a.b with relative name C prints as a/b/C.
        append(packageName.asString().replace('.', '/'))
        append("/")
        append(relativeName)
    }

    companion object {
        init {
            ClassIdEntry.fromName(ReservedNames.DEFAULT)
        }
    }
}
