// Stand-in for JPush's NotificationMessage.
package cn.jpush.android.api;

public class NotificationMessage {

}
