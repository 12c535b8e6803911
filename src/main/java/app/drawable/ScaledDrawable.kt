/*
 * Wraps another drawable and draws it scaled by one factor on both axes. Intrinsic sizes are
 * reported scaled the same way, while alpha, color filter, opacity and animation control pass
 * through to the child.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

class ScaledDrawable(
    val child: Drawable,
    val scaleX: Float,
) : Drawable(), Animatable {

    /**
     * scaleY always equals scaleX, so scaling is uniform.
     */
    val scaleY: Float = scaleX

    override fun draw(canvas: Canvas) {
        // Restoring in finally undoes the scale even if the child throws, so later drawing on the
        // same canvas is unaffected.
        val saveCount = canvas.save()
        try {
            canvas.scale(scaleX, scaleY)
            child.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getIntrinsicHeight(): Int {
        // -1 means the child has no intrinsic size and is passed through unscaled; otherwise, for
        // example, 24 × 1.5 rounds to 36.
        return if (child.intrinsicHeight != -1) (child.intrinsicHeight * scaleY).roundToInt() else -1
    }

    override fun getIntrinsicWidth(): Int {
        return if (child.intrinsicWidth != -1) (child.intrinsicWidth * scaleX).roundToInt() else -1
    }

    override fun getOpacity() = child.opacity

    override fun isRunning(): Boolean {
        return child is Animatable && child.isRunning
    }

    override fun setAlpha(alpha: Int) {
        child.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        child.colorFilter = colorFilter
    }

    override fun start() {
        if (child is Animatable) {
            child.start()
        }
    }

    override fun stop() {
        if (child is Animatable) {
            child.stop()
        }
    }
}
