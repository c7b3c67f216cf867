/*
 * Value record for an effect's localized name and title. equals and hashCode cover all three
 * fields, and toString labels the record DBEffectI18nEntity rather than using the class name.
 */
package app.data.entity

data class EffectI18nEntity(
  val id: String,
  val name: String,
  val title: String
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EffectI18nEntity) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (title != other.title) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + title.hashCode()
    return result
  }

  override fun toString(): String {
    return "DBEffectI18nEntity(id=$id, name=$name, title=$title)"
  }
}
