/*
 * Copies one stored tag setting onto a TextView. Each public setter reads its own tag from
 * AppPreferences and hands it to setTag.
 */
package com.velvania.shopper.util

import android.graphics.Color
import android.widget.TextView
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.model.InitModel.Settings.Tags.Tag

/** Gives the product tag views their text and colours from the tag settings. */
object DataBindingAdatpers {
    fun setNewTag(view: TextView, columns: Int) = setTag(view, AppPreferences.getNewTag())
    fun setS1Tag(view: TextView, columns: Int) = setTag(view, AppPreferences.getS1Tag())
    fun setS2Tag(view: TextView, columns: Int) = setTag(view, AppPreferences.getS2Tag())
    fun setS3Tag(view: TextView, columns: Int) = setTag(view, AppPreferences.getS3Tag())
    fun setS4Tag(view: TextView, columns: Int) = setTag(view, AppPreferences.getS4Tag())

    /**
     * A null tag clears the text and leaves the colours as they were. Each colour is applied only
     * when present, and it must be a string Color.parseColor accepts, such as #RRGGBB, or that
     * call throws.
     */
    private fun setTag(view: TextView, tag: Tag?) {
        view.text = tag?.text
        tag?.textColor?.let { view.setTextColor(Color.parseColor(it)) }
        tag?.backgroundColor?.let { view.setBackgroundColor(Color.parseColor(it)) }
    }
}
