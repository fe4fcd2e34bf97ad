/*
 * Bottom action button types; pageUpOnly is the only one.
 */
package com.velvania.shopper.model.enum_

enum class BottomActionButtonType { pageUpOnly }
