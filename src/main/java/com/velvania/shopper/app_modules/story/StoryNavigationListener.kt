package com.velvania.shopper.app_modules.story

/** Moves to the next or previous story. */
interface StoryNavigationListener {
    fun onNext()

    fun onPrevious()
}
