/*
 * Empty marker interface; EFrameItem implements it so items share one type.
 */
package com.dallavan.musicvideomaker.bean;

public interface BaseBeanItem {
}
