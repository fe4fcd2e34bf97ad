/*
 * Shows the catalog options of one selected index item as product cards of fixed width in a
 * RecyclerView. The constructor copies that item's options to set the row count, sizes each card
 * from the screen width and column count, and picks tag, price and title text sizes. Each view
 * holder applies those sizes once, when it is created. onBindViewHolder fills one card from the
 * option at its position: it decides price visibility from display, dealer, login and stock
 * settings, and places the new, stock and s1–s4 tags on corners of the photo through placeTag,
 * using positions and texts read from RequestBuilder.
 */
package com.velvania.shopper.app_modules.showcase

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.velvania.ayyildiz.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.DeviceInfo
import com.velvania.shopper.RequestBuilder
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryState
import com.velvania.shopper.custom_views.FontHelper
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.model.extension.toProductItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.DataBindingAdatpers
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.changeProductPriceTextSize
import com.velvania.shopper.util.getScreenWidth
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.preparePriceText
import com.velvania.shopper.util.setPriceText
import com.velvania.shopper.util.showSpecialDiscountInTheCart
import com.velvania.shopper.util.specialDiscountInTheCart
import com.velvania.shopper.util.extensions.invisible
import com.velvania.shopper.util.extensions.show

/**
 * selectedIndex chooses which entry of items supplies the rows, and columns drives both card width
 * and text sizes. A click on a card passes the option's id to itemClickListener when the listener
 * is not null.
 */
