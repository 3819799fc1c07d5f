/*
 * Turns notification extras into NotificationData, returning null only for a null bundle.
 */
package caltalix.speed.test.jio.myjiospeedtest.util;

import android.os.Bundle;

public class NotificationParser {

    public static NotificationData parse(Bundle bundle) {
        NotificationData data = null;
        if (bundle != null) {
            data = new NotificationData();
            int notificationType = -1;
            try {
                // Example: "200" gives 200 and a missing key gives -1; "abc" makes parseInt throw,
                // so the type stays -1.
                notificationType = Integer.parseInt(bundle.getString("type", "-1"));
            } catch (Exception ex) {
                // not a number: the type stays -1
            }
            data.type = notificationType;
            // Missing strings become "", so callers test for empty text rather than null.
            data.title = bundle.getString("title", "");
            data.message = bundle.getString("msg", "");
            data.data = bundle.getString("data", "");
        }
        return data;
    }

}
