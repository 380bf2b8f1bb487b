// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served by Maven Central): called members only.
// Asks the system for the permissions through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;
    private final Context context;

    public RxPermissions(@NonNull Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
        context = fragment.requireContext();
    }

    public RxPermissions(@NonNull FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        context = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once every permission is granted, false when any is refused. */
    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            if (p != null && !isGranted(p)) all = false;
        }
        if (all) return Observable.just(true);
        RequestFragment f = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fragmentManager.beginTransaction().add(f, TAG).commitNow();
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        f.subject = subject;
        // The system dialog opens here at call time, whereas RxPermissions asks only on
        // subscription; a second request before the answer replaces the subject, so the earlier
        // one never emits.
        f.requestPermissions(permissions, 42);
        return subject;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean all = grantResults.length == permissions.length;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            if (subject != null) {
                subject.onNext(all);
                subject.onComplete();
                subject = null;
            }
        }
    }
}
