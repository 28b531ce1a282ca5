package unnamed

/**
 * 结果页“做同款”：回到素材列表
 */
class ChallengeSimilarEvent
