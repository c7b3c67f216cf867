package com.dormelia.cyvevia.datasource.local.media

import java.io.File

/*
* 本地媒体资源库操作
* */
interface LocalMediaDatasource {
    /*
    * 查询媒效果配媒资库
    * */
    suspend fun queryMedia(origin : String) : Boolean
    /*
    * 导入媒资
    * */
    suspend fun importMedia(file : File,type : LocalMediaDatasourceType,ext : String,desc : String) : Boolean
    /*
    * 删除媒资
    * */
    suspend fun deleteMedia(id : String,path : String) : Boolean
    /*
    * 按id获取媒资文件信息
    * */
    fun getMediaById(id : String) : FileMedia?
}
