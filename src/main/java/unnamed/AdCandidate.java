package unnamed;

/**
 * 交给加载器登记表的一个候选广告源
 */
public class AdCandidate {
}
