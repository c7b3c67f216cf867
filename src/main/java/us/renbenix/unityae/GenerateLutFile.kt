/*
 * Passes cubePath and savePath to CalConvertCubeToLocalLut64Func, whose name also labels the
 * state-manager run.
 */
package us.renbenix.unityae

/**
 * 生成 Lut 滤镜文件
 */
internal suspend fun UnityAeEngine.runGenerateLutFile(cubePath: String, savePath: String) =
    stateManager.running("CalConvertCubeToLocalLut64Func") {
        UnityAeMessageSender.CalConvertCubeToLocalLut64Func(cubePath, savePath)
    }
