package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Music mix levels shared by an editor screen and its music dialogs (activity scope): volume and
 * speed (1 = unchanged) and fade in / fade out.
 */
public class EditorSharedViewModel extends ViewModel {
    private final MutableLiveData<Float> volume = new MutableLiveData<>(1f);
    private final MutableLiveData<Float> speed = new MutableLiveData<>(1f);
    private final MutableLiveData<Float> fadeIn = new MutableLiveData<>(0f);
    private final MutableLiveData<Float> fadeOut = new MutableLiveData<>(0f);

    public LiveData<Float> getVolume() {
        return volume;
    }

    public void setVolume(float value) {
        volume.setValue(value);
    }

    public LiveData<Float> getSpeed() {
        return speed;
    }

    public void setSpeed(float value) {
        speed.setValue(value);
    }

    /** The speed chosen in the speed dialog. */
    public void applySpeed(float value) {
        setSpeed(value);
    }

    public LiveData<Float> getFadeInLiveData() {
        return fadeIn;
    }

    public LiveData<Float> getFadeOutLiveData() {
        return fadeOut;
    }

    public void setFadeIn(float value) {
        fadeIn.setValue(value);
    }

    public void setFadeOut(float value) {
        fadeOut.setValue(value);
    }
}
