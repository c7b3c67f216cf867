/*
 * Declares IPurchaseDetainmentRepository, an interface with no members.
 */
package us.renbenix.cyvevia.repository

interface IPurchaseDetainmentRepository
