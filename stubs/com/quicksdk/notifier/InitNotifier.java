// Stand-in for QuickSDK's InitNotifier: the callbacks that GameActivity overrides.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
