package com.velvania.shopper.app_modules.story

import androidx.viewpager.widget.ViewPager

/** Tells which story page is selected and when a drag of the pager starts. */
abstract class StoryPageChangeListener : ViewPager.OnPageChangeListener {
    open fun onPageChanged(position: Int) {}

    abstract fun onDragStarted()

    override fun onPageSelected(position: Int) = onPageChanged(position)

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) onDragStarted()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
