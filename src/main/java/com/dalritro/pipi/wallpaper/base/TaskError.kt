/*
 * Four failure causes: upload, submit, execution and timeout.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 换脸任务的失败原因
 */
enum class TaskError {
    OSS_UPLOAD_ERROR,
    TASK_SUBMIT_FAILED,
    TASK_EXECUTE_FAILED,
    TASK_TIME_OUT
}
