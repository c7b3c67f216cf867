/*
 * Exception whose message is fixed Chinese text reporting an unknown error.
 */
package com.dormelia.cyvevia.datasource.local.project.imported

class UnknownException : Exception("未知错误")
