/*
 * Exception whose message is fixed Chinese text reporting a failed file operation.
 */
package com.dormelia.cyvevia.datasource.local.project.imported

class IOErrorException : Exception("文件操作错误")
