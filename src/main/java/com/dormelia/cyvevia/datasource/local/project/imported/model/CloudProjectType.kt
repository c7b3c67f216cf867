/*
 * Distinguishes two cloud project kinds, Project and Particle, carrying no data.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

enum class CloudProjectType {
    Project,
    Particle
}
