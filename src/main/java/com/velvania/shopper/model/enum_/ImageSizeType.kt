/*
 * Two image size types: medium and big.
 */
package com.velvania.shopper.model.enum_

enum class ImageSizeType { medium, big }
