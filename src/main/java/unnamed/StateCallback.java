package unnamed;

/**
 * 状态回调接口
 */
public interface StateCallback {
    int STATE_IDLE = 1;
    int STATE_LOADING = 2;
    int STATE_SHOWN = 3;

    /**
     * 状态发生变化时回调
     *
     * @param state 当前状态
     */
    void onStateChanged(int state);
}
