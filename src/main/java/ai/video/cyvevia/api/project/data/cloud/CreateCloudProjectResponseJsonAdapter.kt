/*
 * Reads and writes CreateCloudProjectResponse as a JSON object with the keys project and
 * uploadToken. Each value goes to an adapter that Moshi supplies, one for ProjectDetailData and
 * one for a list of CloudProjectUploadToken. Both keys are required and neither may be null.
 */
package ai.video.cyvevia.api.project.data.cloud

import ai.video.cyvevia.api.project.data.ProjectDetailData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CreateCloudProjectResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateCloudProjectResponse>() {
   private val options: JsonReader.Options = JsonReader.Options.of("project", "uploadToken")

   private val projectAdapter: JsonAdapter<ProjectDetailData> = moshi.adapter<ProjectDetailData>(
      ProjectDetailData::class.java, emptySet(), "project")

   /**
    * Types.newParameterizedType keeps the element type, so Moshi resolves an adapter for
    * CloudProjectUploadToken elements rather than for a raw List.
    */
   private val uploadTokenAdapter: JsonAdapter<List<CloudProjectUploadToken>> =
       moshi.adapter<List<CloudProjectUploadToken>>(Types.newParameterizedType(List::class.java,
       CloudProjectUploadToken::class.java), emptySet(), "uploadToken")

   /**
    * Keys may arrive in any order and unknown ones are skipped. An explicit null throws
    * unexpectedNull at once, and a key never seen throws missingProperty after endObject.
    */
   public override fun fromJson(reader: JsonReader): CreateCloudProjectResponse {
      var project: ProjectDetailData? = null
      var uploadToken: List<CloudProjectUploadToken>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> project = projectAdapter.fromJson(reader) ?: throw unexpectedNull("project",
                "project", reader)
            1 -> uploadToken = uploadTokenAdapter.fromJson(reader) ?: throw unexpectedNull(
                "uploadToken", "uploadToken", reader)
         }
      }
      reader.endObject()
      return CreateCloudProjectResponse(
         project = project ?: throw missingProperty("project", "project", reader),
         uploadToken = uploadToken ?: throw missingProperty("uploadToken", "uploadToken", reader)
      )
   }

   /**
    * project is always written first, then uploadToken. A null response throws, so callers who
    * need null support wrap this adapter with nullSafe.
    */
   public override fun toJson(writer: JsonWriter, value_: CreateCloudProjectResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("project")
      projectAdapter.toJson(writer, value_.project)
      writer.name("uploadToken")
      uploadTokenAdapter.toJson(writer, value_.uploadToken)
      writer.endObject()
   }

   public override fun toString(): String =
       buildString(48) { append("GeneratedJsonAdapter(CreateCloudProjectResponse)") }
}
