package unnamed;

/**
 * 广告统计记录：加载器与竞价报告给它的名字，与 AdResult2 是同一条记录
 */
public class Article extends AdStatistics {
}
