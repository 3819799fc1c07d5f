package caltalix.speed.test.jio.myjiospeedtest.model;

import com.google.firebase.database.IgnoreExtraProperties;

// The field names are the keys of the Firebase records, so they must stay as they are.
@IgnoreExtraProperties
public class AppItem {

    /**
     * Fields stay public with no constructor so each record maps onto them by key name.
     */
    public String id;

    // passed to AppLauncher.openApp when the item is clicked
    public String p;

    // display name
    public String n;

    // description
    public String d;

    // icon path, appended to the googl string resource
    public String i;
}
