/*
 * A plain Job is cancelled when a child fails; a SupervisorJob lets its children fail
 * independently.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

internal fun createJob(): Job = Job()

internal fun createRootJob(): Job = SupervisorJob()
