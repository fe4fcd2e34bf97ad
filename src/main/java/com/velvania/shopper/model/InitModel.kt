package com.velvania.shopper.model

import com.velvania.shopper.model.enum_.TagPosition

/**
 * The shop's settings as the app keeps them; only the fields that the app reads are held.
 */
class InitModel {
    class SearchBar {
        class HomeExtraAction
    }

    class Settings {
        class AddressAlertMessage
        class BottomActionButton
        class Contact
        class LoginCustomizeModel
        class MessageModel
        class VariablesModel

        class DetailShowcase(val list: List<Any>? = null, val variant: Any? = null)

        /** The in-cart special discount on product lists: rate in percent, text with "{price}". */
        class ProductList(val rate: Double? = null, val text: String? = null)

        class Product {
            class MinOrderCount
        }

        class Tags {
            /** A product tag: where it sits, its text and its colours ("#RRGGBB"). */
            open class Tag(
                    var position: TagPosition? = null,
                    var text: String? = null,
                    var textColor: String? = null,
                    var backgroundColor: String? = null
            )

            /** A tag shown for the product flag ("s1".."s10") that relationTag names. */
            open class RelationTag(var relationTag: String? = null) : Tag()

            class Favorite
            class FreeShipping
            class Opportunity
            class PriceAlarm
            class RelatedProducts
            class Share
            class StockAlarm
            class New : Tag()
            class Stock : Tag()
            class StockOut : Tag()
            class S1 : RelationTag()
            class S2 : RelationTag()
            class S3 : RelationTag()
            class S4 : RelationTag()
        }
    }
}
