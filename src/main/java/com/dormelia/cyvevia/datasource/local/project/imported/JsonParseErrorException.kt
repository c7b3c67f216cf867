/*
 * Exception whose message is fixed Chinese text reporting a JSON parse error.
 */
package com.dormelia.cyvevia.datasource.local.project.imported

class JsonParseErrorException : Exception("Json解析错误")
