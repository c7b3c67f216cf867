/*
 * Empty marker interface; it declares no members of its own.
 */
package us.renbenix.pgcollect.cache

interface EventTypeContract
