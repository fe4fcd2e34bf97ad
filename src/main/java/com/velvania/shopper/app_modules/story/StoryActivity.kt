/*
 * Shows the stories from ShowcaseStories in a pager, starting at the index passed in the intent
 * and moving one page at a time when navigation callbacks fire. onCreate applies the saved locale,
 * reads the start index, then preloads media and builds the pager. onNext and onPrevious call
 * animateScroll, which fake-drags the pager a full width. scrollOffset is shared by the animator
 * callbacks and blocks a second scroll until the first ends. The page listener keeps
 * currentPosition current so a drag can reach the visible fragment, and stepping past the last
 * story closes the activity.
 */
package com.velvania.shopper.app_modules.story

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.velvania.ayyildiz.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.app_modules.showcase.ShowcaseStories
import com.velvania.shopper.app_modules.story.customview.StoryPagerAdapter
import com.velvania.shopper.app_modules.story.transformer.StoryPageTransformer
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.util.LocaleHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StoryActivity : AppCompatActivity(), StoryNavigationListener {

    /**
     * Index of the visible story, first read from the intent and then updated by the page change
     * listener.
     */
    private var currentPosition: Int = 0
    /**
     * Pixels dragged so far in the running scroll; zero means no scroll is in progress.
     */
    private var scrollOffset: Int = 0

    private lateinit var pagerAdapter: StoryPagerAdapter
    private val viewPager by lazy { findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager) }

    override fun onNext() {
        val nextPage = viewPager.currentItem + 1
        // A missing adapter counts as zero pages, so the activity finishes; with 5 stories on
        // index 4, nextPage is 5, which is not below 5, so it finishes too.
        if (nextPage < viewPager.adapter?.count ?: 0) {
            // next story
            try {
                animateScroll(true)
            } catch (e: Exception) {
            }
        } else {
            // end of stories
            finish()
        }
    }

    override fun onPrevious() {
        // On the first page a backward request does nothing.
        if (viewPager.currentItem > 0) {
            // previous story
            try {
                animateScroll(false)
            } catch (e: Exception) {
            }
        }
    }

    private fun getStoryFragment(): StoryDisplayFragment? {
        // with(pagerAdapter) puts the adapter's members in scope so fragmentAt can be called on
        // the pager.
        return with(pagerAdapter) { viewPager.fragmentAt(currentPosition) } as StoryDisplayFragment
    }

    // Scrolls one page by fake-dragging the pager over its full width
    private fun animateScroll(isNext: Boolean) {
        // A second call during a scroll sees a nonzero offset and is ignored, and beginFakeDrag
        // returns false while the user is already dragging.
        if (scrollOffset == 0 && viewPager.beginFakeDrag()) {
            val animator = ValueAnimator.ofInt(0, viewPager.width)
            animator.duration = 400
            animator.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Resetting scrollOffset lets the next call pass the guard, and endFakeDrag
                    // lets the pager settle on the new page.
                    animator.removeAllUpdateListeners()
                    if (viewPager.isFakeDragging) {
                        viewPager.endFakeDrag()
                    }
                    scrollOffset = 0
                }
            })
            animator.addUpdateListener { animation ->
                if (viewPager.isFakeDragging) {
                    val value = animation.animatedValue as Int
                    // Each frame drags only the change since the last frame, negated to move
                    // forward; with width 1080 and values 0, 300, 700, a forward scroll drags -300
                    // and then -400.
                    val dx = (value - scrollOffset) * if (isNext) -1f else 1f
                    scrollOffset = value
                    viewPager.fakeDragBy(dx)
                }
            }
            animator.start()
        }
    }

    private fun readClickedPosition() {
        intent.extras?.let {
            // With extras but no key, getInt returns 0 and the first story opens.
            currentPosition = it.getInt("CLICKED_POSITION")
        }
    }

    private fun preloadImages(images: List<String>) {
        images.forEach {
            Glide.with(this).load(it).preload()
        }
    }

    private fun preloadStoryImages(data: List<IndexItem.OptionsBean>) {
        val videos = mutableListOf<String>()
        val images = mutableListOf<String>()

        // Items without an image path are skipped, and a null isVideo counts as an image.
        data.forEach { bean ->
            bean.story_items.forEach { storyItem ->
                storyItem.image?.let { path ->
                    if (storyItem.isVideo == true) {
                        videos += path
                    } else {
                        images += path
                    }
                }
            }
        }
        preloadVideos(videos)
        preloadImages(images)
    }

    private fun preloadVideos(videos: List<String>) {
        // Background tasks get the application context rather than the activity.
        val appContext = applicationContext
        videos.map { videoUrl ->
            GlobalScope.launch {
                // Each video is preloaded in its own coroutine.
                StoryPreloadTask(videoUrl, appContext).run()
            }
        }
    }

    private fun setupPager() {
        ShowcaseStories.run {
            preloadStoryImages(getStories())
            pagerAdapter = StoryPagerAdapter(supportFragmentManager, getStories())
            viewPager.apply {
                adapter = pagerAdapter
                // currentItem is set after the adapter so the clicked story is the one shown.
                currentItem = currentPosition
                setPageTransformer(true, StoryPageTransformer())
                addOnPageChangeListener(object : StoryPageChangeListener() {
                    override fun onPageChanged(position: Int) {
                        super.onPageChanged(position)
                        currentPosition = position
                    }

                    override fun onDragStarted() {
                        // Tells the visible story that the user began a manual drag.
                        getStoryFragment()?.onStoryDragged()
                    }
                })
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // A non-null context is wrapped with the configured language, and a null one is passed on
        // unchanged.
        if (newBase != null) {
            super.attachBaseContext(LocaleHelper.onAttach(newBase, AppConfig.getLanguage()))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is applied to the created activity as well as to its base context.
        LocaleHelper.setLocale(this, AppConfig.getLanguage())
        setContentView(R.layout.activity_story)
        readClickedPosition()
        setupPager()
    }

    companion object {
        val sharedPositions: SparseIntArray = SparseIntArray()
    }
}
