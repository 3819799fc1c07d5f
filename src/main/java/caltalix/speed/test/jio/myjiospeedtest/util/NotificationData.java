/*
 * Holds the values parsed from notification extras: type selects the action and data is its
 * argument.
 */
package caltalix.speed.test.jio.myjiospeedtest.util;

public class NotificationData {
    public String title;
    public String message;
    public int type;
    public String data;
}
