/*
 * Two-valued status: OK or Unavailable, with no attached data.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

enum class CloudProjectStatus {
    OK,
    Unavailable
}
