/*
 * Creates a new AgeListAdapter on every invocation, wherever a () -> AgeListAdapter is expected.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

/**
 * 列表适配器工厂函数
 */
object AgeChangeExecActAdapterFactory : () -> AgeListAdapter {

    // 创建适配器实例
    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
