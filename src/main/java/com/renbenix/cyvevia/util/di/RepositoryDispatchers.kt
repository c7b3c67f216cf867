/*
 * Lists the two dispatcher choices, IO and Default, as enum constants.
 */
package com.renbenix.cyvevia.util.di

enum class RepositoryDispatchers {
    IO,
    Default,
}
