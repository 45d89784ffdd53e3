package app.jobs

import kotlinx.coroutines.Job

/** Holds a running job, cancelled by SwitchLambda kind 25. */
class JobHolder(val job: Job)
