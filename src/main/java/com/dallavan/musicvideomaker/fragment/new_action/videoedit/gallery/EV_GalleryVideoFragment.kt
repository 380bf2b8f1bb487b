/*
 * Shows the gallery video picker and, once a video is chosen, moves on to the edit screen behind a
 * loading view and an interstitial ad. Control runs from openEditor to the ad callback, then to
 * checkRawDataReady. That method either opens the editor at once or waits for a copy-complete
 * broadcast. openNextScene then hides the loading view, empties the shared sticker store and adds
 * EditVideoFragment over frame_layout.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit.gallery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.editor.MediaLoader
import app.editor.StickerStore
import app.gallery.VideoPickerFragment
import app.media.DebugLog
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.fragment.new_action.videoedit.EditVideoFragment
import com.music.slideshow.videoeditor.videomaker.R
import helper.DialogHelper

class EV_GalleryVideoFragment : VideoPickerFragment() {

	companion object {
		@JvmStatic
        fun create(mode: Int): EV_GalleryVideoFragment {
			// The mode is set after construction, so it is not part of the fragment's arguments.
			val f = EV_GalleryVideoFragment()
			f.mode = mode
			return f
		}
	}

	// Mode 4 waits for the raw video data to be copied before editing
	private fun isRawCopyMode(): Boolean {
		return mode == 4
	}

	override fun openEditor(video: Video): Boolean {
		showLoading(binding.loadingNextScene)

		AdUtils.showInterstitialWithCallback(activity, object : DialogHelper.DialogCallback() {
			override fun onAction() {
				checkRawDataReady(video)
			}
		})

		// Returns true right away; the editor itself opens later, from the ad callback.
		return true
	}

	private fun checkRawDataReady(video: Video) {
		showLoading(binding.loadingNextScene)

		// The wait only happens when both hold: the fragment is in raw-copy mode and MediaLoader
		// still reports a copy in progress. Otherwise the editor opens immediately.
		if (isRawCopyMode() && MediaLoader.getInstance().isCopyingRaw) {
			DebugLog.log("zzzzz checkRawDataReady 1")

			// The editor opens from this receiver when the broadcast with that action arrives.
			registerLocalReceiver(object : BroadcastReceiver() {
				override fun onReceive(context: Context, intent: Intent) {
					DebugLog.log("zzzzz checkRawDataReady onReceive 3")

					openNextScene(video)
				}
			}, "NOTIFICATION_COPY_RAW_COMPLETE")
		} else {
			DebugLog.log("zzzzz checkRawDataReady 2")

			openNextScene(video)
		}
	}

	private fun openNextScene(video: Video) {
		DebugLog.log("zzzzz nextScene ")

		hideLoading(binding.loadingNextScene)
		// Stickers are cleared before EditVideoFragment is created, so the new edit session starts
		// without stickers from an earlier one.
		StickerStore.getInstance().clear()
		val fragment = EditVideoFragment.newInstance(video, this)

		addFragment(fragment, R.id.frame_layout, 0)
	}
}
