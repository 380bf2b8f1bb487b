package com.dallavan.musicvideomaker.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.iap.BillingManager;
import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity;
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
        BillingManager.getInstance().addListener(purchaseListener);
    }

    /** A purchase bought or declined: the premium state is checked again. */
    private final BillingManager.PurchaseListener purchaseListener = new BillingManager.PurchaseListener() {
        @Override
        public void onPurchaseDeclined() {
            runOnUiThread(BaseActivity.this::onProCheck);
        }

        @Override
        public void onPurchaseSucceed() {
            runOnUiThread(BaseActivity.this::onProCheck);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        onProCheck();
    }

    @Override
    protected void onDestroy() {
        BillingManager.getInstance().removeListener(purchaseListener);
        super.onDestroy();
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

    /** Called when the user became premium: ads are taken off the screen and its screens. */
    public void hideAds() {
        hideExtraView();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) ((BaseFragment) f).hideAds();
        }
    }

    /** Called when the user is not premium: the screens show their ads. */
    public void showAds() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) ((BaseFragment) f).showAds();
        }
    }

    /** Hides the extra (ad) views of the screen. */
    public void hideExtraView() {
    }

    /** Called on resume and after a purchase event: checks the premium state. */
    public void onProCheck() {
        checkProStatus();
    }

    /** Re-reads the premium state and shows or hides the ads. */
    public void checkProStatus() {
        if (MyApplication.isAppInForeground()) {
            hideAds();
        } else {
            showAds();
        }
    }

    /** Opens the purchase screen that removes ads. */
    public void openRemoveAds() {
        InAppPurchaseActivity.Companion.launch(this);
    }
}
