package com.dratatia.miratia.crop;

/**
 * One image of an IImageList.
 */
public interface IImage {
}
