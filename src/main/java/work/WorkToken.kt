package work

import workmodel.WorkReference

/** The token a started run of a work item holds until it stops. */
class WorkToken(val id: WorkReference)
