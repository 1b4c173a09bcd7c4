// Stand-in for cn.jpush.android.api.BasicPushNotificationBuilder (JPush): the push service is not here.
// Holds the notification look the app sets.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
