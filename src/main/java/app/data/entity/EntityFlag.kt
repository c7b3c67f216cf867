/*
 * Pairs a string id with an on/off flag, with no other behavior.
 */
package app.data.entity

class EntityFlag(val id: String, val enabled: Boolean)
