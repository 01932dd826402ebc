// Stand-in for the RipplePulseBackground library (com.gauravbhola.ripplepulsebackground), which no
// registry serves: a layout that pulses (grows and shrinks) while its ripple runs.
package com.gauravbhola.ripplepulsebackground

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Ripple attributes given in attrs, such as colour, radius and duration, are ignored here, unlike
 * the library, which reads them to draw its ripple.
 */
class RipplePulseLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val pulse = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.15f),
        PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.15f)
    ).apply {
        duration = 600
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    var isRippleAnimationRunning = false
        private set

    fun startRippleAnimation() {
        if (!isRippleAnimationRunning) pulse.start()
        isRippleAnimationRunning = true
    }

    fun stopRippleAnimation() {
        isRippleAnimationRunning = false
        pulse.cancel()
        scaleX = 1f
        scaleY = 1f
    }
}
