// Stand-in for QuickSDK's ExitNotifier: the callbacks that GameActivity overrides.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
