// Stand-in for the maker SDK's message centre: it gets no messages from a server, so nothing is unread and the list shows none.
package com.yao.guang.base.services.function;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FunctionMessage {
    public static final FunctionMessage INSTANCE = new FunctionMessage();

    private FunctionMessage() {}

    public void observeUnread(Function1<? super Boolean, Unit> observer) {
        observer.invoke(false);
    }

    public void showMessages(Context context) {}
}
