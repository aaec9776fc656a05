// Stand-in for QuickSDK's application class: the SDK needs no set-up here.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
