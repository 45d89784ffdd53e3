package composition

/** The Koin scope lowered koinInject calls resolve from: the running Koin's root scope unless a screen provides another. */
val KoinContextLocal = app.di.KoinContextLocal.LocalScope
