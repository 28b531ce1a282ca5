/*
 * Sends a Kuaishou server-side bid as a protobuf request. requestBid wraps the token, scene and
 * params into a Req and sends it with the application context from AppCore. One callback then gets
 * either the Resp or the error's message.
 */
package unnamed;

import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

/**
 * 快手的服务端竞价：把快手 SDK 给的竞价 token、场景（代码位）与参数发给 SDK 服务端，应答是快手的竞价结果
 */
public final class BidRequestManager extends BaseAdSource {
    private static volatile BidRequestManager instance;

    private BidRequestManager() {
        super(AppCore.getApplication());
    }

    public static BidRequestManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (BidRequestManager.class) {
                if (instance == null) {
                    instance = new BidRequestManager();
                }
            }
        }
        return instance;
    }

    public void requestBid(String token, String sceneId, String params, BidCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        KuaiShouS2SBiddingBean.Req req = KuaiShouS2SBiddingBean.Req.newBuilder()
                .setToken(ProtoStrings.wrap(token))
                .setSceneId(ProtoStrings.wrap(sceneId))
                .setParams(ProtoStrings.wrap(params))
                .build();
        ProtoRequest.newBuilder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .send(req)
                .setMethod(1)
                .onResponse(callback::onSuccess)
                .onError(error -> callback.onFail(error.getMessage()))
                .build()
                .execute();
    }
}
