// Stand-in for the SlidingRootNav library (com.yarolegovich.slidingrootnav), which no registry
// serves: the menu's layout and its opening and closing.
package com.yarolegovich.slidingrootnav

import android.view.ViewGroup

interface SlidingRootNav {
    val layout: ViewGroup
    fun openMenu(animated: Boolean)
    fun closeMenu(animated: Boolean)
}
