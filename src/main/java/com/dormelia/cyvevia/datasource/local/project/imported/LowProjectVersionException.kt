/*
 * Exception whose message is fixed Chinese text saying the project version is too low.
 */
package com.dormelia.cyvevia.datasource.local.project.imported

class LowProjectVersionException : Exception("工程版本过低")
