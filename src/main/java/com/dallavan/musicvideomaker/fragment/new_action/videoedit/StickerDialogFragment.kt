/*
 * Shows sticker packs in a bottom sheet, with a horizontal row of pack names above a four-column
 * grid of the current pack's stickers. Packs load through TaskRunner after the recyclers are
 * attached. The first pack fills the grid, and tapping a pack name swaps the grid contents in
 * place. Tapping a sticker sends its name to ActionCallback.onResult and clears notifyOnDismiss,
 * so that dismissal does not also fire onDismiss.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.StickerAdapter
import app.adapter.StickerTitleAdapter
import app.background.ActionCallback
import app.base.BindingFragment
import app.media.DebugLog
import app.media.query.TaskRunner
import app.ui.binding.EvStickerBinding

import com.dallavan.musicvideomaker.bean.StickerPack
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("NotifyDataSetChanged")
class StickerDialogFragment : BindingFragment<EvStickerBinding>() {

    /**
     * This starts true. A sticker tap clears it just before dismiss().
     */
    private val notifyOnDismiss = AtomicBoolean(true)

    private val stickerPacks = ArrayList<StickerPack>()

    /**
     * The adapters hold these two lists, so they are only cleared and refilled, then notified, and
     * never replaced.
     */
    private val packNames = ArrayList<String>()
    private val stickerNames = ArrayList<String>()
    /**
     * The adapter is lazy so context is read in onViewCreated, when the fragment is attached,
     * rather than at construction.
     */
    private val packNameAdapter by lazy {
        packNames.let {
            StickerTitleAdapter(context, it).apply {
                this.listener = StickerTitleAdapter.StickerTitleListener(this@StickerDialogFragment::selectPack)
            }
        }
    }
    /**
     * If context is null on first access, this stays null for good. Every use goes through ?., so
     * the grid would stay empty.
     */
    private val stickerAdapter by lazy {
        context?.let {
            StickerAdapter(it, stickerNames) { position ->
                notifyOnDismiss.set(false)
                dismiss()
                // The position indexes stickerNames at tap time, so it names a sticker from the
                // pack shown at that moment.
                listener?.onResult(stickerNames[position])
            }
        }
    }

    private var listener: ActionCallback? = null

    companion object {
        @JvmStatic
        fun newInstance(listener: ActionCallback? = null): StickerDialogFragment {
            val args = Bundle()
            val fragment = StickerDialogFragment()
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * This runs when the dialog is shown and acts only if it is a BottomSheetDialog. It stretches
     * the sheet view to full height, opens it fully and turns off dragging, so the sheet cannot be
     * swiped to collapse.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface?) {
        val sheetDialog = dialogInterface as? BottomSheetDialog ?: return
        sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let(::setFullHeight)
        sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        sheetDialog.behavior.isDraggable = false
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadStickerPacks() {
        TaskRunner().submit(Callable(::loadPacks), object :
            TaskRunner.Callback<List<StickerPack>> {
            override fun onSuccess(data: List<StickerPack>) {
                // An empty result keeps the earlier lists. The guard also protects the
                // stickerPacks[0] access below.
                if (data.isEmpty()) return
                stickerPacks.clear()
                stickerPacks.addAll(data)

                packNames.clear()
                // packNames follows stickerPacks order, so a title index can index stickerPacks
                // directly.
                packNames.addAll(stickerPacks.map { pack -> pack.name })
                packNameAdapter.notifyDataSetChanged()

                stickerNames.clear()
                stickerNames.addAll(stickerPacks[0].stickerList)
                stickerAdapter?.notifyDataSetChanged()
            }

            // A failure leaves both lists as they were.
            override fun onFailure(e: Exception) {
            }
        })
    }

    private fun loadPacks() = FileStorage.getStickerPacks(context)

    /**
     * The index comes from the title adapter and matches stickerPacks order.
     */
    private fun selectPack(index: Int) {
        packNameAdapter.setSelectedPosition(index)

        stickerNames.clear()
        stickerNames.addAll(stickerPacks[index].stickerList)
        // Scrolling to the top keeps the new pack from opening at the old pack's scroll offset.
        binding.rvSticker.scrollToPosition(0)
        stickerAdapter?.notifyDataSetChanged()
    }

    private fun setFullHeight(view: View) {
        val parentParams = view.layoutParams
        parentParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = parentParams
    }

    private fun setupRecyclers() {
        val spanCount = 4
        binding.rvTitle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTitle.adapter = packNameAdapter

        binding.rvSticker.layoutManager = GridLayoutManager(context, spanCount)
        binding.rvSticker.adapter = stickerAdapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show event, because the sheet's view and behavior can be looked
        // up only then.
        dialog.setOnShowListener(this::expandBottomSheet)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        DebugLog.log("zzzzz onDismiss 111")
        // This fires onDismiss only when the dialog closed without a sticker tap, such as a back
        // press.
        if (notifyOnDismiss.get()) listener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting up the recyclers first creates both lazy adapters, so the load callback notifies
        // adapters that are already attached.
        setupRecyclers()
        loadStickerPacks()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EvStickerBinding {
        return EvStickerBinding.inflate(inflater)
    }
}
