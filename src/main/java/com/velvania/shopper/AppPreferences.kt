/*
 * Saves the app's settings and tag setup and reads them back, using two stores: a TinyDB instance
 * for objects, lists, doubles and two booleans, and the static Share helper for the other booleans
 * and for strings, ints and floats. Each persisted setting is a set/get pair under a fixed storage
 * key, and the setters write straight to storage. Object getters read storage once, mark the read
 * in readKeys, and keep the result in a private field, so absent values are not looked up again.
 * Scalar getters cache their first read and fall back to a default without a flag. List getters
 * and some object getters catch read failures and return empty lists or built-in defaults.
 */
package com.velvania.shopper

import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.CurrencyItem
import com.velvania.shopper.model.InitModel
import com.velvania.shopper.model.InitModel.SearchBar.HomeExtraAction
import com.velvania.shopper.model.InitModel.Settings.AddressAlertMessage
import com.velvania.shopper.model.InitModel.Settings.BottomActionButton
import com.velvania.shopper.model.InitModel.Settings.Contact
import com.velvania.shopper.model.InitModel.Settings.DetailShowcase
import com.velvania.shopper.model.InitModel.Settings.LoginCustomizeModel
import com.velvania.shopper.model.InitModel.Settings.MessageModel
import com.velvania.shopper.model.InitModel.Settings.Product.MinOrderCount
import com.velvania.shopper.model.InitModel.Settings.ProductList
import com.velvania.shopper.model.InitModel.Settings.Tags.Favorite
import com.velvania.shopper.model.InitModel.Settings.Tags.FreeShipping
import com.velvania.shopper.model.InitModel.Settings.Tags.New
import com.velvania.shopper.model.InitModel.Settings.Tags.Opportunity
import com.velvania.shopper.model.InitModel.Settings.Tags.PriceAlarm
import com.velvania.shopper.model.InitModel.Settings.Tags.RelatedProducts
import com.velvania.shopper.model.InitModel.Settings.Tags.S1
import com.velvania.shopper.model.InitModel.Settings.Tags.S2
import com.velvania.shopper.model.InitModel.Settings.Tags.S3
import com.velvania.shopper.model.InitModel.Settings.Tags.S4
import com.velvania.shopper.model.InitModel.Settings.Tags.Stock
import com.velvania.shopper.model.InitModel.Settings.Tags.StockAlarm
import com.velvania.shopper.model.InitModel.Settings.Tags.StockOut
import com.velvania.shopper.model.InitModel.Settings.VariablesModel
import com.velvania.shopper.model.LanguageItem
import com.velvania.shopper.model.ProductDetailTitleBarModel
import com.velvania.shopper.model.Translation
import com.velvania.shopper.model.data.AddressFieldModel
import com.velvania.shopper.model.data.KuponYagmuru
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.enum_.ImageSizeType
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Share
import com.velvania.shopper.util.TinyDB
import com.velvania.shopper.util.toUnlocalized
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

object AppPreferences{

    /**
     * Simple class name of this object, used as the log tag when a stored list fails to load.
     */
    private val TAG = javaClass.simpleName
    /**
     * Built from VelvaniaApplication.getAppContext() on first access to this object, so that
     * context must be available before any member here is first used.
     */
    private val prefs: TinyDB = TinyDB(VelvaniaApplication.getAppContext())
    // Keys whose stored object has already been read once, so a missing value is not read again
    private val readKeys = HashMap<String, Boolean?>()
    /**
     * In-memory caches, one per cached getter. Each stays null until its getter first runs. The
     * setters write only to storage and never update these fields, so a getter keeps returning its
     * first read for the rest of the process.
     */
    private var minOrderCountList: List<MinOrderCount>? = null
    private var messageModel: MessageModel? = null
    private var loginCustomize: LoginCustomizeModel? = null
    private var appVariables: VariablesModel? = null
    private var imageSizeListType: ImageSizeType? = null
    private var imageSizeDetailType: ImageSizeType? = null
    /**
     * Scalar caches like this one are filled by their getters with the stored value or a default,
     * so after the first call they are non-null and storage is not read again.
     */
    private var hidePricesIfNoStock: Boolean? = null
    private var hidePricesIfNoLogin: Boolean? = null
    private var forceDealer: Boolean? = null
    private var showBranchOffices: Boolean? = null
    private var showCategoryChildCount: Boolean? = null
    private var showAddCartInList: Boolean? = null
    private var showBrandInList: Boolean? = null
    private var showQuantityCustomization: Boolean? = null
    private var showBasketStockUnit: Boolean? = null
    private var creditCardSpecialDiscount: Double? = null
    private var variantAsPhoto: Boolean? = null
    private var showProductBrand: Boolean? = null
    private var hideDiscountPercentView: Boolean? = null
    private var minImageRatio: Float? = null
    private var addressFields: List<AddressFieldModel>? = null
    private var siteVersion: Int? = null
    private var homepageSeparatorThickness: Int? = null
    /**
     * Kept only in memory: it starts false in every process and changes only through
     * setDataLoaded.
     */
    private var isDataLoaded: Boolean = false
    /**
     * Also memory only. setPendingStrings replaces the reference, so later changes made through
     * the caller's list are seen by getPendingStrings.
     */
    private var pendingStrings = ArrayList<String>()
    private var detailedDescriptionShown: Boolean? = null
    private var freeReturnActive: Boolean? = null
    private var favoriteTag: Favorite? = null
    private var newTag: New? = null
    private var stockTag: Stock? = null
    private var stockOutTag: StockOut? = null
    private var shareTag: InitModel.Settings.Tags.Share? = null
    private var priceAlarmTag: PriceAlarm? = null
    private var stockAlarmTag: StockAlarm? = null
    private var s1Tag: S1? = null
    private var s2Tag: S2? = null
    private var s3Tag: S3? = null
    private var s4Tag: S4? = null
    private var opportunityTag: Opportunity? = null
    private var freeShippingTag: FreeShipping? = null
    private var relatedProductsTag: RelatedProducts? = null
    private var addressAlertMessageTag: AddressAlertMessage? = null
    private var searchBarHomeExtra: HomeExtraAction? = null
    private var bottomActionButton: BottomActionButton? = null
    private var bottomActionButtonType: BottomActionButtonType? = null
    private var detailShowcase: DetailShowcase? = null
    private var productListSpecialDiscount: ProductList? = null
    /**
     * Default product detail title bar. All twelve Translation slots hold the same centered bold
     * HTML. The backslash keeps \$key as literal text in the string instead of Kotlin string
     * interpolation.
     */
    private val defaultTitleBar = ProductDetailTitleBarModel(
            Translation("<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>",
                    "<div style='text-align:center'><b>\$key</b></div>"),
            "title", null, null, false)
    /**
     * Public mutable list whose only initial element is the default title bar; any change made to
     * it is shared by every caller of this object.
     */
    val titleBarModels = arrayListOf(
            defaultTitleBar,
    )

