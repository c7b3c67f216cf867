/*
 * Converts CloudTransformBean to and from JSON, where all eight fields are nullable and none is
 * required. Seven keys share one CloudPropertyBean adapter, and isBindScale uses a boxed Boolean
 * adapter. fromJson fills whichever keys appear, skips unknown ones and leaves the rest null, so
 * an empty object yields a transform with every field null. toJson writes all eight keys in
 * declaration order.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import app.render2.StringBuilderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CloudTransformBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CloudTransformBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("anchorPoint", "blur", "rotation",
      "scale", "skew", "skewAxis", "translate", "isBindScale")

  /**
   * One nullable instance serves all seven property slots, so a JSON null for any of them decodes
   * to null rather than throwing.
   */
  private val propertyAdapter: JsonAdapter<CloudPropertyBean?> =
      moshi.adapter<CloudPropertyBean?>(CloudPropertyBean::class.java, emptySet(), "anchorPoint")

  /**
   * javaObjectType gives the boxed java.lang.Boolean, which matches the nullable isBindScale.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isBindScale")

  public override fun fromJson(reader: JsonReader): CloudTransformBean {
    var anchorPoint: CloudPropertyBean? = null
    var blur: CloudPropertyBean? = null
    var rotation: CloudPropertyBean? = null
    var scale: CloudPropertyBean? = null
    var skew: CloudPropertyBean? = null
    var skewAxis: CloudPropertyBean? = null
    var translate: CloudPropertyBean? = null
    var isBindScale: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index i matches the i-th name in options, and a repeated key replaces the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          anchorPoint = propertyAdapter.fromJson(reader)
        }
        1 -> {
          blur = propertyAdapter.fromJson(reader)
        }
        2 -> {
          rotation = propertyAdapter.fromJson(reader)
        }
        3 -> {
          scale = propertyAdapter.fromJson(reader)
        }
        4 -> {
          skew = propertyAdapter.fromJson(reader)
        }
        5 -> {
          skewAxis = propertyAdapter.fromJson(reader)
        }
        6 -> {
          translate = propertyAdapter.fromJson(reader)
        }
        7 -> {
          isBindScale = booleanAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // No missingProperty checks are needed here, because an absent key simply stays null.
    return CloudTransformBean(
        anchorPoint = anchorPoint,
        blur = blur,
        rotation = rotation,
        scale = scale,
        skew = skew,
        skewAxis = skewAxis,
        translate = translate,
        isBindScale = isBindScale
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CloudTransformBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is written with writer.name directly before its value, so the output follows the
    // bean's declaration order.
    writer.beginObject()
    writer.name("anchorPoint")
    propertyAdapter.toJson(writer, value_.anchorPoint)
    writer.name("blur")
    propertyAdapter.toJson(writer, value_.blur)
    writer.name("rotation")
    propertyAdapter.toJson(writer, value_.rotation)
    writer.name("scale")
    propertyAdapter.toJson(writer, value_.scale)
    writer.name("skew")
    propertyAdapter.toJson(writer, value_.skew)
    writer.name("skewAxis")
    propertyAdapter.toJson(writer, value_.skewAxis)
    writer.name("translate")
    propertyAdapter.toJson(writer, value_.translate)
    writer.name("isBindScale")
    booleanAdapter.toJson(writer, value_.isBindScale)
    writer.endObject()
  }

  /**
   * 40 is the label's length: 20 + 1 + 18 + 1.
   */
  public override fun toString(): String = StringBuilderUtils.buildWithCapacity(40,
      "GeneratedJsonAdapter(CloudTransformBean)", "toString(...)")
}
