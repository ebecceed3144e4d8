// Stand-in for the Snap Kit Creative Kit SDK (com.snapchat.kit.sdk), not the real library.
package com.snapchat.kit.sdk.creative.models;

/**
 * Content that opens the Snapchat camera with the sticker on top.
 */
public class SnapLiveCameraContent extends SnapContent {
}
