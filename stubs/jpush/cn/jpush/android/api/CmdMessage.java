// Stand-in for JPush's CmdMessage.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
}