    /**
     * Not cached: every read and write goes straight to TinyDB, and 0.0 is returned while nothing
     * is stored.
     */
    var minCartPrice: Double
        get() = prefs.getDouble("min_cart_price", 0.0)
        set(minCartPrice){
            prefs.putDouble("min_cart_price", minCartPrice)
        }

    /**
     * Writes only to storage and leaves the messageModel field alone, so after getMessageModel has
     * cached a model it keeps returning that model. The same holds for every object setter here
     * that is paired with a readKeys-guarded getter.
     */
    fun setMessageModel(messageModel: MessageModel?) {
        prefs.putObject("message_product_repetition",  messageModel)
    }

    fun getMessageModel():MessageModel? {
        // Lazy load pattern used by the object getters. The readKeys flag is set before the read,
        // so a missing or null stored value is looked up only once per process, and later calls
        // return null without touching storage.
        if (messageModel == null && readKeys["messageProductRepetition"] != true) {
            readKeys["messageProductRepetition"] = true
            messageModel = prefs.getObject("message_product_repetition", MessageModel::class.java)
        }
        return messageModel
    }

    fun setLoginCustomize(loginCustomizeModel: LoginCustomizeModel?) {
        prefs.putObject("login_customize_settings", loginCustomizeModel)
    }

    fun getLoginCustomize(): LoginCustomizeModel? {
        if (loginCustomize == null && readKeys["loginCustomizeSettings"] != true) {
            readKeys["loginCustomizeSettings"] = true
            loginCustomize = prefs.getObject("login_customize_settings", LoginCustomizeModel::class.java)
        }
        return loginCustomize
    }

    fun setAppVariables(variablesModel: VariablesModel?) {
        prefs.putObject("app_variables",  variablesModel)
    }

    fun getAppVariables():VariablesModel? {
        if (appVariables == null && readKeys["appVariables"] != true) {
            readKeys["appVariables"] = true
            appVariables = prefs.getObject("app_variables", VariablesModel::class.java)
        }
        return appVariables
    }

    /**
     * Share-backed flags like this one have no in-memory cache, so a set is seen by the very next
     * read.
     */
    fun setHideProductDetailFilter(value: Boolean) {
        Share.put("hide_product_detail_filter", value)
    }

    /**
     * Read again on every access. The !! throws if Share.getBoolean returns null despite the
     * default. The same assertion is on every Share read below whose getter returns a non-null
     * type.
     */
    val isProductDetailFilterHidden: Boolean get() = Share.getBoolean("hide_product_detail_filter", false)!!

    fun setStockOutProductHide(value: Boolean) {
        Share.put("stock_out_product_hide", value)
    }

    fun isStockOutProductHidden(): Boolean {
        return Share.getBoolean("stock_out_product_hide", false)!!
    }

    fun setWillNotUpdateControl(value: Boolean) {
        Share.put("will_not_update_control", value)
    }

    fun isWillNotUpdateControl(): Boolean {
        return Share.getBoolean("will_not_update_control", false)!!
    }

    fun setShowCurrency(value:Boolean ) {
        Share.put("show_currency", value)
    }

    val isShowCurrency:Boolean get() {
        return  Share.getBoolean("show_currency", false)!!
    }

    fun setShowLanguage(value:Boolean ) {
        Share.put("show_language", value)
    }

    fun isShowLanguage():Boolean {
        return  Share.getBoolean("show_language", false)!!
    }

    /**
     * Stored through TinyDB rather than Share. The read passes no default, so the value for an
     * absent key depends on TinyDB.getBoolean.
     */
    fun setShowOpportunityCounter(value:Boolean ) {
        prefs.putBoolean("show_opportunity_counter", value)
    }

    fun isShowOpportunityCounter():Boolean {
        return  prefs.getBoolean("show_opportunity_counter")
    }

    fun setShowDeliveryTimeAtProductDetail(value:Boolean ) {
        Share.put("show_delivery_time_at_product_detail", value)
    }

