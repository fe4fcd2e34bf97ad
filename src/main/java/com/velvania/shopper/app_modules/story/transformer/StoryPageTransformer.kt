package com.velvania.shopper.app_modules.story.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

/** Turns the story pages like the faces of a cube. */
class StoryPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        page.pivotY = page.height / 2f
        page.rotationY = 90f * position
    }
}
