/*
 * Contract shared by providers; each method returns the provider so calls can be chained.
 */
package io.wondrous.sns.broadcast.service

interface StreamingServiceProvider {
    fun start(): StreamingServiceProvider
    fun stop(): StreamingServiceProvider
    fun bind(receiver: StreamingServiceReceiver): StreamingServiceProvider
    fun unbind(): StreamingServiceProvider
}
