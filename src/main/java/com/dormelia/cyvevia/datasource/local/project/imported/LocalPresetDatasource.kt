/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.dormelia.cyvevia.datasource.local.project.imported

interface LocalPresetDatasource
