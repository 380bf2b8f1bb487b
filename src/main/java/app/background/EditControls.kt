/*
 * Defines two fixed, ordered tool lists for the edit screens, each entry pairing a view id with a
 * label string resource and an icon drawable resource. The first holds five image-editing tools
 * and the second holds seven video-editing tools.
 */
package app.background

import com.music.slideshow.videoeditor.videomaker.R

val mainControls = arrayOf(
    ViewControlItem(R.id.crop_id, R.string.control_crop, R.drawable.ic_crop),
    ViewControlItem(R.id.filter_id, R.string.control_filter, R.drawable.ic_filter),
    ViewControlItem(R.id.adjust_id, R.string.control_adjust, R.drawable.ic_adjust),
    ViewControlItem(R.id.text_id, R.string.control_text, R.drawable.ic_text),
    ViewControlItem(R.id.sticker_id, R.string.control_sticker, R.drawable.ic_sticker)
)

/**
 * Reuses the filter, sticker and text labels and the sticker and text icons of mainControls, but
 * every id here is different.
 */
val effectControls = arrayOf(
    ViewControlItem(R.id.control_effect_id, R.string.control_effect, R.drawable.ic_effect),
    ViewControlItem(R.id.control_filter_id, R.string.control_filter, R.drawable.ic_filter_edit_video),
    ViewControlItem(R.id.control_scale_id, R.string.control_scale, R.drawable.ic_scale_edit_video),
    ViewControlItem(R.id.control_background_id, R.string.control_background, R.drawable.ic_background_v2),
    ViewControlItem(R.id.control_music_id, R.string.control_music, R.drawable.ic_music),
    ViewControlItem(R.id.control_sticker_id, R.string.control_sticker, R.drawable.ic_sticker),
    ViewControlItem(R.id.control_text_id, R.string.control_text, R.drawable.ic_text)
)
