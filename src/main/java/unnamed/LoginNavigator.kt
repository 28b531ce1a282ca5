/*
 * Navigates through ARouter to one fixed page route, without extras.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 已登录且处于自然模式时进入自然量首页
 */
object LoginNavigator {
    fun openLogin() {
        ARouter.getInstance().build("/nature/NatureNice1410158YueDongMainPage").navigation()
    }
}
