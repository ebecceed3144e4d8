/*
 * Exception type whose message is non-null and forwarded to Exception's constructor.
 */
package com.selvetor.facedetection.exceptions

class InvalidImageSizeException(override val message: String) : Exception(message)
