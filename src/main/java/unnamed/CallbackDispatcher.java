/*
 * Builds a LoginListener for one sign-in that forwards its result to the listeners waiting on that
 * source and to the registry's listeners. The waiting lists belong to the caller and are emptied
 * on delivery.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a sign-in's end to the listeners waiting for its source (1: the temporary ones, else the others), once each,
 * and to every registered listener.
 */
public class CallbackDispatcher {
    private final List<LoginListener> pending;
    private final List<LoginListener> pendingTemp;
    private final ListenerRegistry registry;

    public CallbackDispatcher(List<LoginListener> pending, List<LoginListener> pendingTemp, ListenerRegistry registry) {
        this.pending = pending;
        this.pendingTemp = pendingTemp;
        this.registry = registry;
    }

    public LoginListener get(int tempFrom) {
        // The list is picked once, here: tempFrom 1 picks pendingTemp, and any other value, such
        // as 0, 2 or -1, picks pending.
        List<LoginListener> waiting = tempFrom == 1 ? pendingTemp : pending;
        return new LoginListener() {
            @Override
            public void onResult(Book loginInfo) {
                for (LoginListener listener : take(waiting)) listener.onResult(loginInfo);
            }

            @Override
            public void onResp(BaseResp resp) {
                for (LoginListener listener : take(waiting)) listener.onResp(resp);
            }
        };
    }

    /**
     * Copies the waiting list, then clears it. With pending [A,B] and registry [R], onResult
     * reaches A, B and R, and a later onResp reaches only R.
     */
    private List<LoginListener> take(List<LoginListener> waiting) {
        List<LoginListener> all = new ArrayList<>(waiting);
        waiting.clear();
        all.addAll(registry.getListeners());
        return all;
    }
}
