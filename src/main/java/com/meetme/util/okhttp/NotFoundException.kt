package com.meetme.util.okhttp

/**
 * An exception indicating a server side failure due to missing content.
 */
class NotFoundException(message : String? = null) : Exception(message)
