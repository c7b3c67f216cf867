/*
 * Generic DAO interface that declares no members.
 */
package us.renbenix.cyvevia.database.dao

interface BaseDao<T>
