/*
 * Holds the result of a submission: an id, a name and an optional submission URL.
 */
package app.material

import app.base.BaseItem

class SubmissionResultMaterial(
        id: String,
        name: String,
        val submissionUrl: String?
): BaseItem(id,null,name,null,false){
        override fun toString(): String {
                return "SubmissionResultMaterial(id=$id, name=$name, submissionUrl=$submissionUrl)"
        }
}
