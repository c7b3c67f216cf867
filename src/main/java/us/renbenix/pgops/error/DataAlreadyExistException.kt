/*
 * Exception subclass that carries only a message string.
 */
package us.renbenix.pgops.error

class DataAlreadyExistException(msg: String) : Exception(msg)
