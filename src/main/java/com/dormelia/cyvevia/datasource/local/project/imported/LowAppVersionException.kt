/*
 * Exception whose message is fixed Chinese text saying the app version is too low.
 */
package com.dormelia.cyvevia.datasource.local.project.imported

class LowAppVersionException : Exception("App版本过低")
