package com.onesignal;

import android.content.Context;

/**
 * Stand-in for OneSignal push notifications (not served; a server that commands devices is not
 * rebuilt): setting it up does nothing, and no notification ever comes.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}
