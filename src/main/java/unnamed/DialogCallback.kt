package unnamed

/**
 * VIP弹窗回调的另一个名字
 */
typealias DialogCallback = GrantDialogListener
