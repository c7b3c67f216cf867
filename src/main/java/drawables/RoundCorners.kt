package drawables

import android.graphics.drawable.GradientDrawable
import app.collect.EventReporter

/** Rounds [drawable]'s corners by [dp] dp (the speed panels' backgrounds). */
fun roundCorners(dp: Int, drawable: GradientDrawable) = EventReporter.setCornerRadius(dp, drawable)
