package unnamed;

/**
 * 激励视频的奖励校验结果
 */
public class RewardVerifyInfo {
}
