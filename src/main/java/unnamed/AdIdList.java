/*
 * Three public lists that stay null until someone assigns them.
 */
package unnamed;

import java.util.List;

/**
 * 服务端下发的广告 ID 列表
 */
public class AdIdList {
    public List<String> adIds;
    public List<String> newsIds;
    public List<String> bannerIds;
}