    fun isShowDeliveryTimeAtProductDetail():Boolean {
        return  Share.getBoolean("show_delivery_time_at_product_detail", false)!!
    }

    fun setHideMicrophoneIconFromSearchbar(value:Boolean ) {
        Share.put("hide_microphone_icon_from_searchbar", value)
    }

    fun isHideMicrophoneIconFromSearchbar():Boolean {
        return  Share.getBoolean("hide_microphone_icon_from_searchbar", false)!!
    }

    fun setHideBarcodeIconFromSearchbar(value:Boolean ) {
        Share.put("hide_barcode_icon_from_searchbar", value)
    }

    fun isHideBarcodeIconFromSearchbar():Boolean {
        return  Share.getBoolean("hide_barcode_icon_from_searchbar", false)!!
    }

    /**
     * An empty string is the default for this and most string settings below, so a value that was
     * never set and a value set to empty read back the same.
     */
    fun setCategoryBanner(value:String ) {
        Share.put("category_banner", value)
    }

    fun getCategoryBanner():String {
        return  Share.getString("category_banner", "")!!
    }

    /**
     * Storage keys are matched exactly as written. This one and the other non-English keys further
     * down must stay unchanged, or values already stored under them are no longer found.
     */
    fun setAddressPageWebviewShown(value:String ) {
        Share.put("adressayfasiniwebviewgoster", value)
    }

    /**
     * Unlike most string settings here, this getter and getHomeReviewShown have non-empty
     * defaults: "1" here and "0" there.
     */
    fun getAddressPageWebviewShown():String {
        return  Share.getString("adressayfasiniwebviewgoster", "1")!!
    }

    fun setHomeReviewShown(value:String ) {
        Share.put("anasayfadaurundegerlendirmegoster", value)
    }

    fun getHomeReviewShown():String {
        return  Share.getString("anasayfadaurundegerlendirmegoster", "0")!!
    }

    fun setPointSystem(value:String ) {
        Share.put("point_system", value)
    }

    fun getPointSystem():String {
        return  Share.getString("point_system", "")!!
    }

    fun setProductLabelSupport(value:String ) {
        Share.put("product_detail_label_support", value)
    }

    fun getProductLabelSupport():String {
        return  Share.getString("product_detail_label_support", "")!!
    }

    fun setMyAddressesUseLocation(value:String ) {
        Share.put("my_addresses_use_location", value)
    }

    fun getMyAddressesUseLocation():String {
        return  Share.getString("my_addresses_use_location", "")!!
    }

    fun setRefundFormUrl(value:String ) {
        Share.put("refund_form_url", value)
    }

    fun getRefundFormUrl():String {
        return  Share.getString("refund_form_url", "")!!
    }

    fun setFreeShippingLimit(value:String ) {
        Share.put("free_shipping_limit", value)
    }

    fun getFreeShippingLimit():String {
        return  Share.getString("free_shipping_limit", "")!!
    }

    fun setVariantColumnSize(value:Int ) {
        Share.put("variant_column_size", value)
    }

    fun setOrderDetailUrl(value:String ) {
        Share.put("order_detail_url", value)
    }

    fun getOrderDetailUrl():String {
        return  Share.getString("order_detail_url", "")!!
    }

    fun setShowNewListFeature(value:String ) {
        Share.put("show_new_List_feature", value)
    }

    fun getShowNewListFeature():String {
        return  Share.getString("show_new_List_feature", "")!!
    }

    fun setMyAccountHeartType(value:String ) {
        Share.put("my_account_heart_type", value)
    }

    /**
     * Defaults to "heart" when unset.
     */
    fun getMyAccountHeartType():String {
        return  Share.getString("my_account_heart_type", "heart")!!
    }

    fun setForceLogin(value:Boolean ) {
        Share.put("force_login", value)
    }

    fun isForceLogin():Boolean {
        return  Share.getBoolean("force_login", false)!!
    }

    fun setForceUpdate(value:Boolean ) {
        Share.put("force_update", value)
    }

    fun isForceUpdate():Boolean {
        return  Share.getBoolean("force_update", false)!!
    }

    fun setOpenCartInWebview(value:Boolean ) {
        Share.put("open_cart_in_webview", value)
    }

    fun isOpenCartInWebview():Boolean {
        return  Share.getBoolean("open_cart_in_webview", false)!!
    }

    fun setForceKvkkApprove(value:Boolean ) {
        Share.put("force_kvkk_approve", value)
    }

    fun isForceKvkkApprove():Boolean {
        return  Share.getBoolean("force_kvkk_approve", false)!!
    }

    /**
     * getImageSizeListType falls back to medium whenever the stored object reads back as null.
     */
    fun setImageSizeListType(value: ImageSizeType?) {
        prefs.putObject("image_size_list",  value)
    }

    fun getImageSizeListType(): ImageSizeType {
        if (imageSizeListType == null && readKeys["imageSizeList"] != true) {
            readKeys["imageSizeList"] = true
            imageSizeListType = prefs.getObject("image_size_list", ImageSizeType::class.java) ?: ImageSizeType.medium
        }
        // Covers the case where a value is already cached or the readKeys flag was set elsewhere.
        // The result is never null.
        return imageSizeListType ?: ImageSizeType.medium
    }

    fun setImageSizeDetailType(value: ImageSizeType?) {
        prefs.putObject("image_size_detail",  value)
    }

