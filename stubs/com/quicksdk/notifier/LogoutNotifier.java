// Stand-in for QuickSDK's LogoutNotifier: the callbacks that GameActivity overrides.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
