package com.velvania.shopper.app_modules.story.customview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velvania.shopper.app_modules.story.StoryDisplayFragment
import com.velvania.shopper.model.IndexItem

/** One StoryDisplayFragment a story. */
class StoryPagerAdapter(private val fm: FragmentManager, private val stories: List<IndexItem.OptionsBean>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = stories.size

    override fun getItem(position: Int): Fragment = StoryDisplayFragment.newInstance(position)

    /** The page fragment this adapter added to the pager for that position, if any. */
    fun ViewPager.fragmentAt(position: Int): Fragment? = fm.findFragmentByTag("android:switcher:$id:$position")
}
