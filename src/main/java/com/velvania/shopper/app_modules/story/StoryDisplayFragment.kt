/*
 * Shows one story page, found by the position argument in ShowcaseStories, which must hold the
 * stories before the page opens. The item index lives only in the fragment, so a recreated page
 * starts again at the first item. Taps step the index; the hosting activity, which must implement
 * StoryNavigationListener, handles moves past either end.
 */
package com.velvania.shopper.app_modules.story

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.velvania.ayyildiz.R
import com.velvania.shopper.app_modules.showcase.ShowcaseStories

/**
 * One story: its items one at a time, image or video. A tap on the right half goes on, on the left
 * half back; past either end the activity moves to another story.
 */
class StoryDisplayFragment : Fragment(R.layout.fragment_story_display) {
    private var itemIndex = 0
    private lateinit var image: ImageView
    private lateinit var video: VideoView

    /**
     * Read on each use, so a list replaced in ShowcaseStories is picked up; a position outside it
     * throws.
     */
    private val items
        get() = ShowcaseStories.getStories()[requireArguments().getInt(POSITION)].story_items

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        image = view.findViewById(R.id.story_image)
        video = view.findViewById(R.id.story_video)
        view.findViewById<View>(R.id.story_next).setOnClickListener {
            // Example: with 3 items, a tap at index 2 calls onNext; in an empty story the first
            // tap calls onNext.
            if (itemIndex < items.size - 1) showItem(itemIndex + 1) else (activity as StoryNavigationListener).onNext()
        }
        view.findViewById<View>(R.id.story_previous).setOnClickListener {
            if (itemIndex > 0) showItem(itemIndex - 1) else (activity as StoryNavigationListener).onPrevious()
        }
        showItem(itemIndex)
    }

    override fun onResume() {
        super.onResume()
        // The pager resumes only the current page, so only it plays; a hidden video is not
        // started.
        if (video.visibility == View.VISIBLE) video.start()
    }

    override fun onPause() {
        super.onPause()
        video.pause()
    }

    /** Stops the playback while the user drags to another story. */
    fun onStoryDragged() {
        video.pause()
    }

    private fun showItem(index: Int) {
        itemIndex = index
        // The index is stored before this check, so an empty story stays at index 0.
        val item = items.getOrNull(index) ?: return
        val isVideo = item.isVideo == true
        image.visibility = if (isVideo) View.GONE else View.VISIBLE
        video.visibility = if (isVideo) View.VISIBLE else View.GONE
        if (isVideo && item.image != null) {
            // Building the task only computes its cache file; a fetched file is played locally,
            // otherwise the video streams from its URL.
            val cached = StoryPreloadTask(item.image, requireContext()).file
            video.setVideoPath(if (cached.exists()) cached.path else item.image)
            // A page that is not yet resumed starts playing in onResume instead.
            if (isResumed) video.start()
        } else {
            video.stopPlayback()
            Glide.with(this).load(item.image).into(image)
        }
    }

    companion object {
        private const val POSITION = "position"

        fun newInstance(position: Int) = StoryDisplayFragment().apply {
            arguments = Bundle().apply { putInt(POSITION, position) }
        }
    }
}
