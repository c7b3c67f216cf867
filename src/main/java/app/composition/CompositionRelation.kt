/*
 * Links one composition's guid to the ids of its child compositions.
 */
package app.composition

data class CompositionRelation(
    val guid: String,
    val childCompositionIdList: ArrayList<String>
)
