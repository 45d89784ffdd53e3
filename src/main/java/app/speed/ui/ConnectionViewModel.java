package app.speed.ui;

import androidx.lifecycle.ViewModelKt;

import app.compose.wrappers.MyProfileViewModel;

import app.connection.ConnectionState;
import app.connection.Logger;

import app.speed.data.NetworkClient;
import app.speed.data.Preferences;

import app.ui.component.BaseViewModel;

import kotlin.Lazy;

import me.h0_2;

public final class ConnectionViewModel extends BaseViewModel {
    public final Preferences prefs;
    public final NetworkClient network;
    public final Logger logger;
    public final ConnectionState connectionState;
    public final Lazy lazyState;

    /**
     * Besides storing the collaborators, construction starts a loop in the view model scope, so
     * creating an instance begins work at once.
     */
    public ConnectionViewModel(Preferences prefs, NetworkClient network, Logger logger, ConnectionState connectionState) {
        this.prefs = prefs;
        this.network = network;
        this.logger = logger;
        this.connectionState = connectionState;
        // The lazy is only created here, so whatever it wraps runs on first read of its value.
        this.lazyState = sf.c.q(new MyProfileViewModel(this, 22));
        // Launched in the view model scope, so the loop is cancelled when the view model is
        // cleared.
        h0_2.y(ViewModelKt.getViewModelScope(this), null, null, new ConnectionLoop(this, null), 3);
    }
}
