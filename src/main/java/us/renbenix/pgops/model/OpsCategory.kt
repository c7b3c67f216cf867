/*
 * JSON record for a category; every field is required except isTest, which is nullable.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpsCategory(
        val id: String,
        val name: String,
        val title: String,
        val parentId:String,
        val hash:String,
        val priority:Int,
        val isTest:String?
        ){
}
