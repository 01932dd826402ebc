// Stand-in for the SlidingRootNav library (com.yarolegovich.slidingrootnav), which no registry
// serves: inject puts the menu layout behind the activity's content; opening moves the content
// aside by the drag distance and scale, so the menu shows.
package com.yarolegovich.slidingrootnav

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

class SlidingRootNavBuilder(private val activity: Activity) {
    private var dragDistance = 180
    private var scale = 0.65f
    private var elevation = 8
    private var menuLayout = 0
    private var savedState: Bundle? = null

    fun withDragDistance(dp: Int) = apply { dragDistance = dp }
    fun withRootViewScale(scale: Float) = apply { this.scale = scale }
    fun withRootViewElevation(dp: Int) = apply { elevation = dp }
    fun withMenuLayout(layout: Int) = apply { menuLayout = layout }
    fun withSavedState(state: Bundle?) = apply { savedState = state }

    /**
     * No drag gesture is hooked up, so the menu opens only through openMenu, whereas the library
     * also lets the user swipe the content aside.
     */
    fun inject(): SlidingRootNav {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val root = content.getChildAt(0)
        content.removeView(root)
        val layout = FrameLayout(activity)
        LayoutInflater.from(activity).inflate(menuLayout, layout, true)
        layout.addView(root)
        content.addView(layout)
        val density = activity.resources.displayMetrics.density
        root.elevation = elevation * density

        val nav = object : SlidingRootNav {
            var opened = false
            override val layout: ViewGroup = layout

            // The animated flag is ignored in both calls, so the content jumps to place, whereas
            // the library animates the move when the flag is true.
            override fun openMenu(animated: Boolean) = move(true, dragDistance * density, scale)
            override fun closeMenu(animated: Boolean) = move(false, 0f, 1f)

            private fun move(open: Boolean, x: Float, s: Float) {
                opened = open
                root.translationX = x
                root.scaleX = s
                root.scaleY = s
            }
        }
        activity.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                outState.putBoolean(MENU_OPENED, nav.opened)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        if (savedState?.getBoolean(MENU_OPENED) == true) nav.openMenu(false)
        return nav
    }

    private companion object {
        const val MENU_OPENED = "slidingrootnav_menu_opened"
    }
}
