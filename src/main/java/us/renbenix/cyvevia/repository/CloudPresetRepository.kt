package us.renbenix.cyvevia.repository

/**
 * 云预设仓库
 *
 */
interface CloudPresetRepository
