package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.background2.BackgroundComposer

/**
 * The video editor's choices shared with its panels (activity scope): the background behind the
 * video.
 */
class EditViewModel : ViewModel() {
    private val background = MutableLiveData<BackgroundComposer>()

    fun setBackground(value: BackgroundComposer) {
        background.value = value
    }

    fun getBackground(): LiveData<BackgroundComposer> = background
}
