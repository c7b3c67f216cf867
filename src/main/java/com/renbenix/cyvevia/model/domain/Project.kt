/*
 * Read-only project properties; path is the only nullable member.
 */
package com.renbenix.cyvevia.model.domain

interface Project {
    val id: String
    val updatedAt: String
    val name: String
    val path: String?
    val coverUrl: String
    val createdAt: String
    val isExported: Boolean
    val modifiedTime: Long
    val duration: Long
}
