/*
 * Binds CatalogProductAdapter to a RecyclerView in a tablet-sized activity and checks each product
 * row's texts, prices, tags and tag anchors. setUp stores the tag settings, forced dealer and a 10
 * percent in-cart discount before rows() builds the adapter, so every bind reads them. rows()
 * passes two sections, and only the second section's options become rows. It idles the main looper
 * so layout runs, then returns the laid-out rows. The click callback records the clicked product
 * id in clicked.
 */
package com.velvania.shopper.app_modules.showcase

import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvania.ayyildiz.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.model.IndexItem.OptionsBean
import com.velvania.shopper.model.InitModel.Settings.ProductList
import com.velvania.shopper.model.InitModel.Settings.Tags.New
import com.velvania.shopper.model.InitModel.Settings.Tags.S1
import com.velvania.shopper.model.InitModel.Settings.Tags.S2
import com.velvania.shopper.model.InitModel.Settings.Tags.Stock
import com.velvania.shopper.model.InitModel.Settings.Tags.StockOut
import com.velvania.shopper.model.enum_.TagPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On a tablet: the forced-dealer setting, stored for every test here, hides prices on phones only. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w600dp-h2000dp")
class CatalogProductAdapterTest {
    /**
     * Set by the adapter's click callback to the clicked product's id.
     */
    private var clicked: String? = null

    @Before
    fun setUp() {
        AppPreferences.setForceDealer(true)
        AppPreferences.setNewTag(New().apply { position = TagPosition.right_top; text = "Yeni" })
        AppPreferences.setStockTag(Stock().apply { position = TagPosition.left_bottom })
        AppPreferences.setStockOutTag(StockOut().apply { position = TagPosition.left_bottom; text = "Bitti" })
        AppPreferences.setS1Tag(S1().apply { position = TagPosition.left_top; text = "Kargo Bedava"; relationTag = "s3" })
        // S2 is hidden by its position, so no s2 tag shows.
        AppPreferences.setS2Tag(S2().apply { position = TagPosition.hide; relationTag = "s1" })
        // A 10 percent in-cart discount whose text has a {price} placeholder.
        AppPreferences.setProductListSpecialDiscount(ProductList(10.0, "Sepette {price} TL"))
    }

    private fun rows(): List<View> {
        val sections = arrayListOf(
                OptionsBean(catalog_options = listOf(OptionsBean(id = "X", name = "Başka bölüm"))),
                OptionsBean(catalog_options = listOf(
                        OptionsBean(id = "A", name = "Çaydanlık", price_sell = 100.0, vat = 20.0, price_not_discounted = 150.0,
                                target_currency = "TL", is_new_product = "1", s3 = "1"),
                        OptionsBean(id = "B", name = "Kupa", price_sell = 10.0, in_stock = false, s1 = "1"),
                        OptionsBean(id = "C", name = "Vitrin", price_sell = 10.0, is_display_product = "1"))))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = CatalogProductAdapter(sections, 2, 1, activity) { clicked = it }
        activity.setContentView(list)
        // Idling the main looper runs the pending layout, so the rows are attached.
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.view(id: Int): View = findViewById(id)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * True when the text's paint has the strike-through flag.
     */
    private fun View.struck(id: Int) = findViewById<TextView>(id).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
    /**
     * Tells which of the left, top, right and bottom constraints point at the photo view;
     * right_top, for example, gives false, true, true, false.
     */
    private fun View.anchors(id: Int) = (view(id).layoutParams as ConstraintLayout.LayoutParams).run {
        listOf(leftToLeft, topToTop, rightToRight, bottomToBottom).map { it == R.id.photo }
    }

    @Test
    fun rowsShowTheSelectedSectionsOptions() {
        val rows = rows()
        assertEquals(listOf("Çaydanlık", "Kupa", "Vitrin"), rows.map { it.text(R.id.title) })
        val row = rows[0]
        // addVat gives 100 × (100 + 20) / 100 = 120.00 for the sell price and 150 × 120 / 100 =
        // 180.00 for the old price, each with the currency after the amount.
        assertEquals("120.00 TL", row.text(R.id.price_sell))
        assertEquals("180.00 TL", row.text(R.id.price_not_discounted))
        assertTrue(row.struck(R.id.price_not_discounted))
        // the in-cart special discount: 10% off the price with VAT, and the sell price struck
        assertTrue(row.struck(R.id.price_sell))
        assertEquals(View.VISIBLE, row.view(R.id.special_discount_in_the_cart_containerr).visibility)
        // 120 × (100 − 10) / 100 = 108.00, formatted with two decimals into the {price}
        // placeholder.
        assertEquals("Sepette 108.00 TL", shadowOf(row.view(R.id.special_discount_in_the_cartt) as WebView).lastLoadDataWithBaseURL.data)
        // DecimalFormat 0.## drops the trailing zeros of the rate 10.0, giving %10.
        assertEquals("%10", row.text(R.id.discount_percent))
        // A is in stock and shows Stokta, even though the stock setting has no text.
        assertEquals("Stokta", row.text(R.id.stock))
        // a row with no old price does not show the row before it's
        assertEquals("0.00", rows[1].text(R.id.price_not_discounted))

        rows[1].performClick()
        // The click passes the row's product id to the callback.
        assertEquals("B", clicked)
    }

    @Test
    fun pricesHideForOutOfStockAndDisplayProducts() {
        // Row B is out of stock and row C is a display product; INVISIBLE hides their prices but
        // keeps the layout space.
        val visibility = rows().map { it.view(R.id.layout_price_container).visibility }
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), visibility)
    }

    @Test
    @Config(qualifiers = "sw360dp")
    fun forcedDealerHidesPricesOnPhones() {
        // The narrower qualifier makes this a phone, where forced dealer hides even A's price.
        assertEquals(View.INVISIBLE, rows()[0].view(R.id.layout_price_container).visibility)
    }

    @Test
    fun tagsShowAtTheirCornersWhenTheirFlagIsSet() {
        // Destructuring takes the first two rows, A and B.
        val (a, b) = rows()
        assertEquals(View.VISIBLE, a.view(R.id.new_product).visibility)
        assertEquals("Yeni", a.text(R.id.new_product))
        // right_top anchors the top and right sides.
        assertEquals(listOf(false, true, true, false), a.anchors(R.id.new_product))
        // s1's setting shows it for the product flag s3
        assertEquals(View.VISIBLE, a.view(R.id.s1).visibility)
        assertEquals("Kargo Bedava", a.text(R.id.s1))
        assertEquals(listOf(true, true, false, false), a.anchors(R.id.s1))
        // s2 is hidden by its position, and s3 and s4 get no tag in setUp.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.s2, R.id.s3, R.id.s4).map { a.view(it).visibility })

        // B's own s1 flag does not show the s1 tag, whose setting follows s3, and the s2 tag that
        // follows s1 is hidden.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.new_product, R.id.s1).map { b.view(it).visibility })
        // An out-of-stock product shows the StockOut text in the stock view.
        assertEquals("Bitti", b.text(R.id.stock))
        // left_bottom anchors the left and bottom sides.
        assertEquals(listOf(true, false, false, true), b.anchors(R.id.stock))
    }
}
