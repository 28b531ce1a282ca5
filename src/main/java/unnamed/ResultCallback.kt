package unnamed

/** 结果回调：value 为结果（[Callback3] 的另一个名字） */
fun interface ResultCallback<T> : Callback3<T>
