// Stand-in for cn.jpush.android.api.JPushInterface (JPush): the push service (its servers, native library
// and manifest components) is not here. Keeps what the app sets: the alias in SharedPreferences, the
// notification builders in memory; the registration id is a random UUID made once per install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {
    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized String getRegistrationID(Context context) {
        String id = prefs(context).getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
        BUILDERS.put(builderId, builder);
    }
}
