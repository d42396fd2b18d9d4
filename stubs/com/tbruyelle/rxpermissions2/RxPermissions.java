// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), written from the project's caller:
// requestEach asks the Activity for the permissions not yet granted (through a headless fragment
// that receives the answer) and emits one Permission per name with the real grant result.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> asked = new ArrayList<>();
            RequestFragment fragment = null;
            for (String p : permissions) {
                // Unlike RxPermissions, which counts every permission as granted below Android 6.0
                // and emits a policy-revoked one as denied without asking, this stub calls
                // checkSelfPermission directly and asks for the rest.
                if (activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                    results.add(Observable.just(new Permission(p, true)));
                    continue;
                }
                if (fragment == null) {
                    fragment = fragment();
                }
                PublishSubject<Permission> subject = fragment.subjects.get(p);
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment.subjects.put(p, subject);
                    asked.add(p);
                }
                results.add(subject);
            }
            if (!asked.isEmpty()) {
                fragment.requestPermissions(asked.toArray(new String[0]), 42);
            }
            return Observable.merge(results);
        });
    }

    private RequestFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Unlike the library's fragment, this one does not retain its instance across configuration
     * changes.
     */
    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject != null) {
                    subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
                    subject.onComplete();
                }
            }
        }
    }
}
