/*
 * Defines one limit name tag per editing tool as plain strings, exposed to Java as
 * LimitBuyPremiumKt so they can be compared with LimitBuyPremium names.
 */
@file:JvmName("LimitBuyPremiumKt")

package com.dallavan.musicvideomaker.bean

const val LIMIT_TAG_NAME_CHANGE_MUSIC = "change_music"
const val LIMIT_TAG_NAME_COMPRESS_VIDEO = "compress_video"
const val LIMIT_TAG_NAME_EXTRACT_MP3 = "extract_mp3"
const val LIMIT_TAG_NAME_REVERSE_VIDEO = "reverse_video"
const val LIMIT_TAG_NAME_CUT_VIDEO = "cut_video"
const val LIMIT_TAG_NAME_SPEED_VIDEO = "speed_video"
const val LIMIT_TAG_NAME_MERGE_VIDEO = "merge_video"
const val LIMIT_TAG_NAME_SLOW_MOTION_VIDEO = "slow_motion_video"
