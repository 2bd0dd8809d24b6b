// Stand-in for com.anthonycr.grant (not served by any registry here): asks the system for the
// permissions that are not yet granted and answers each waiting action once the activity hands the
// result on through notifyPermissionsChange.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    private static final int REQUEST_CODE = 1;
    private final Map<PermissionsResultAction, Set<String>> waiting = new LinkedHashMap<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        waiting.put(action, new HashSet<>(missing));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (Iterator<Map.Entry<PermissionsResultAction, Set<String>>> it = waiting.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<PermissionsResultAction, Set<String>> entry = it.next();
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (!entry.getValue().remove(permissions[i])) {
                    continue;
                }
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    it.remove();
                    entry.getKey().onDenied(permissions[i]);
                    break;
                }
                if (entry.getValue().isEmpty()) {
                    it.remove();
                    entry.getKey().onGranted();
                    break;
                }
            }
        }
    }
}
