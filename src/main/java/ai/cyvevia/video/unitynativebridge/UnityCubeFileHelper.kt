package ai.cyvevia.video.unitynativebridge

class UnityCubeFileHelper {

	companion object {

		/**
		 * -1 marks no converter; volatile so a handle set on one thread is seen by callers on
		 * others.
		 */
		@Volatile
		private var cubeToLutConverter: Long = -1L

		@JvmStatic
		private external fun nConvertCubeToLut(
			handler: Long,
			cubePath: String,
			outputLutPath: String
		): Boolean

		/**
		 * Convert cube to lut
		 *
		 * @param cubePath path of cube file
		 * @param outputLutPath path of lut file
		 *
		 * @return 转换结果
		 */
		@JvmStatic
		fun convertCubeToLut(cubePath: String, outputLutPath: String): Boolean {
			// False here cannot be told apart from a failed conversion.
			if (cubeToLutConverter == -1L) return false

			return nConvertCubeToLut(cubeToLutConverter, cubePath, outputLutPath)
		}

		/**
		 * 设置 cube 转 lut 的 native 句柄
		 *
		 * @param nativeHandler native converter handle
		 */
		@JvmStatic
		fun setCubeToLutConverter(nativeHandler: Long) {
			nativeHandler.toString()
			// Any value is stored; passing -1 turns conversion off again.
			cubeToLutConverter = nativeHandler
		}
	}
}
