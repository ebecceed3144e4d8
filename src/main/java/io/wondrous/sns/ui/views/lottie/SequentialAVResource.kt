/*
 * One sequence entry pairing an animation URL with an optional sound.
 */
package io.wondrous.sns.ui.views.lottie

data class SequentialAVResource (val animationUrl: String, val soundUri: String?)
