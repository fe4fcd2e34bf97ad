/*
 * Robolectric tests of AppPreferences storage. Values written through its setters come back, and
 * some getters keep their first read. An empty basket layout falls back to built-in sections. The
 * language list is renamed to native names and reordered by app code. AboutAppItem holds its own
 * texts and notifies changes to its comment.
 */
package com.velvania.shopper

import androidx.databinding.Observable
import com.velvania.shopper.model.AboutAppItem
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.InitModel.Settings.DetailShowcase
import com.velvania.shopper.model.InitModel.Settings.Tags.S1
import com.velvania.shopper.model.LanguageItem
import com.velvania.shopper.model.enum_.ImageSizeType
import com.velvania.shopper.util.Share
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    @Test
    fun eachStoreGivesBackWhatWasSet() {
        AppPreferences.setForceLogin(true)
        assertTrue(AppPreferences.isForceLogin())
        // Before any set, the heart type reads as heart.
        assertEquals("heart", AppPreferences.getMyAccountHeartType())
        AppPreferences.setMyAccountHeartType("star")
        assertEquals("star", AppPreferences.getMyAccountHeartType())
        AppPreferences.setShowOpportunityCounter(true)
        assertTrue(AppPreferences.isShowOpportunityCounter())
        // minCartPrice is a property rather than a setter and getter pair; it is compared with
        // zero tolerance.
        AppPreferences.minCartPrice = 49.9
        assertEquals(49.9, AppPreferences.minCartPrice, 0.0)

        AppPreferences.setDetailShowcase(DetailShowcase(listOf("benzer ürünler"), null))
        assertEquals(listOf("benzer ürünler"), AppPreferences.getDetailShowcase()!!.list)
        // A showcase with a list and a null variant counts as list active and variant inactive.
        assertTrue(AppPreferences.isDetailShowcaseListActive())
        assertFalse(AppPreferences.isDetailShowcaseVariantActive())

        // A non-empty basket layout is stored and read back equal.
        val section = CommonPageItem(null, "cart_items", 2, true, 1.5, arrayListOf(), null, null)
        AppPreferences.setBasketItems(arrayListOf(section))
        assertEquals(listOf(section), AppPreferences.getBasketItems())
    }

    @Test
    fun cachedGettersKeepTheFirstValueTheyRead() {
        AppPreferences.setHidePricesIfNoStock(false)
        assertEquals(false, AppPreferences.isHidePricesIfNoStock())
        AppPreferences.setHidePricesIfNoStock(true)
        // Still false: the getter kept its first read, so the set just before it is not seen.
        assertEquals(false, AppPreferences.isHidePricesIfNoStock())

        // a missing object is looked up once, and a missing enum becomes its default
        assertNull(AppPreferences.getS1Tag())
        AppPreferences.setS1Tag(S1().apply { relationTag = "s2" })
        // The set came after the null read, so the cached null stays.
        assertNull(AppPreferences.getS1Tag())
        // An unset image size type reads as medium, and that first read is kept as well.
        assertEquals(ImageSizeType.medium, AppPreferences.getImageSizeListType())
        AppPreferences.setImageSizeListType(ImageSizeType.big)
        assertEquals(ImageSizeType.medium, AppPreferences.getImageSizeListType())
    }

    @Test
    fun emptyBasketGivesTheDefaultSections() {
        // A saved empty list counts as no layout. The getter then gives two built-in sections:
        // cart items without a header, and campaigns with the header Kampanyalar.
        AppPreferences.setBasketItems(arrayListOf())
        val sections = AppPreferences.getBasketItems()
        assertEquals(listOf("cart_items", "cart_campaigns"), sections.map { it.type })
        assertEquals(listOf(false, true), sections.map { it.is_header_visible })
        assertEquals("Kampanyalar", sections[1].header!!.tr)
    }

    @Test
    fun languagesComeUnlocalizedAndReorderedOnlyForModaSelvim() {
        // Each stored name is replaced by the language's name in its own locale, so en becomes
        // English and de becomes Deutsch.
        AppPreferences.setLanguageList(arrayListOf(LanguageItem("en", "İngilizce"), LanguageItem("de", "Almanca"), LanguageItem("tr", "Türkçe")))
        assertEquals(listOf("English", "Deutsch", "Türkçe"), AppPreferences.getLanguageList().map { it.name })

        // With app code ModaSelvim the same list comes back reordered with tr first.
        Share.put("app_code", "ModaSelvim")
        assertEquals(listOf("tr", "en", "de"), AppPreferences.getLanguageList().map { it.id })
    }

    @Test
    fun aboutItemReadsItsTextsAndNotifiesItsComment() {
        val about = AboutAppItem()
        // A fresh item already holds the version and description texts.
        assertEquals("Sürüm 3.63.9", about.app_version)
        assertEquals("velvania.com Android Uygulaması", about.app_desc)
        val changed = mutableListOf<Int>()
        about.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                changed += propertyId
            }
        })
        about.comment = "Çok iyi"
        // Exactly one callback fires, with property id 5.
        assertEquals(listOf(5), changed)
    }
}
