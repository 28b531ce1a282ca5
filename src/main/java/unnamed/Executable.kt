/*
 * Dialog setup steps with empty defaults; execute runs eight of them in a fixed order, from views
 * to the page-show report, and does not call resolveScene itself.
 */
package unnamed

/**
 * 会员弹窗的初始化步骤，execute() 依次执行
 */
interface Executable {
    fun resolveScene() {}

    fun initViews() {}

    fun initPlayer() {}

    fun initEvent() {}

    fun initData() {}

    fun loadProducts() {}

    fun onInit() {}

    fun startPlay() {}

    fun reportPageShow() {}

    fun execute() {
        initViews()
        initPlayer()
        initEvent()
        initData()
        loadProducts()
        onInit()
        startPlay()
        reportPageShow()
    }
}