    /**
     * Same pattern as getImageSizeListType, with big as the fallback. The first call caches either
     * the stored type or big, so later calls never reach storage.
     */
    fun getImageSizeDetailType():ImageSizeType {
        if (imageSizeDetailType == null && readKeys["imageSizeDetail"] != true) {
            readKeys["imageSizeDetail"] = true
            imageSizeDetailType = prefs.getObject("image_size_detail", ImageSizeType::class.java) ?: ImageSizeType.big
        }
        return imageSizeDetailType ?: ImageSizeType.big
    }

    /**
     * This and the other nullable flag setters below pass the value straight to Share.put. The
     * matching getter caches its first read, so a later call here does not change what that getter
     * returns in this process.
     */
    fun setHidePricesIfNoStock(value: Boolean?) {
        Share.put("hide_prices_if_no_stock", value)
    }

    fun isHidePricesIfNoStock(): Boolean? {
        // These cached flag getters have no readKeys guard. They reread Share only while the cache
        // is still null, and the Boolean? return type is never actually null because of the
        // fallback below.
        if (hidePricesIfNoStock == null) {
            // Defaults to true when unset, while isHidePricesIfNoLogin defaults to false.
            hidePricesIfNoStock = Share.getBoolean("hide_prices_if_no_stock", true)
        }
        return hidePricesIfNoStock ?: true
    }

    fun setHidePricesIfNoLogin(value: Boolean?) {
        Share.put("hide_prices_if_no_login", value)
    }

    /**
     * Defaults to false when unset. As with the other cached flags, the first value read is kept
     * for the whole process.
     */
    fun isHidePricesIfNoLogin(): Boolean? {
        if (hidePricesIfNoLogin == null) {
            hidePricesIfNoLogin = Share.getBoolean("hide_prices_if_no_login", false)
        }
        return hidePricesIfNoLogin ?: false
    }

    fun setForceDealer(value: Boolean?) {
        Share.put("force_dealer", value)
    }

    fun isForceDealer(): Boolean? {
        if (forceDealer == null) {
            forceDealer = Share.getBoolean("force_dealer", false)
        }
        return forceDealer ?: false
    }

    fun setShowBranchOffices(value: Boolean?) {
        Share.put("show_branch_offices", value)
    }

    fun isShowBranchOffices(): Boolean? {
        if (showBranchOffices == null) {
            showBranchOffices = Share.getBoolean("show_branch_offices", false)
        }
        return showBranchOffices ?: false
    }

    fun setShowCategoryChildCount(value: Boolean?) {
        Share.put("show_category_child_count", value)
    }

    /**
     * One of the cached flags that default to true when unset, along with the quantity
     * customization, basket stock unit and product brand flags.
     */
    fun isShowCategoryChildCount(): Boolean? {
        if (showCategoryChildCount == null) {
            showCategoryChildCount = Share.getBoolean("show_category_child_count", true)
        }
        return showCategoryChildCount ?: true
    }

    fun setShowAddCartInList(value: Boolean?) {
        Share.put("show_add_cart_in_list", value)
    }

    fun isShowAddCartInList(): Boolean? {
        if (showAddCartInList == null) {
            showAddCartInList = Share.getBoolean("show_add_cart_in_list", false)
        }
        return showAddCartInList ?: false
    }

    fun setShowBrandInList(value: Boolean?) {
        Share.put("show_brand_in_list", value)
    }

    fun isShowBrandInList(): Boolean? {
        if (showBrandInList == null) {
            showBrandInList = Share.getBoolean("show_brand_in_list", false)
        }
        return showBrandInList ?: false
    }

    fun setShowQuantityCustomization(value: Boolean?) {
        Share.put("show_quantity_customization", value)
    }

    fun isShowQuantityCustomization(): Boolean? {
        if (showQuantityCustomization == null) {
            showQuantityCustomization = Share.getBoolean("show_quantity_customization", true)
        }
        return showQuantityCustomization ?: true
    }

    fun setShowBasketStockUnit(value: Boolean?) {
        Share.put("show_basket_stock_unit", value)
    }

    fun isShowBasketStockUnit(): Boolean? {
        if (showBasketStockUnit == null) {
            showBasketStockUnit = Share.getBoolean("show_basket_stock_unit", true)
        }
        return showBasketStockUnit ?: true
    }

    /**
     * Null is stored as 0.0, so clearing the discount and setting it to zero read back the same.
     */
    fun setCreditCardSpecialDiscount(value: Double?) {
        prefs.putDouble("credit_card_special_discount", value ?: 0.0)
    }

    /**
     * 0.0 is a real cached value, so the field is non-null after the first call and TinyDB is read
     * once per process.
     */
    fun getCreditCardSpecialDiscount(): Double? {
        if (creditCardSpecialDiscount == null) {
            creditCardSpecialDiscount = prefs.getDouble("credit_card_special_discount", 0.0)
        }
        return creditCardSpecialDiscount ?: 0.0
    }

    fun setVariantAsPhoto(value: Boolean?) {
        Share.put("variant_as_photo", value)
    }

    fun getVariantAsPhoto(): Boolean? {
        if (variantAsPhoto == null) {
            variantAsPhoto = Share.getBoolean("variant_as_photo", false)
        }
        return variantAsPhoto ?: false
    }

    fun setShowProductBrand(value: Boolean?) {
        Share.put("show_product_brand", value)
    }

    fun isShowProductBrand(): Boolean? {
        if (showProductBrand == null) {
            showProductBrand = Share.getBoolean("show_product_brand", true)
        }
        return showProductBrand ?: true
    }

    fun setHideDiscountPercentView(value: Boolean?) {
        Share.put("hide_discount_percent_view", value)
    }

