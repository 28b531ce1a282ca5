// Stand-in for the Walle channel library's ChannelInfo (not served): the channel and extra entries read from the APK.
package unnamed;

import java.util.Map;

public class ChannelInfo2 {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo2(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() { return channel; }

    public Map<String, String> getExtraInfo() { return extraInfo; }
}
