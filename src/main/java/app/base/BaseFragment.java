package app.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.media.query.TaskRunner;

/**
 * Base of the app's screens shown inside an activity's frame (frame_layout / frame_layout_full_ac).
 * The host activity routes back presses to {@link #onBackPressed()} (also reached as {@link #onBack()}).
 */
public class BaseFragment extends Fragment {
    public FragmentActivity hostActivity;
    public Context mContext;
    protected TaskRunner taskRunner = new TaskRunner();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        hostActivity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskRunner != null) taskRunner.shutdown();
    }

    /** Runs background work whose results come back on the main thread. */
    public TaskRunner getTaskRunner() {
        if (taskRunner == null) taskRunner = new TaskRunner();
        return taskRunner;
    }

    /** Back press handed over by the host activity; closes this screen unless a subclass overrides it. */
    public void onBackPressed() {
        closeFragment();
    }

    public void onBack() {
        onBackPressed();
    }

    /** Leaves this screen: pops it when it was added to the back stack, else removes it. */
    public void closeFragment() {
        if (!isAdded()) return;
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Pops the screen shown in the given container of the host activity. */
    public void popFragment(int containerId) {
        removeFragment(containerId);
    }

    /**
     * Removes the screen shown in the given container of the host activity: pops its back stack
     * entry when it was added with one (named after its class), else removes it alone.
     */
    public void removeFragment(int containerId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(containerId);
        if (shown == null) return;
        int entries = fm.getBackStackEntryCount();
        if (entries > 0 && shown.getClass().getName().equals(fm.getBackStackEntryAt(entries - 1).getName())) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }

    /** Adds a screen over the given container of the host activity, with a back stack entry. */
    public void showFragment(Fragment fragment, int containerId, int anim) {
        FragmentActivity activity = getActivity();
        if (activity == null || fragment == null) return;
        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (anim != 0) ft.setCustomAnimations(anim, 0, 0, 0);
        ft.add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Shows a screen in the given container of the host activity in place of the one there, which is
     * hidden, not destroyed: it keeps its state for the result the new screen hands back, and back
     * shows it again. A container in this screen's own view is this screen's: the new one replaces
     * the one there, with a back stack entry of this screen's manager.
     */
    public void replaceFragment(Fragment fragment, int containerId, int anim) {
        FragmentActivity activity = getActivity();
        if (activity == null || fragment == null) return;
        if (getView() != null && getView().findViewById(containerId) != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, fragment, fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName())
                    .commitAllowingStateLoss();
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        if (anim != 0) ft.setCustomAnimations(anim, 0, 0, 0);
        Fragment shown = fm.findFragmentById(containerId);
        if (shown != null) ft.hide(shown);
        ft.add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** True when a fragment of the given class is added to the manager (dialogs included). */
    public boolean isDialogShowing(FragmentManager fm, Class<?> type) {
        if (fm == null || type == null) return false;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return true;
        }
        return false;
    }

    /** Refreshes the screen's views (theme or data change); screens that show lists override it. */
    public void refreshViews(View view) {
    }

    public void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public void hideView(int id) {
        if (getActivity() != null) hideView(getActivity().findViewById(id));
    }

    /** Registers a receiver for a broadcast sent inside the app (LocalBroadcastManager). */
    public void registerLocalReceiver(android.content.BroadcastReceiver receiver, String action) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, new android.content.IntentFilter(action));
    }

    public void unregisterLocalReceiver(android.content.BroadcastReceiver receiver) {
        if (receiver != null && mContext != null) androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    /** The first fragment of the given class in the manager, or null. */
    public Fragment findFragmentByClass(FragmentManager fm, Class<?> type) {
        if (fm == null || type == null) return null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /** Shows a loading view over the screen. */
    public void showLoading(View loadingView) {
        showView(loadingView);
    }

    public void hideLoading(View loadingView) {
        hideView(loadingView);
    }

    public void showView(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBannerInflated(view);
    }

    /** The host activity found the user not premium: the screen's ads may show. */
    public void showAds() {
        View view = getView();
        if (view == null) return;
        onBannerReady(view);
        onAdRefreshed(view);
    }

    /** The user is premium: the screen's ads go. */
    public void hideAds() {
        View view = getView();
        if (view == null) return;
        hideNativeAd(view);
        hideBanner(view.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.fl_banner_ads));
    }

    /** Called when the screen's banner area may show an ad (from {@link #showAds()}). */
    public void onBannerReady(View bannerView) {
    }

    /** Called when the screen's view, with its banner area, has been inflated. */
    public void onBannerInflated(View bannerView) {
    }

    /** Called when the screen's native ad may show again (from {@link #showAds()}). */
    public void onAdRefreshed(View adView) {
    }

    /** Called when the user is premium: the screen's native ad is taken off. */
    public void hideNativeAd(View view) {
    }

    /** Shows the bottom banner in the container: the ad SDK loads it there. */
    public void showBanner(FrameLayout container) {
        com.dallavan.musicvideomaker.common.util.AdUtils.showBottomBanner(getActivity(), container);
    }

    public void hideBanner(View v) {
        if (v != null) v.setVisibility(View.GONE);
    }
}