    fun getHideDiscountPercentView(): Boolean? {
        if (hideDiscountPercentView == null) {
            hideDiscountPercentView = Share.getBoolean("hide_discount_percent_view", false)
        }
        return hideDiscountPercentView ?: false
    }

    fun setMinImageRatio(value: Float?) {
        Share.put("min_image_ratio", value)
    }

    /**
     * An unset ratio reads as 0.6f, which is then cached like the other scalar settings.
     */
    fun getMinImageRatio(): Float? {
        if (minImageRatio == null) {
            minImageRatio = Share.getFloat("min_image_ratio", 0.6f)
        }
        return minImageRatio ?: 0.6f
    }

    /**
     * The list is cast to java.util.ArrayList<Any> for putListObject, so the argument must
     * actually be an ArrayList. Any other List implementation fails the cast. The other list
     * setters below have the same requirement.
     */
    fun setAddressFields(value: List<AddressFieldModel>?) {
        prefs.putListObject("address_fields",  value as java.util.ArrayList<Any>)
    }

    fun getAddressFields():List<AddressFieldModel>? {
        if (addressFields == null && readKeys["addressFields"] != true) {
            readKeys["addressFields"] = true
            // Any read or cast failure is logged and cached as null. Because the readKeys flag is
            // already set, the read is not retried in this process.
            addressFields = try {
                // The cast checks only that an ArrayList came back. Element types are not checked
                // here because of erasure, and any other result type throws into the catch.
                prefs.getListObject("address_fields", AddressFieldModel::class.java) as ArrayList<AddressFieldModel>?
            } catch (e: Exception) {
                Logger.d(TAG, e.localizedMessage)
                null
            }
        }
        return addressFields
    }

    fun setSiteVersion(value: Int?) {
        Share.put("site_version", value)
    }

    /**
     * Returns 0 when unset, and that value is then cached.
     */
    fun getSiteVersion(): Int? {
        if (siteVersion == null) {
            siteVersion = Share.getInt("site_version", 0)
        }
        return siteVersion ?: 0
    }

    fun setHomepageSeparatorThickness(value: Int?) {
        Share.put("homepage_separator_thickness", value)
    }

    fun getHomepageSeparatorThickness(): Int? {
        if (homepageSeparatorThickness == null) {
            homepageSeparatorThickness = Share.getInt("homepage_separator_thickness", 0)
        }
        return homepageSeparatorThickness ?: 0
    }

    /**
     * Memory only; nothing is written to storage.
     */
    fun setDataLoaded(loaded: Boolean) {
        isDataLoaded = loaded
    }

    fun isDataLoaded():Boolean {
        return isDataLoaded
    }

    fun setPendingStrings(list: ArrayList<String>) {
        pendingStrings = list
    }

    fun getPendingStrings():ArrayList<String> {
        return pendingStrings
    }

    fun setDetailedDescriptionShown(value: Boolean?) {
        Share.put("urunDetayAciklamaDetayliGor", value)
    }

    fun isDetailedDescriptionShown(): Boolean? {
        if (detailedDescriptionShown == null) {
            detailedDescriptionShown = Share.getBoolean("urunDetayAciklamaDetayliGor", false)
        }
        return this.detailedDescriptionShown ?: false
    }

    fun setFreeReturnActive(value: Boolean?) {
        Share.put("kargoyaVerildiIadeAktif", value)
    }

    fun isFreeReturnActive(): Boolean? {
        if (freeReturnActive == null) {
            freeReturnActive = Share.getBoolean("kargoyaVerildiIadeAktif", true)
        }
        return this.freeReturnActive ?: false
    }

    /**
     * Another TinyDB-backed flag with no default passed and no cache, matching the opportunity
     * counter.
     */
    fun setVariantWarningTitleShown(value:Boolean ) {
        prefs.putBoolean("varyantUyariMesajindaVaryantBasligiYazsin", value)
    }

    fun isVariantWarningTitleShown():Boolean {
        return this.prefs.getBoolean("varyantUyariMesajindaVaryantBasligiYazsin")
    }

    /**
     * Each tag setter from here on writes only the stored object, in the same way as
     * setMessageModel. Its getter caches the first read behind its own readKeys entry.
     */
    fun setFavoriteTag(value: Favorite?) {
        prefs.putObject("favorite_tag_data",  value)

    }

    fun getFavoriteTag(): Favorite? {
        if (favoriteTag == null && readKeys["favoriteTagData"] != true) {
            readKeys["favoriteTagData"] = true
            favoriteTag = prefs.getObject("favorite_tag_data", Favorite::class.java)
        }
        return favoriteTag
    }

    fun setNewTag(value: New?) {
        prefs.putObject("new_tag_data",  value)

    }

    fun getNewTag(): New? {
        if (newTag == null && readKeys["newTagData"] != true) {
            readKeys["newTagData"] = true
            newTag = prefs.getObject("new_tag_data", New::class.java)
        }
        return newTag
    }

    fun setStockTag(value: Stock?) {
        prefs.putObject("stock_tag_data",  value)

    }

    fun getStockTag(): Stock? {
        if (stockTag == null && readKeys["stockTagData"] != true) {
            readKeys["stockTagData"] = true
            stockTag = prefs.getObject("stock_tag_data", Stock::class.java)
        }
        return stockTag
    }

    fun setStockOutTag(value: StockOut?) {
        prefs.putObject("stock_out_tag_data",  value)

    }

