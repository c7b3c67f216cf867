/*
 * Marker interface with no members, implemented by EffectSearchRepositoryImpl.
 */
package ai.cyvevia.video.editor.effect.search.di

interface EffectSearchRepository
