package com.dormelia.cyvevia.datasource.local.media

import java.io.File

/*
* 本地媒体资源库操作
* */
interface LocalMediaDatasource {
    /*
    * 查询媒效果配媒资库
    * */
    suspend fun queryMedia(origin : String)
    /*
    * 导入媒资
    * */
    suspend fun importMedia(file : File,type : LocalMediaDatasourceType,id : String,name : String) : FileMedia?
    /*
    * 删除媒资
    * */
    suspend fun deleteMedia(uri : String,baseName : String) : FileMedia?
    /*
    * 按id获取媒资文件信息
    * */
    fun getMediaById(id : String) : FileMedia?
}
