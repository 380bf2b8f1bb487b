/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.dallavan.musicvideomaker.bean;

public class Effect {
}
