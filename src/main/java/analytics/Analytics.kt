package analytics

/** The account view model's analytics collaborator. */
class Analytics
