/*
 * Receives WeChat pay callbacks: onCreate and onNewIntent each pass the delivering intent to a
 * WeChat API object built with AppCore's WeChat app id. The SDK then calls back onResp, which
 * forwards the response with WXEntryActivity.tempFrom to the AppPayService from ServiceLocator and
 * finishes. Incoming requests are ignored.
 */
package com.dalritro.pipi.wallpaper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yao.guang.pack.activity.WXEntryActivity;

import unnamed.AppCore;
import unnamed.AppPayService;
import unnamed.ServiceLocator;

/** WeChat's pay result entry: hands WeChat's answer on to the SDK's WeChat service and closes. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppCore.getWxAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        ServiceLocator.get(AppPayService.class).onWxResponse(WXEntryActivity.tempFrom, resp);
        finish();
    }
}
