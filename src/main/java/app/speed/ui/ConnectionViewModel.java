/*
 * View model that keeps the preferences, network client, logger and connection state it is given,
 * builds a lazy value, and starts a connection loop on construction.
 */
package app.speed.ui;

import androidx.lifecycle.ViewModelKt;

import app.compose.wrappers.SpeedFlowFactory;

import app.connection.ConnectionState;
import app.connection.Logger;

import app.speed.data.NetworkClient;
import app.speed.data.Preferences;

import app.ui.component.BaseViewModel;

import kotlin.Lazy;

import kotlinx.coroutines.BuildersKt;

public final class ConnectionViewModel extends BaseViewModel {
    public final Preferences prefs;
    public final NetworkClient network;
    public final Logger logger;
    public final ConnectionState connectionState;
    public final Lazy lazyState;

    public ConnectionViewModel(Preferences prefs, NetworkClient network, Logger logger, ConnectionState connectionState) {
        this.prefs = prefs;
        this.network = network;
        this.logger = logger;
        this.connectionState = connectionState;
        // The factory runs only on the first read of lazyState.
        this.lazyState = kotlin.LazyKt.lazy(new SpeedFlowFactory(this, 22));
        // Running in the view-model scope means the loop is cancelled when the view model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConnectionLoop(this));
    }
}
