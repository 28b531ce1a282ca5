// Stand-in for JPush's CustomMessage.
package cn.jpush.android.api;

public class CustomMessage {

}