    fun getStockOutTag(): StockOut? {
        if (stockOutTag == null && readKeys["stockOutTagData"] != true) {
            readKeys["stockOutTagData"] = true
            stockOutTag = prefs.getObject("stock_out_tag_data", StockOut::class.java)
        }
        return stockOutTag
    }

    fun setShareTag(value: InitModel.Settings.Tags.Share?) {
        prefs.putObject("share_tag_data",  value)

    }

    fun getShareTag(): InitModel.Settings.Tags.Share? {
        if (shareTag == null && readKeys["shareTagData"] != true) {
            readKeys["shareTagData"] = true
            shareTag = prefs.getObject("share_tag_data", InitModel.Settings.Tags.Share::class.java)
        }
        return shareTag
    }

    fun setPriceAlarmTag(value: PriceAlarm?) {
        prefs.putObject("price_alarm_tag_data",  value)

    }

    fun getPriceAlarmTag(): PriceAlarm? {
        // The readKeys entries only need to be unique per getter. They do not match the storage
        // keys, for example priceAlarmData versus price_alarm_tag_data.
        if (priceAlarmTag == null && readKeys["priceAlarmData"] != true) {
            readKeys["priceAlarmData"] = true
            priceAlarmTag = prefs.getObject("price_alarm_tag_data", PriceAlarm::class.java)
        }
        return priceAlarmTag
    }

    fun setStockAlarmTag(value: StockAlarm?) {
        prefs.putObject("stock_alarm_tag_data",  value)

    }

    fun getStockAlarmTag(): StockAlarm? {
        if (stockAlarmTag == null && readKeys["stockAlarmData"] != true) {
            readKeys["stockAlarmData"] = true
            stockAlarmTag = prefs.getObject("stock_alarm_tag_data", StockAlarm::class.java)
        }
        return stockAlarmTag
    }

    fun setS1Tag(value: S1?) {
        prefs.putObject("s1_tag_data",  value)

    }

    fun getS1Tag(): S1? {
        if (s1Tag == null && readKeys["s1TagData"] != true) {
            readKeys["s1TagData"] = true
            s1Tag = prefs.getObject("s1_tag_data", S1::class.java)
        }
        return s1Tag
    }

    fun setS2Tag(value: S2?) {
        prefs.putObject("s2_tag_data",  value)

    }

    fun getS2Tag(): S2? {
        if (s2Tag == null && readKeys["s2TagData"] != true) {
            readKeys["s2TagData"] = true
            s2Tag = prefs.getObject("s2_tag_data", S2::class.java)
        }
        return s2Tag
    }

    fun setS3Tag(value: S3?) {
        prefs.putObject("s3_tag_data",  value)

    }

    fun getS3Tag(): S3? {
        if (s3Tag == null && readKeys["s3TagData"] != true) {
            readKeys["s3TagData"] = true
            s3Tag = prefs.getObject("s3_tag_data", S3::class.java)
        }
        return s3Tag
    }

    fun setS4Tag(value: S4?) {
        prefs.putObject("s4_tag_data",  value)

    }

    fun getS4Tag(): S4? {
        if (s4Tag == null && readKeys["s4TagData"] != true) {
            readKeys["s4TagData"] = true
            s4Tag = prefs.getObject("s4_tag_data", S4::class.java)
        }
        return s4Tag
    }

    fun setOpportunityTag(value: Opportunity?) {
        prefs.putObject("opportunity_tag_data",  value)

    }

    fun getOpportunityTag(): Opportunity? {
        if (opportunityTag == null && readKeys["opportunityTagData"] != true) {
            readKeys["opportunityTagData"] = true
            opportunityTag = prefs.getObject("opportunity_tag_data", Opportunity::class.java)
        }
        return opportunityTag
    }

    fun setFreeShippingTag(value: FreeShipping?) {
        prefs.putObject("free_shipping_tag_data",  value)

    }

    fun getFreeShippingTag(): FreeShipping? {
        if (freeShippingTag == null && readKeys["freeShippingTagData"] != true) {
            readKeys["freeShippingTagData"] = true
            freeShippingTag = prefs.getObject("free_shipping_tag_data", FreeShipping::class.java)
        }
        return freeShippingTag
    }

    fun setRelatedProductsTag(value: RelatedProducts?) {
        prefs.putObject("related_products_tag_data",  value)

    }

    fun getRelatedProductsTag(): RelatedProducts? {
        if (relatedProductsTag == null && readKeys["relatedProductsTagData"] != true) {
            readKeys["relatedProductsTagData"] = true
            relatedProductsTag = prefs.getObject("related_products_tag_data", RelatedProducts::class.java)
        }
        return relatedProductsTag
    }

    fun setAddressAlertMessageTag(value: AddressAlertMessage?) {
        prefs.putObject("address_alert_message_tag_data",  value)
    }

    fun getAddressAlertMessageTag(): AddressAlertMessage? {
        if (addressAlertMessageTag == null && readKeys["addressAlertMessageTagData"] != true) {
            readKeys["addressAlertMessageTagData"] = true
            addressAlertMessageTag = prefs.getObject("address_alert_message_tag_data", AddressAlertMessage::class.java)
        }
        return addressAlertMessageTag
    }

    fun setSearchBarHomeExtra(value: HomeExtraAction?) {
        prefs.putObject("search_bar_home_extra",  value)
    }

    fun getSearchBarHomeExtra(): HomeExtraAction? {
        if (searchBarHomeExtra == null && readKeys["searchBarHomeExtraAction"] != true) {
            readKeys["searchBarHomeExtraAction"] = true
            searchBarHomeExtra = prefs.getObject("search_bar_home_extra", HomeExtraAction::class.java)
        }
        return searchBarHomeExtra
    }

