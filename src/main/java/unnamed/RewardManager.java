/*
 * userLevel sits on the one instance and starts at 0, while the eCPM is static. isEcpmEnabled only
 * tells whether an eCPM has been set, and setting null clears it.
 */
package unnamed;

/**
 * 用户的奖励等级与最近一次奖励广告的 eCPM，统计上报读出
 */
public class RewardManager {

    private static final RewardManager INSTANCE = new RewardManager();

    private static Double ecpmValue;

    private int userLevel;

    public static RewardManager getInstance() {
        return INSTANCE;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public static boolean isEcpmEnabled() {
        return ecpmValue != null;
    }

    public static Double getEcpmValue() {
        return ecpmValue;
    }

    public static void setEcpmValue(Double value) {
        ecpmValue = value;
    }
}
