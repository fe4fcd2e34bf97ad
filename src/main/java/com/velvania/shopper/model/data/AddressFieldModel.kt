/*
 * A class with no fields or methods.
 */
package com.velvania.shopper.model.data

class AddressFieldModel
