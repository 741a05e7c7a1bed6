package com.sdkwrap.yxjd;

import android.app.Application;

/**
 * Stand-in for the billing wrapper's Application base class; it adds nothing.
 */
public class SdkWrapApplication extends Application {
}
