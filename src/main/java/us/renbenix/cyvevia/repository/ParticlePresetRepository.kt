/*
 * Declares a repository interface that has no members, so it sets no contract of its own.
 */
package us.renbenix.cyvevia.repository

interface ParticlePresetRepository
