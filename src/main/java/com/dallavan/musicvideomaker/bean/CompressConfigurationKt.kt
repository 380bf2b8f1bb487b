/*
 * Defines the minimum compression bitrate, exposed to Java as CompressConfigurationKt.
 */
@file:JvmName("CompressConfigurationKt")

package com.dallavan.musicvideomaker.bean

const val COMPRESS_MIN_BITRATE = 2_000_000L // 2Mbps
