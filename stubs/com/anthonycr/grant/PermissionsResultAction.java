// Stand-in for com.anthonycr.grant (not served by any registry here): what runs once the
// permissions asked for are granted, or one of them is denied.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
