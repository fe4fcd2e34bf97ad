package com.velvania.shopper.app_modules.showcase

import com.velvania.shopper.model.IndexItem

/** The stories of the showcase, kept for StoryActivity by the showcase that shows them. */
object ShowcaseStories {
    private var stories: List<IndexItem.OptionsBean> = emptyList()

    fun getStories(): List<IndexItem.OptionsBean> = stories

    fun setStories(stories: List<IndexItem.OptionsBean>) {
        this.stories = stories
    }
}
