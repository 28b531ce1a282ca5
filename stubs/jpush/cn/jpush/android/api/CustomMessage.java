// Stand-in for JPush's CustomMessage: a pass-through message as the push service hands it over.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId = "";
    public String message = "";
    public String extra = "";
}
