package com.dallavan.musicvideomaker.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.soltara.core.bmedia.ui.custom.ThemeManager;

import app.base.BaseFragment;

/**
 * Base of the app's activities: applies the chosen theme, hosts screens in a container
 * (replace / add with back stack / remove), routes back presses to screens, and offers the
 * premium hooks (hideAds / showAds / onProCheck) the activities override.
 */
public class BaseActivity extends AppCompatActivity {
    /** True between onStop and the next onStart. */
    public boolean isInBackground = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int style = ThemeManager.getInstance().getThemeStyle();
        if (style != 0) setTheme(style);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isInBackground = false;
    }

    @Override
    protected void onStop() {
        isInBackground = true;
        super.onStop();
    }

    /** True when every given permission is granted (also when none is given). */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) return true;
        for (String p : permissions) {
            if (p != null && ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private FragmentTransaction transaction(int anim) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (anim != 0) ft.setCustomAnimations(anim, 0, 0, 0);
        return ft;
    }

    /** Shows the screen in the container in place of what is there, with no back stack entry. */
    public void replaceFragment(Fragment fragment, int containerId, int anim) {
        if (fragment == null) return;
        transaction(anim).replace(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    /** Adds the screen over the container, with a back stack entry. */
    public void addFragment(Fragment fragment, int containerId) {
        addFragment(fragment, containerId, 0);
    }

    /** Adds the screen over the container, with a back stack entry. */
    public void addFragment(Fragment fragment, int containerId, int anim) {
        if (fragment == null) return;
        transaction(anim).add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Same as {@link #addFragment(Fragment, int, int)}. */
    public void showFragment(Fragment fragment, int containerId, int anim) {
        addFragment(fragment, containerId, anim);
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) return;
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Hands the back press to the screen when it is one of the given types.
     * Returns true when it was handed over.
     */
    public boolean dispatchBackPressed(Fragment fragment, Class<?>... types) {
        if (fragment == null || !fragment.isAdded() || !isAnyOf(fragment, types)) return false;
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPressed();
            return true;
        }
        return false;
    }

    public boolean isAnyOf(Fragment fragment, Class<?>... types) {
        if (fragment == null || types == null) return false;
        for (Class<?> t : types) {
            if (t != null && t.isInstance(fragment)) return true;
        }
        return false;
    }

    public void setGONE(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /** Called when the user became premium: ads are taken off the screen. */
    public void hideAds() {
        hideExtraView();
    }

    /** Called when the user is not premium. */
    public void showAds() {
    }

    /** Hides the extra (ad) views of the screen. */
    public void hideExtraView() {
    }

    /** Called when the premium state was checked. */
    public void onProCheck() {
    }

    /** Re-reads the premium state and shows or hides the ads. */
    public void checkProStatus() {
    }

    /** Opens the purchase screen that removes ads. */
    public void openRemoveAds() {
        startActivity(new Intent().setClassName(this, "com.dallavan.musicvideomaker.iap.InAppPurchaseActivity"));
    }
}