    fun setBottomActionButton(value: BottomActionButton?) {
        prefs.putObject("bottom_action_button",  value)
    }

    fun getBottomActionButton(): BottomActionButton? {
        if (bottomActionButton == null && readKeys["bottomActionButton"] != true) {
            readKeys["bottomActionButton"] = true
            bottomActionButton = prefs.getObject("bottom_action_button", BottomActionButton::class.java)
        }
        return bottomActionButton
    }

    fun setBottomActionButtonType(value: BottomActionButtonType?) {
        prefs.putObject("bottom_action_button_type",  value)
    }

    /**
     * The first call caches either the stored type or pageUpOnly. After that this never returns
     * null, even though the return type is nullable.
     */
    fun getBottomActionButtonType(): BottomActionButtonType? {
        if (bottomActionButtonType == null && readKeys["bottomActionButtonType"] != true) {
            readKeys["bottomActionButtonType"] = true
            bottomActionButtonType = prefs.getObject("bottom_action_button_type", BottomActionButtonType::class.java) ?: BottomActionButtonType.pageUpOnly
        }
        return bottomActionButtonType
    }

    /**
     * Two Share flags are derived before the showcase is stored. List active is true only when
     * value.list has at least one entry, and variant active is true when value.variant is
     * non-null. For example, an empty list with a variant gives false and true, and a null
     * showcase gives false and false. The flags are read uncached, so unlike getDetailShowcase
     * they reflect the latest call at once.
     */
    fun setDetailShowcase(value: DetailShowcase?) {
        setDetailShowcaseListActive(!value?.list.isNullOrEmpty())
        setDetailShowcaseVariantActive(value?.variant != null)
        prefs.putObject("product_detail_showcase_setting",  value)
    }

    fun getDetailShowcase(): DetailShowcase? {
        if (detailShowcase == null && readKeys["productDetailShowcaseSetting"] != true) {
            readKeys["productDetailShowcaseSetting"] = true
            detailShowcase = prefs.getObject("product_detail_showcase_setting", DetailShowcase::class.java)
        }
        return detailShowcase
    }

    /**
     * Also written by setDetailShowcase, so a value set directly here is overwritten by the next
     * showcase update.
     */
    fun setDetailShowcaseListActive(value: Boolean) {
        Share.put("detail_showcase_list_active", value)
    }

    fun isDetailShowcaseListActive(): Boolean {
        return  Share.getBoolean("detail_showcase_list_active", false)!!
    }

    fun setDetailShowcaseVariantActive(value: Boolean) {
        Share.put("detail_showcase_variant_active", value)
    }

    fun isDetailShowcaseVariantActive(): Boolean {
        return  Share.getBoolean("detail_showcase_variant_active", false)!!
    }

    fun setAutoSelectFirstVariant(value: Boolean) {
        Share.put("auto_select_first_variant", value)
    }

    /**
     * Defaults to true when unset, as isActiveCouponList does.
     */
    fun isAutoSelectFirstVariant(): Boolean {
        return  Share.getBoolean("auto_select_first_variant", true)!!
    }

    fun setActiveMessageProductRepetition(value: Boolean) {
        Share.put("is_active_message_product_repetition", value)
    }

    fun isActiveMessageProductRepetition(): Boolean {
        return  Share.getBoolean("is_active_message_product_repetition", false)!!
    }

    fun setActiveCouponList(value: Boolean) {
        Share.put("is_active_coupon_list", value)
    }

    fun isActiveCouponList(): Boolean {
        return  Share.getBoolean("is_active_coupon_list", true)!!
    }

    fun setShowAmountChange(value: Boolean) {
        Share.put("show_amount_change", value)
    }

    fun isShowAmountChange(): Boolean {
        return  Share.getBoolean("show_amount_change", false)!!
    }

    fun setShowCountry(value: Boolean) {
        Share.put("show_country", value)
    }

    fun isShowCountry(): Boolean {
        return  Share.getBoolean("show_country", false)!!
    }

    fun setCurrencyList(value: List<CurrencyItem>) {
        prefs.putListObject("currency_list",  value as java.util.ArrayList<Any>)
    }

