package com.velvania.shopper.model.data

class AddressFieldModel

class KuponYagmuru

data class CartCountChangeData(val cartTotalCount: Double, val isAnimated: Boolean)
