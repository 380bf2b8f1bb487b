/*
 * Holds the slideshow editor's current choices as LiveData, so the screen and the panels that get
 * this model from the same activity-scoped provider share one value per choice and observers
 * receive the latest one. Each setter stores through setValue, so it has to be called on the main
 * thread. Every field starts without a value, so each getter's value is null until its setter has
 * run once.
 */
package viewmodel;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallavan.musicvideomaker.bean.EFrameItem;

/**
 * Slideshow editor choices shared by the editor screen and its panels (activity scope): ratio,
 * transition, slide duration, effect with opacity, frame and export resolution.
 */
public class EditorViewModel extends ViewModel {
    private final MutableLiveData<String> ratio = new MutableLiveData<>();
    private final MutableLiveData<Integer> transition = new MutableLiveData<>();
    private final MutableLiveData<Integer> duration = new MutableLiveData<>();
    private final MutableLiveData<Pair<EFrameItem, Integer>> effect = new MutableLiveData<>();
    private final MutableLiveData<EFrameItem> frame = new MutableLiveData<>();
    private final MutableLiveData<Float> opacity = new MutableLiveData<>();
    private final MutableLiveData<Integer> resolution = new MutableLiveData<>();

    public void setRatio(String value) {
        ratio.setValue(value);
    }

    public LiveData<String> getRatio() {
        return ratio;
    }

    public void selectTransition(int index) {
        // Stores an index, not a transition object; what the index refers to is up to whoever
        // reads it.
        transition.setValue(index);
    }

    public LiveData<Integer> getTransition() {
        return transition;
    }

    public void updateDuration(int seconds) {
        duration.setValue(seconds);
    }

    public LiveData<Integer> getDuration() {
        return duration;
    }

    /** The effect with its position in the effect list. */
    public void setEffectSelected(Pair<EFrameItem, Integer> value) {
        effect.setValue(value);
    }

    public LiveData<Pair<EFrameItem, Integer>> getEffectSelected() {
        return effect;
    }

    public void setFrameSelected(EFrameItem value) {
        frame.setValue(value);
    }

    public LiveData<EFrameItem> getFrameSelected() {
        return frame;
    }

    /**
     * Opacity is kept apart from the effect pair, so changing it does not re-deliver the effect to
     * that pair's observers.
     */
    public void setOpacity(float value) {
        opacity.setValue(value);
    }

    public LiveData<Float> getOpacity() {
        return opacity;
    }

    public void setResolution(int value) {
        resolution.setValue(value);
    }

    public LiveData<Integer> getResolution() {
        return resolution;
    }
}
