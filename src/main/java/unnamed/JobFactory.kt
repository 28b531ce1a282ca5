/*
 * Makes SupervisorJobs, so one child's failure does not cancel its siblings.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** 子任务失败不取消其它任务的 Job */
object JobFactory {
    fun createJob(): Job = SupervisorJob()
    fun create(): Job = createJob()
}
