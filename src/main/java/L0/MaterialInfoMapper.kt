/*
 * Maps a material library package, its install status and the current selection into the UI
 * package model.
 */
package L0

import app.model.MaterialLibPackage
import app.material.ui.MaterialPackageUi
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

/**
 * 素材实体映射工具
 *
 * 将素材包信息映射到UI展示模型
 */
object MaterialInfoMapper {

    /**
     * 转换包信息到展示模型
     *
     * @param packageState 包信息
     * @param currentSelectedId 当前选中ID
     * @param status 安装状态
     * @return 展示用的包信息
     */
    fun toResourceInfo(
        packageState: MaterialLibPackage,
        currentSelectedId: String?,
        status: ResourceInstallationStatus,
    ): MaterialPackageUi {
        // Fields are copied one to one; selected is true only when the package id equals
        // currentSelectedId, so a null selection never matches a non-null id.
        return MaterialPackageUi(
            id = packageState.id,
            categoryId = packageState.categoryId,
            displayName = packageState.displayName,
            icon = packageState.icon,
            isVip = packageState.isVip,
            installStatus = status,
            selected = packageState.id == currentSelectedId
        )
    }
}