    /**
     * Not cached: each call reads storage again. A null result fails the non-null cast, and that
     * or any read failure returns a new empty list instead of throwing.
     */
    fun getCurrencyList(): List<CurrencyItem> {
        return try {
            prefs.getListObject("currency_list", CurrencyItem::class.java) as List<CurrencyItem>
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun setLanguageList(value: List<LanguageItem>) {
        prefs.putListObject("language_list",  value as java.util.ArrayList<Any>)
    }

    /**
     * Any exception while reading or ordering gives an empty list. Each item is passed through
     * toUnlocalized before it is added.
     */
    fun getLanguageList():List<LanguageItem> = try {
        val arrayList = ArrayList<LanguageItem>()
        // A null stored list fails the non-null cast and goes to the catch, which returns an empty
        // list.
        for (i in prefs.getListObject("language_list", LanguageItem::class.java) as List<LanguageItem>) {
            // For ModaSelvim only, ids starting with "tr" go to the front and ids starting with
            // "en" go to position 1, or to the end while the list is empty. Example: stored
            // [de, tr, en] becomes [tr, en, de]. For every other app the stored order is kept.
            if (ApplicationManager.isCurrentApp(ApplicationManager.AppName.ModaSelvim)) {
                when {
                    i.id.lowercase(Locale.ROOT).startsWith("tr") -> {
                        arrayList.add(0, i.toUnlocalized())
                    }
                    i.id.lowercase(Locale.ROOT).startsWith("en") -> {
                        arrayList.add(minOf(1, arrayList.size), i.toUnlocalized())
                    }
                    else -> {
                        arrayList.add(i.toUnlocalized())
                    }
                }
            } else {
                arrayList.add(i.toUnlocalized())
            }
        }
        // Returns a read-only copy of the list built above.
        arrayList.toList()
    } catch (e: Exception) {
        ArrayList()
    }

    fun setContactInformationList(value: List<Contact>) {
        prefs.putListObject("contact_information_list",  value as java.util.ArrayList<Any>)
    }

    fun getContactInformationList(): List<Contact> {
        return try {
            prefs.getListObject("contact_information_list", Contact::class.java) as List<Contact>
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun setBasketItems(value: java.util.ArrayList<CommonPageItem>) {
        prefs.putListObject("basket_items",  value as java.util.ArrayList<Any>)
    }

    /**
     * Returns the stored sections, or a built-in default when nothing is stored, the stored list
     * is empty, or the read fails.
     */
    fun getBasketItems(): java.util.ArrayList<CommonPageItem> {
        return try {
            val ret = prefs.getListObject("basket_items", CommonPageItem::class.java) as java.util.ArrayList<CommonPageItem>?
            if (ret.isNullOrEmpty()) {
                throw Exception("empty")
            }
            ret!!
        } catch (e: Exception) {
            // Default layout: a cart_items section with empty translations, followed by a
            // cart_campaigns section with a filled-in title translation. Both are built anew on
            // each fallback call, so changes to them are kept only if they are passed to
            // setBasketItems.
            arrayListOf(
                    CommonPageItem(Translation("", "", "", "", "", "", "", "", "", "", "", ""), "cart_items", 1, false, 1.0, arrayListOf(), Translation("", "", "", "", "", "", "", "", "", "", "", ""), Translation("", "", "", "", "", "", "", "", "", "", "", "")),
                    CommonPageItem(Translation("Kampanyalar", "Campaigns", "Kampaniyalar", "الحملات", "Акции", "Kampagnen", "კამპანიები", "Campagnes", "Kampanya FA", "Kampaniyalar", "Кампанит ажил", "Campaigns"), "cart_campaigns", 1, true, 1.0, arrayListOf(), Translation("", "", "", "", "", "", "", "", "", "", "", ""), Translation("", "", "", "", "", "", "", "", "", "", "", ""))
            )
        }
    }

    fun setKuponYagmuru(value: KuponYagmuru) {
        prefs.putObject("kupon_yagmuru",  value)
    }

    /**
     * Never returns null. A missing object or a failed read gives a KuponYagmuru built with its
     * no-argument constructor. The result is not cached.
     */
    fun getKuponYagmuru(): KuponYagmuru {
        return try {
            prefs.getObject("kupon_yagmuru", KuponYagmuru::class.java) ?: KuponYagmuru()
        } catch (e: Exception) {
            KuponYagmuru()
        }
    }

    fun setWebApp(value: Boolean) {
        Share.put("web_app", value)
    }

    fun isWebApp(): Boolean {
        return  Share.getBoolean("web_app", false)!!
    }

    fun setProductListSpecialDiscount(value: ProductList?) {
        prefs.putObject("product_list_special_discount_in_the_cart",  value)
    }

    fun getProductListSpecialDiscount(): ProductList? {
        if (productListSpecialDiscount == null && readKeys["productListSpecialDiscountInTheCart"] != true) {
            readKeys["productListSpecialDiscountInTheCart"] = true
            productListSpecialDiscount = prefs.getObject("product_list_special_discount_in_the_cart", ProductList::class.java)
        }
        return productListSpecialDiscount
    }

    fun setProductMinOrderCountSettings(list: List<MinOrderCount>?) {
        prefs.putListObject("product_min_order_count_settings", list as java.util.ArrayList<Any>)
    }

    fun getProductMinOrderCountSettings(): List<MinOrderCount>? {
        if (minOrderCountList == null && readKeys["productMinOrderCountSettings"] != true) {
            readKeys["productMinOrderCountSettings"] = true
            // Same failure handling as getAddressFields: the failure is logged and cached as null,
            // and the readKeys entry prevents any retry in this process.
            minOrderCountList = try {
                prefs.getListObject("product_min_order_count_settings", MinOrderCount::class.java) as ArrayList<MinOrderCount>?
            } catch (e: Exception) {
                Logger.d(TAG, e.localizedMessage)
                null
            }
        }
        return minOrderCountList
    }

    fun setProductRunningOutCount(productRunningOutCount: Double) {
        prefs.putDouble("product_running_out_count", productRunningOutCount)
    }

    /**
     * Returns 0.0 when unset, reading TinyDB on every call.
     */
    fun getProductRunningOutCount(): Double {
        return prefs.getDouble("product_running_out_count", 0.0)
    }

    fun setLoginMinimumCharacter(loginMinimumCharacter: Int) {
        Share.put("login_minimum_character", loginMinimumCharacter)
    }

    /**
     * Defaults to 6 when unset. The value is not cached, so a change made through the setter is
     * seen immediately.
     */
    fun getLoginMinimumCharacter(): Int {
        return  Share.getInt("login_minimum_character", 6)!!
    }
}
