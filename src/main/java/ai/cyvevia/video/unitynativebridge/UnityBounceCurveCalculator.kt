/*
 * Keeps four native function handles and routes each Kotlin wrapper to a JNI call that receives
 * its matching handle. initialization must run before the wrappers do useful work. Until a handle
 * is nonzero, its wrapper returns null without entering native code. Curves and curve lists pass
 * in and out as strings.
 */
package ai.cyvevia.video.unitynativebridge

import android.graphics.PointF

class UnityBounceCurveCalculator {

	companion object {

		/**
		 * Zero means unset; these handles live in the companion, so one set is shared across the
		 * whole process.
		 */
		private var CalCurveValueByTimeFunc: Long = 0
		private var CombineCurveFunc: Long = 0
		private var ConvertPointsToCurveFunc: Long = 0
		private var CreateBounceCurveFunc: Long = 0

		@JvmStatic
		external fun calCurveValueByTimeFunc(handler: Long, curve: String, valueType: String, time: Float): String?

		@JvmStatic
		external fun combineCurveFunc(handler: Long, curveListJson: String): String?

		@JvmStatic
		external fun convertPointsToCurveFunc(handler: Long, curveListJson: String): String?

		@JvmStatic
		external fun createBounceCurveFunc(
			handler: Long,
			mode: String,
			startX: Float,
			startY: Float,
			endX: Float,
			endY: Float,
			a: Float,
			b: Float,
			smooth: Float,
			clamp: Boolean
		): String?

		@JvmStatic
		fun initialization(
			calCurveValueByTimeFunc: Long,
			combineCurveFunc: Long,
			convertPointsToCurveFunc: Long,
			createBounceCurveFunc: Long
		) {
			// A zero argument keeps the current handle, so initialization(5, 0, 0, 0) updates only
			// the first handle, and no call can reset one to zero.
			if (calCurveValueByTimeFunc != 0L)
				CalCurveValueByTimeFunc = calCurveValueByTimeFunc
			if (combineCurveFunc != 0L)
				CombineCurveFunc = combineCurveFunc
			if (convertPointsToCurveFunc != 0L)
				ConvertPointsToCurveFunc = convertPointsToCurveFunc
			if (createBounceCurveFunc != 0L)
				CreateBounceCurveFunc = createBounceCurveFunc
		}


		/**
		 * A null result can mean either a missing handle or a null returned by native code, and
		 * callers cannot tell which.
		 */
		fun calCurveValueByTime(curve: String, valueType: String, time: Float): String? =
			if (CalCurveValueByTimeFunc != 0L)
				calCurveValueByTimeFunc(CalCurveValueByTimeFunc, curve, valueType, time)
			else null

		fun combineCurve(curveListJson: String): String? =
			if (CombineCurveFunc != 0L)
				combineCurveFunc(CombineCurveFunc, curveListJson)
			else null

		fun convertPointsToCurve(curveListJson: String): String? =
			if (ConvertPointsToCurveFunc != 0L)
				convertPointsToCurveFunc(ConvertPointsToCurveFunc, curveListJson)
			else null

		fun createBounceCurve(
			mode: String,
			start: PointF,
			end: PointF,
			a: Float,
			b: Float,
			smooth: Float,
			clamp: Boolean
		): String? =
			if (CreateBounceCurveFunc != 0L)
				/**
				 * Each PointF is unpacked into separate x and y floats because the native
				 * signature takes only scalar values.
				 */
				createBounceCurveFunc(
					CreateBounceCurveFunc,
					mode,
					start.x,
					start.y,
					end.x,
					end.y,
					a,
					b,
					smooth,
					clamp
				)
			else null
	}
}
