/*
 * A class with no fields or methods.
 */
package com.velvania.shopper.model

class CurrencyItem
