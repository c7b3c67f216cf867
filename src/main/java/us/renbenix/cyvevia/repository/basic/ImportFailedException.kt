/*
 * An exception carrying a failure message, also used as its Exception message.
 */
package us.renbenix.cyvevia.repository.basic

class ImportFailedException(val msg:String) : Exception(msg)
