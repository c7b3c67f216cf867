/*
 * Maps local media kinds to the integer codes 1, 2 and 3, and maps codes back to kinds.
 */
package com.dormelia.cyvevia.datasource.local.media

/*
* 本地媒资类型
* */
enum class LocalMediaDatasourceType(val value : Int){
    /* 图片 */
    Image(0x01),
    /* 视频 */
    Video(0x02),
    /* 音频 */
    Audio(0x03);
    companion object {
        /*
        * Int to type
        * */
        fun fromValue(type : Int) : LocalMediaDatasourceType{
            // Any code other than 2 or 3 falls back to Image. For example, fromValue(7) returns
            // Image.
            return when(type){
                0x02 ->{ LocalMediaDatasourceType.Video}
                0x03 ->{ LocalMediaDatasourceType.Audio}
                else ->{ LocalMediaDatasourceType.Image }
            }
        }
    }
}
