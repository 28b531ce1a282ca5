package unnamed;
import android.content.Context;
import android.os.SystemClock;

public class AdLoader2 {

    @Deprecated
    public static final String DEPRECATED_VALUE = StringDecoder.decode("");
    private static final int CACHE_CAPACITY = 1 << 4; // 16
    private static final int FLAG_ENABLED = 1 << 0; // 1
    private static final int FLAG_32 = 1 << 5; // 32
    private static final int FLAG_64 = 1 << 6; // 64
    private static final int FLAG_128 = 1 << 7; // 128
    private static final int FLAG_256 = 1 << 8; // 256
    private static final int FLAG_2048 = 1 << 11; // 2048

    private final String positionId2;
    private AdChainNode chainHead;
    private Context context;
    private int retryCount;
    public String positionId;

    public static class LoadFailureCallback implements AdEventCallback {
        private final AdLoader2 owner;
        private final String eventName;

        public LoadFailureCallback(AdLoader2 owner, String eventName) {
            this.owner = owner;
            this.eventName = eventName;
        }

        @Override
        public void onReport(int stateCode, String message) {
            long ts3 = System.currentTimeMillis();

            if (owner != null && !owner.isLoading()) {
                if (getAdListener(owner) != null) getAdListener(owner).onReport(stateCode, message);

                Source source = owner.getSourceByKey(eventName);
                long timestamp1 = source.getSize();

                if (stateCode == -2) {
                    AdLogger.log(null, StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + stateCode + " " + message + StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode(""));
                    AdLogger.log(null, StringDecoder.decode(""));
                } else {
                    AdLogger.log(null, getPositionId(owner) + StringDecoder.decode("") + stateCode + " " + message);
                }

                // 耗时统计
                long duration = SystemClock.uptimeMillis() - timestamp1;
                AdLogger.logTiming(null, StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + duration);

                AdResult2 adResult2 = new AdResult2();
                adResult2.setCursor(owner.hashCode());
                adResult2.setEventName(eventName);
                adResult2.setPositionId(getPositionId(owner));
                adResult2.setTimestamp(timestamp1);
                if (owner.isRequestPending()) adResult2.setDelay(getStartTime(owner));
                else adResult2.setDelay(SystemClock.uptimeMillis());

                if (owner.isOpened()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.isRequestPending()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.isShowing()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.hasFlag256()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.hasFlag512()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else if (owner.hasFlag2048()) {
                    adResult2.setSummary2(StringDecoder.decode(""));
                } else {
                    adResult2.setSummary2(StringDecoder.decode(""));
                }

                adResult2.setRetryCount2(stateCode);
                adResult2.setFooter(message);
                adResult2.setFlagBits(owner.getFlagBitsString());
                if (getConfig(owner) != null) adResult2.setMetadata(getConfig(owner).getMetadata());

                ReportSender.reportAdTimed(adResult2);
                EventReporter.getInstance(getContext(owner)).trackAdEvent(3, getPositionId(owner), "", "", message);

                String msg = message;
                Runnable reportTask = () -> owner.reportFailedMessage(msg);
                TaskRunner.execute(reportTask);

                long ts4 = System.currentTimeMillis() - ts3;
                if (ts4 > 1737538006872L) {
                    System.out.println(ts4 + "");
                }
                return;
            }
            long ts4 = System.currentTimeMillis() - ts3;
            if (ts4 > 1737538006872L) {
                System.out.println(ts4 + "");
            }
        }
    }
}