class CatalogProductAdapter(
	val items: ArrayList<IndexItem.OptionsBean>,
	val columns: Int,
	private var selectedIndex: Int,
	private val context: Context,
	private val itemClickListener: ((id: String) -> Unit)?,
) :
	RecyclerView.Adapter<CatalogProductAdapter.ProductViewHolder>() {
	/**
	 * Filled once in init from items[selectedIndex]. Only its size is used here, as the row count;
	 * binding reads the options straight from items.
	 */
	private val catalogOptions = arrayListOf<IndexItem.OptionsBean>()
	/**
	 * Divisor of the screen width, set in init. itemWidth holds the result and is applied to each
	 * card in onCreateViewHolder.
	 */
	private var columnWidthFactor = 1.0
	/**
	 * When true, the sell price gets VAT added through Tool.addVat before it is displayed.
	 */
	private var useVat = true
	private var itemWidth = 0
	private var tagTextSize = 0
	private var priceTextSize = 0
	private var titleTextSize = 0
	/**
	 * Written by onBindViewHolder for the row being bound and read later in the same call by
	 * setPriceText. All rows share it, so it holds only the last bound value.
	 */
	private var sellPriceWithVat = 0.0
	private var notDiscountedPriceWithVat = 0.0

	/**
	 * Maps a tag name from s1 to s10 to the option's flag of the same name, which counts as
	 * enabled when it equals "1". Any other name, including the fallback onBindViewHolder uses
	 * when no tag is configured, gives false.
	 */
	private fun isTagEnabled(productItem: IndexItem.OptionsBean, tagName: String): Boolean {
		return when (tagName) {
			"s1" -> productItem.s1 == "1"
			"s2" -> productItem.s2 == "1"
			"s3" -> productItem.s3 == "1"
			"s4" -> productItem.s4 == "1"
			"s5" -> productItem.s5 == "1"
			"s6" -> productItem.s6 == "1"
			"s7" -> productItem.s7 == "1"
			"s8" -> productItem.s8 == "1"
			"s9" -> productItem.s9 == "1"
			"s10" -> productItem.s10 == "1"
			else -> false
		}
	}

	/**
	 * Pins view to the two photo edges that match position; for example, right_bottom joins the
	 * view's bottom and right to the photo's bottom and right. Any other position, such as hide,
	 * makes the view GONE instead. The layout's current constraints are cloned first, so applyTo
	 * changes only the connections made here.
	 */
	private fun placeTag(
		position: TagPosition,
		view: View,
		constraintLayout: ConstraintLayout,
	) {
		view.visibility = View.VISIBLE
		val set = ConstraintSet()
		set.clone(constraintLayout)
		when (position) {
			TagPosition.right_top -> {
				set.connect(
					view.id,
					ConstraintSet.RIGHT,
					R.id.photo,
					ConstraintSet.RIGHT
				)
				set.connect(view.id, ConstraintSet.TOP, R.id.photo, ConstraintSet.TOP)
			}
			TagPosition.left_top -> {
				set.connect(view.id, ConstraintSet.TOP, R.id.photo, ConstraintSet.TOP)
				set.connect(
					view.id,
					ConstraintSet.LEFT,
					R.id.photo,
					ConstraintSet.LEFT
				)
			}
			TagPosition.left_bottom -> {
				set.connect(
					view.id,
					ConstraintSet.BOTTOM,
					R.id.photo,
					ConstraintSet.BOTTOM
				)
				set.connect(
					view.id,
					ConstraintSet.LEFT,
					R.id.photo,
					ConstraintSet.LEFT
				)
			}
			TagPosition.right_bottom -> {
				set.connect(
					view.id,
					ConstraintSet.BOTTOM,
					R.id.photo,
					ConstraintSet.BOTTOM
				)
				set.connect(
					view.id,
					ConstraintSet.RIGHT,
					R.id.photo,
					ConstraintSet.RIGHT
				)
			}
			else -> {
				view.visibility = View.GONE
			}
		}
		set.applyTo(constraintLayout)
	}

	/**
	 * The row count is fixed at construction from the copied options.
	 */
	override fun getItemCount(): Int {
		return catalogOptions.size
	}

	override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
		// Reset at the start of each bind, because a recycled holder may still carry the state of
		// another row.
		holder.discountPercent.visibility = View.GONE

		val item = items[selectedIndex]
		try {
			// When useVat is true the price goes through Tool.addVat with the option's vat;
			// otherwise the raw price_sell is used. A failure here is swallowed, and the field
			// keeps the value from the previous bind.
			sellPriceWithVat =
				if (useVat)
					Tool.addVat(
						items[selectedIndex].catalog_options[position].price_sell,
						items[selectedIndex].catalog_options[position].vat
					)
				else
					items[selectedIndex].catalog_options[position].price_sell
		} catch (ex: Exception) {
			ex.localizedMessage
		}

		// placeTag forces the tag VISIBLE, so it must run before the is_new_product check below,
		// which hides the tag again for options that are not new.
		if (RequestBuilder.newTagPosition != TagPosition.hide)
			placeTag(RequestBuilder.newTagPosition, holder.newProduct, holder.productContainer)
		else
			holder.newProduct.visibility = View.GONE
		if (item.catalog_options[position].is_new_product == "1")
			holder.newProduct.visibility =
				if (RequestBuilder.newTagPosition != TagPosition.hide) View.VISIBLE else View.GONE
		else
			holder.newProduct.visibility = View.GONE


		// Prices are shown first and then hidden by the branches below. The price, deal and
		// special discount areas are hidden for display products; on non-tablets when dealers are
		// forced or prices need a login; and for out-of-stock options when prices are hidden
		// without stock. The == true checks treat a null preference as off.
		try {
			holder.layoutPriceContainer.show()
			holder.specialDiscountContainer.show()

			// The strike-through is added only when showSpecialDiscountInTheCart returns true.
			// Otherwise every paint flag is cleared, so a recycled view loses an old strike.
			if (item.catalog_options[position].toProductItem().showSpecialDiscountInTheCart(holder.itemView.context, holder.specialDiscountWebView, holder.specialDiscountContainer))
			holder.priceSell.paintFlags = holder.priceSell.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			else
				holder.priceSell.paintFlags = 0


			if (item.catalog_options[position].is_display_product == "1")//if item is display, show only image
			{
				holder.layoutPriceContainer.invisible()
				holder.dealContainer.visibility = View.INVISIBLE
				holder.specialDiscountContainer.invisible()
			} else {
				if ((AppPreferences.isForceDealer() == true || AppPreferences.isHidePricesIfNoLogin() == true) && !DeviceInfo.isTablet()) {
					holder.layoutPriceContainer.invisible()
					holder.dealContainer.visibility = View.INVISIBLE
					holder.specialDiscountContainer.invisible()
				} else {
					if (AppPreferences.isHidePricesIfNoStock() == true && item.catalog_options[position].in_stock == false) {
						holder.layoutPriceContainer.invisible()
						holder.dealContainer.visibility = View.INVISIBLE
						holder.specialDiscountContainer.invisible()
					} else
						try {
							// Only this path keeps the price area visible, and it fills the
							// special discount box again, this time with the adapter's context.
							holder.layoutPriceContainer.show()
							holder.specialDiscountContainer.show()

							item.catalog_options[position].toProductItem().showSpecialDiscountInTheCart(this.context, holder.specialDiscountWebView, holder.specialDiscountContainer)

						} catch (ex: Exception) {
							ex.localizedMessage
						}
				}
			}

			// Product Gallery State
			val state = ProductGalleryState()
			// Both the price and discount sizes use priceTextSize, which depends on columns.
			state.setPriceTextSize(priceTextSize)
			state.setDiscountTextSize(priceTextSize)

			// When the special discount text is present, non-empty and free of the marker string,
			// the hide-discount-percent preference is passed on; otherwise true is passed.
			val specialDiscountInTheCart = item.catalog_options[position].toProductItem().specialDiscountInTheCart()
			if (specialDiscountInTheCart != null
				&& !specialDiscountInTheCart
					.contains("\$Hata\$")
				&& !item.catalog_options[position].toProductItem().specialDiscountInTheCart().isNullOrEmpty()
			) {
				changeProductPriceTextSize(
					state,
					holder.discountPercent,
					holder.priceNotDiscounted,
					holder.priceSell,
					AppPreferences.getHideDiscountPercentView()
				)
			}
			else {
				changeProductPriceTextSize(
					state,
					holder.discountPercent,
					holder.priceNotDiscounted,
					holder.priceSell,
					true
				)
			}


		}
		catch (ex: Exception) {
			ex.printStackTrace()
		}


		// One TextView serves both stock states, so both branches set its background and text to
		// overwrite the previous row's values.
		if (items[selectedIndex].catalog_options[position].in_stock) {
			if (RequestBuilder.inStockTagPosition != TagPosition.hide)
				placeTag(RequestBuilder.inStockTagPosition, holder.stock, holder.productContainer)
			else
				holder.stock.visibility = View.GONE

			holder.stock.background =
				ColorsAndBackgrounds.commonInStockBackground

			holder.stock.text = context.getString(R.string.in_stock)
		} else {
			if (RequestBuilder.stockOutTagPosition != TagPosition.hide)
				placeTag(RequestBuilder.stockOutTagPosition, holder.stock, holder.productContainer)
			else
				holder.stock.visibility = View.GONE

			holder.stock.background =
				ColorsAndBackgrounds.commonStockOutBackground

			// A configured stockOutText takes precedence; a null or empty one falls back to the
			// out_stock resource.
			if (RequestBuilder.stockOutText.isNullOrEmpty())
				holder.stock.text = context.getString(R.string.out_stock)
			else
				holder.stock.text = RequestBuilder.stockOutText
		}

		// Each tag from s1 to s4 is shown only when its position is not hide and the option's flag
		// named by that tag's relationTag is enabled. The same pattern repeats for s2, s3 and s4.
		if (RequestBuilder.s1TagPosition != TagPosition.hide) {
			if (isTagEnabled(
					item.catalog_options[position],
					AppPreferences.getS1Tag()?.relationTag ?: ""
				)
			) placeTag(RequestBuilder.s1TagPosition, holder.tagS1, holder.productContainer)
			else holder.tagS1.visibility = View.GONE
		} else
			holder.tagS1.visibility = View.GONE

		if (RequestBuilder.s2TagPosition != TagPosition.hide) {
			if (isTagEnabled(
					item.catalog_options[position],
					AppPreferences.getS2Tag()?.relationTag ?: ""
				)
			) placeTag(RequestBuilder.s2TagPosition, holder.tagS2, holder.productContainer)
			else holder.tagS2.visibility = View.GONE
		} else
			holder.tagS2.visibility = View.GONE
		if (RequestBuilder.s3TagPosition != TagPosition.hide) {
			if (isTagEnabled(
					item.catalog_options[position],
					AppPreferences.getS3Tag()?.relationTag ?: ""
				)
			) placeTag(RequestBuilder.s3TagPosition, holder.tagS3, holder.productContainer)
			else holder.tagS3.visibility = View.GONE
		} else
			holder.tagS3.visibility = View.GONE
		if (RequestBuilder.s4TagPosition != TagPosition.hide) {
			if (isTagEnabled(
					item.catalog_options[position],
					AppPreferences.getS4Tag()?.relationTag ?: ""
				)
			) placeTag(RequestBuilder.s4TagPosition, holder.tagS4, holder.productContainer)
			else holder.tagS4.visibility = View.GONE
		} else
			holder.tagS4.visibility = View.GONE

		// Runs after the price branches, so the deal container ends up GONE on every bind that
		// reaches this line.
		holder.dealContainer.visibility = View.GONE

		holder.discountPercent.background =
			ColorsAndBackgrounds.detailDiscountActiveBackground


		// A zero not-discounted price stays 0.0. A nonzero one always gets VAT added, whatever
		// useVat holds.
		if (item.catalog_options[position].price_not_discounted != 0.0)
			notDiscountedPriceWithVat = Tool.addVat(
				items[selectedIndex].catalog_options[position].price_not_discounted,
				items[selectedIndex].catalog_options[position].vat
			)
		else notDiscountedPriceWithVat = 0.0
		try {
			holder.priceNotDiscounted.text = preparePriceText(
				notDiscountedPriceWithVat,
				item.catalog_options[position].target_currency ?: "",
				false,
				this.context
			)

			// The strike-through flag is OR-ed in, so the view's other paint flags are kept.
			holder.priceNotDiscounted.paintFlags =
				holder.priceNotDiscounted.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
		} catch (ex: Exception) {
			ex.localizedMessage
		}


		try {
			// Forced left-to-right so the amount and the currency keep their order in
			// right-to-left locales.
			holder.priceSell.textDirection = View.TEXT_DIRECTION_LTR

			setPriceText(
				holder.priceSell,
				sellPriceWithVat,
				item.catalog_options[position].target_currency ?: "", false
			)


		} catch (ex: Exception) {
			ex.localizedMessage
		}


		try {
			holder.title.text = item.catalog_options[position].name
			loadUrl(holder.photo, item.catalog_options[position].image)
		} catch (ex: Exception) {
			ex.localizedMessage
		}

		// The listener captures position at bind time and looks up the id again in items when the
		// card is clicked.
		holder.itemView.setOnClickListener {
			itemClickListener?.invoke(items[selectedIndex].catalog_options[position].id)
		}
	}

	/**
	 * Each card gets width itemWidth and wraps its height. attachToRoot is false because
	 * RecyclerView adds the view itself.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_showcase_catalog_product, parent, false)
		val params = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
		view.layoutParams = params

		return ProductViewHolder(view)
	}

	// ------------- ** NESTED CLASSES
	// *** ---------------------------------------

	inner class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
		/**
		 * The price, discount and special discount views are looked up inside this container, so
		 * hiding the container hides them all.
		 */
		val layoutPriceContainer: View = v.findViewById(R.id.layout_price_container)
		val discountPercent: TextView =
			layoutPriceContainer.findViewById(R.id.discount_percent)
		val priceNotDiscounted: TextView =
			layoutPriceContainer.findViewById(R.id.price_not_discounted)
		val photo: ImageView = v.findViewById(R.id.photo)
		val title: TextView = v.findViewById(R.id.title)
		val priceSell: TextView = layoutPriceContainer.findViewById(R.id.price_sell)
		val productContainer: ConstraintLayout = v.findViewById(R.id.product_container)
		val newProduct: TextView = v.findViewById(R.id.new_product)
		val stock: TextView = v.findViewById(R.id.stock)
		val tagS1: TextView = v.findViewById(R.id.s1)
		val tagS2: TextView = v.findViewById(R.id.s2)
		val tagS3: TextView = v.findViewById(R.id.s3)
		val tagS4: TextView = v.findViewById(R.id.s4)
		val dealContainer: LinearLayout = v.findViewById(R.id.deal_container_linear_layout)
		private val dayOfRemaining: TextView = v.findViewById(R.id.day_of_remaining)
		private val hourOfRemaining: TextView = v.findViewById(R.id.hour_of_remaining)
		private val minuteOfRemaining: TextView = v.findViewById(R.id.minute_of_remaining)
		val specialDiscountContainer : LinearLayout = layoutPriceContainer.findViewById(R.id.special_discount_in_the_cart_containerr)
		val specialDiscountWebView : WebView = layoutPriceContainer.findViewById(R.id.special_discount_in_the_cartt)


		init {
			// The image ratio comes from the first option of items[0] and applies to every holder.
			// It is raised to AppPreferences.getMinImageRatio() when it is below that value. "H,${1 /
			// ratio}" makes height = width × ratio, so a ratio of 1.5 gives a 200 px wide photo a
			// height of 300 px.
			var ratio = items.firstOrNull()?.catalog_options?.firstOrNull()?.image_ratio ?: 1F
			if (ratio < (AppPreferences.getMinImageRatio() ?: 0F))
				ratio = AppPreferences.getMinImageRatio() ?: 0F

			(photo.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
				"H,${1 / ratio}"

			// Runs once per holder, not on each bind. priceTextSize and tagTextSize are read from
			// the adapter, whose init has already set them before any holder is created.
			priceSell.setTextColor(ColorsAndBackgrounds.appMainColor)
			priceSell.textSize = priceTextSize.toFloat()
			// The DataBindingAdatpers setters receive columns; the text size and typeface set
			// right after them come from the adapter and FontHelper.
			DataBindingAdatpers.setNewTag(newProduct, columns)
			newProduct.textSize = tagTextSize.toFloat()
			newProduct.typeface = FontHelper.typeface()
			DataBindingAdatpers.setS1Tag(tagS1, columns)
			tagS1.textSize = tagTextSize.toFloat()
			tagS1.typeface = FontHelper.typeface()
			DataBindingAdatpers.setS2Tag(tagS2, columns)
			tagS2.textSize = tagTextSize.toFloat()
			tagS2.typeface = FontHelper.typeface()
			DataBindingAdatpers.setS3Tag(tagS3, columns)
			tagS3.textSize = tagTextSize.toFloat()
			tagS3.typeface = FontHelper.typeface()
			DataBindingAdatpers.setS4Tag(tagS4, columns)
			tagS4.textSize = tagTextSize.toFloat()
			tagS4.typeface = FontHelper.typeface()
			stock.textSize = tagTextSize.toFloat()
			stock.typeface = FontHelper.typeface()
			// The WebView starts at 120 percent scale.
			specialDiscountWebView.setInitialScale(120)
		}
	}

	// ------------- ** INITIALIZERS
	// *** ---------------------------------------

	init {
		// The options are copied before sizing; an out-of-range selectedIndex throws here.
		catalogOptions.addAll(items[selectedIndex].catalog_options)
		// When the number of items differs from columns, the divisor grows by one eighth. For
		// example, columns 2 gives 2.25, so a screen width of 1080 yields cards 480 wide instead
		// of 540.
		if (items.count() != columns)
			columnWidthFactor = columns + columns / 8.0
		else
			columnWidthFactor = columns.toDouble()

		itemWidth = (getScreenWidth() / columnWidthFactor).toInt()

		// More columns give smaller text. For tag, price and title: 1 column uses 14/14/16, 2 uses
		// 12/12/14, 3 uses 10/10/12, and any other count, including 0 or a negative number, uses
		// 8/8/10.
		when (columns) {
			1 -> {
				tagTextSize = 14
				priceTextSize = 14
				titleTextSize = 16
			}
			2 -> {
				tagTextSize = 12
				priceTextSize = 12
				titleTextSize = 14
			}
			3 -> {
				tagTextSize = 10
				priceTextSize = 10
				titleTextSize = 12
			}
			else -> {
				tagTextSize = 8
				priceTextSize = 8
				titleTextSize = 10
			}
		}
	}
}
