package com.velvania.shopper.network.error

/** Error codes of the shop's API messages. */
enum class ApiErrorCode { UnknownError, InsufficientStock }
