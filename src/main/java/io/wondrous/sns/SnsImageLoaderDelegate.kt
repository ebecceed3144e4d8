/*
 * Forwards all SnsImageLoader calls to the supplied loader by Kotlin delegation.
 */
package io.wondrous.sns

class SnsImageLoaderDelegate(loader: SnsImageLoader) :
    SnsImageLoader by loader
