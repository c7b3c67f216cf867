/*
 * Carries a preset package's metadata for Moshi, with defaults filling several fields when they
 * are absent. The secondary constructor takes a shorter positional form, maps its arguments onto
 * these properties, and leaves every defaulted property at its default.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.JsonClass

/**
 * The defaults are: categoryType "custom", isTest "false", preinstallType "shake", platform
 * "Android", createLocalTime and vip 0, and empty strings for modelJsonUrl, coverUrl and sourceID.
 * frameSize, fps and isPay are the only nullable fields.
 */
@JsonClass(generateAdapter = true)
data class PresetPackageModel(
  val id: String,
  val name: String,
  val title: String,
  val author: String,
  val categoryType: String = "custom",
  val durationTime: String,
  val bestTime: String,
  val shortestTime: String,
  val frameSize: String?,
  val fps: Int?,
  val isPay: Boolean?,
  val isRemote: Boolean,
  val isTest: String = "false",
  // Sent as "yushebao" (the preset package) and "fengmiantu" (the cover image).
  val previewResource: PresetResourceInfo,
  val coverResource: PresetResourceInfo,
  val modelJsonUrl: String = "",
  val createLocalTime: Int = 0,
  val coverUrl: String = "",
  val preinstallType: String = "shake",
  val price: Int,
  val sourceID: String = "",
  val vip: Int = 0,
  val presetDes: String,
  val version: String,
  val platform: String = "Android"
) {

  /**
   * Labels previewResource and coverResource with the names yushebao and fengmiantu, while every
   * other field appears under its property name. The secondary constructor's renames (minSpeed to
   * bestTime, maxSpeed to shortestTime, quality to frameSize, isCollected to isPay, isDownloaded
   * to isRemote) show up here under those target names.
   */
  override fun toString(): String {
    return "PresetPackageModel(id=$id" +
        ", name=$name" +
        ", title=$title" +
        ", author=$author" +
        ", categoryType=$categoryType" +
        ", durationTime=$durationTime" +
        ", bestTime=$bestTime" +
        ", shortestTime=$shortestTime" +
        ", frameSize=$frameSize" +
        ", fps=$fps" +
        ", isPay=$isPay" +
        ", isRemote=$isRemote" +
        ", isTest=$isTest" +
        ", yushebao=$previewResource" +
        ", fengmiantu=$coverResource" +
        ", modelJsonUrl=$modelJsonUrl" +
        ", createLocalTime=$createLocalTime" +
        ", coverUrl=$coverUrl" +
        ", preinstallType=$preinstallType" +
        ", price=$price" +
        ", sourceID=$sourceID" +
        ", vip=$vip" +
        ", presetDes=$presetDes" +
        ", version=$version" +
        ", platform=$platform)"
  }


  /**
   * The form the preset creation (Y0.PresetCreateLambda) fills in, field by field in this class's
   * order: [jsonResource] is the preset package ("yushebao"), [previewResource] the cover image
   * ("fengmiantu"), [amountJuice] the price.
   */
  constructor(
    id: String,
    name: String,
    displayName: String,
    author: String,
    duration: String,
    minSpeed: String,
    maxSpeed: String,
    quality: String?,
    fps: Int?,
    isCollected: Boolean?,
    isDownloaded: Boolean,
    jsonResource: PresetResourceInfo,
    previewResource: PresetResourceInfo,
    amountJuice: Int,
    desc: String,
    appVersion: String
  ) : this(
    id = id, name = name, title = displayName, author = author, durationTime = duration, bestTime = minSpeed,
    shortestTime = maxSpeed, frameSize = quality, fps = fps, isPay = isCollected, isRemote = isDownloaded,
    previewResource = jsonResource, coverResource = previewResource, price = amountJuice, presetDes = desc,
    version = appVersion
  )
}
