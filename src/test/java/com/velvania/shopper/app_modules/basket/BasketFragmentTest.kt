/*
 * Shows BasketFragment in a bare activity against a ShopServer stub loaded from the cart.tsv
 * resource, then taps the count buttons. The test registers itself on the default EventBus in
 * setUp to collect CartCountChangeEvent posts. tearDown unregisters it before stopping the stub.
 * Each tap waits until the loading view is gone, so the asserts see the row after the stub has
 * answered.
 */
package com.velvania.shopper.app_modules.basket

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velvania.ayyildiz.R
import com.velvania.shopper.app_modules.app_opening.WebAppActivity
import com.velvania.shopper.event.CartCountChangeEvent
import com.velvania.shopper.idleUntil
import com.velvania.shopper.util.Share
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopstub.ShopServer
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class BasketFragmentTest {
    /**
     * The cart contents come from the cart.tsv test resource; the asserts expect K1 at 3 and M1 at
     * 1.
     */
    private val server = ShopServer(0, "demo", "secret", Path.of(javaClass.getResource("/cart.tsv")!!.toURI()))
    private var serverRunning = true
    private val events = mutableListOf<CartCountChangeEvent>()
    private lateinit var activity: AppCompatActivity

    @Subscribe
    fun onCartCountChange(event: CartCountChangeEvent) {
        events += event
    }

    @Before
    fun setUp() {
        server.start()
        Share.put("host", server.host())
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        if (serverRunning) server.stop()
    }

    private fun open(): RecyclerView {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist for findViewById.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, BasketFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.basket_list)
        // Waits for the basket request to fill the list.
        idleUntil { list.childCount > 0 }
        return list
    }

    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    /** Taps a row's button and waits for the change to end. */
    private fun RecyclerView.tap(row: Int, button: Int) {
        getChildAt(row).findViewById<View>(button).performClick()
        val loading = activity.findViewById<View>(R.id.loading)
        idleUntil { loading.visibility == View.GONE }
    }

    @Test
    fun basketShowsProductsAndCampaignsAndOpensACampaign() {
        val list = open()
        assertEquals(listOf("Çaydanlık", "Kupa"), (0..1).map { list.text(it, R.id.product_name) })
        assertEquals(listOf("3", "1"), (0..1).map { list.text(it, R.id.product_count) })
        // Row 2 is the campaigns section, which holds a nested list of its own.
        assertEquals("Kampanyalar", list.text(2, R.id.title))

        val campaign = list.getChildAt(2).findViewById<RecyclerView>(R.id.recyclerview).getChildAt(0) as TextView
        assertEquals("Ücretsiz kargo", campaign.text.toString())
        campaign.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebAppActivity::class.java.name, opened.component!!.className)
        // The campaign opens its link in WebAppActivity through the url extra.
        assertEquals("https://www.velvania.com/kampanya/kargo", opened.getStringExtra("url"))
    }

    @Test
    fun plusRaisesTheCountOnTheServerAndPostsTheNewTotal() {
        val list = open()
        list.tap(0, R.id.count_increase)
        assertEquals("4", list.text(0, R.id.product_count))
        assertEquals(4.0, server.count("K1"), 0.0)
        // The event's total covers all lines: 4 of K1 plus 1 of M1 gives 5.
        assertEquals(5.0, events.single().data.cartTotalCount, 0.0)
    }

    @Test
    fun countBeyondStockIsRefusedAndTheServersCountsReload() {
        val list = open()
        // Raising Kupa (M1) above its stock is refused by the stub.
        list.tap(1, R.id.count_increase)
        assertEquals("Stokta yeterli ürün yok", ShadowToast.getTextOfLatestToast())
        // Looked up again because the refused change reloads the basket.
        val reloaded = activity.findViewById<RecyclerView>(R.id.basket_list)
        assertEquals("1", reloaded.text(1, R.id.product_count))
        assertEquals(1.0, server.count("M1"), 0.0)
        // A refused change posts no event.
        assertEquals(emptyList<CartCountChangeEvent>(), events)
    }

    @Test
    fun unreachableServerShowsTheConnectionToast() {
        val list = open()
        // Stopped after the list has loaded, so only the tap's request fails; clearing
        // serverRunning keeps tearDown from stopping the stub again.
        server.stop()
        serverRunning = false
        list.tap(0, R.id.count_decrease)
        assertEquals("Bağlantınızı kontrol edip tekrar deneyin.", ShadowToast.getTextOfLatestToast())
        // The count keeps its loaded value.
        assertEquals("3", list.text(0, R.id.product_count))
    }
}
