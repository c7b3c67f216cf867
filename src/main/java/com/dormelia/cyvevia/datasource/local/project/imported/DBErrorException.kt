/*
 * Exception whose message is fixed Chinese text reporting a database error.
 */
package com.dormelia.cyvevia.datasource.local.project.imported

class DBErrorException : Exception("数据库错误")
