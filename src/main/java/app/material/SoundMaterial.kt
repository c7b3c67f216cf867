/*
 * Describes one sound resource with its duration, remark, download URL and local path.
 */
package app.material

import app.base.BaseItem

/**
 * cover is always passed to BaseItem as null; soundUrl and soundPath are nullable, so either may
 * be absent.
 */
class SoundMaterial(
    id: String,
    categoryId: String?,
    name: String,
    isVip: Boolean,                   //是否是VIP
    val version: String,              // 版本号
    val titleName: String,            //资源名
    val soundTimer: String,           //声音时长
    val remark: String,               //说明
    val soundUrl: String?,            //音频下载
    val soundPath: String?            //音频本地路径
) : BaseItem(id,categoryId,name,null,isVip)
