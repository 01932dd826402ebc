// Stand-in for the Bungee transitions library (spencerstudios.com.bungeelib), which no registry
// serves: the framework's own slide animations.
package spencerstudios.com.bungeelib

import android.app.Activity
import android.content.Context

object Bungee {
    @JvmStatic
    fun slideLeft(context: Context) {
        (context as Activity).overridePendingTransition(
            android.R.anim.slide_in_left, android.R.anim.fade_out
        )
    }

    @JvmStatic
    fun slideRight(context: Context) {
        (context as Activity).overridePendingTransition(
            android.R.anim.fade_in, android.R.anim.slide_out_right
        )
    }
}
