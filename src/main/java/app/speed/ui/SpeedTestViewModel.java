package app.speed.ui;

import androidx.lifecycle.ViewModelKt;

import app.compose.wrappers.MyProfileViewModel;

import app.profile.MyProfileUpdateLambda;

import app.speed.data.NetworkClient;
import app.speed.data.PriorityCache;
import app.speed.data.SpeedSource;

import app.ui.component.BaseViewModel;

import kotlin.Lazy;

import me.h0_2;

import flow.collect.b1_2;
import flow.collect.i_2;
import flow.collect.r_2;
import flow.collect.x1_2;

public final class SpeedTestViewModel extends BaseViewModel {
    public final NetworkClient speedRepo;
    public final SpeedSource speedSource;
    public final PriorityCache priorityCache;
    public final x1_2 resultsState;
    public final x1_2 results;
    public final x1_2 progressState;
    public final b1_2 combiner;

    /**
     * The constructor wires the state flows and starts the test loop, so all fields must be
     * assigned before the launch.
     */
    public SpeedTestViewModel(NetworkClient networkClient, SpeedSource networkClassifier, PriorityCache configStore) {
        this.speedRepo = networkClient;
        this.speedSource = networkClassifier;
        this.priorityCache = configStore;
        // Starts as null, meaning no result yet; readers must handle that value.
        x1_2 flowStateOf = r_2.c(null);
        this.resultsState = flowStateOf;
        // The public results field and resultsState are the same object, so writes to resultsState
        // show in results.
        x1_2 flowState = flowStateOf;
        this.results = flowState;
        Lazy lazy = sf.c.q(new MyProfileViewModel(this, 23));
        x1_2 flowStateOf2 = r_2.c(null);
        this.progressState = flowStateOf2;
        // Reading the lazy here forces it at construction, so its work is not deferred to a first
        // reader.
        i_2 flowOf = (i_2) lazy.getValue();
        MyProfileUpdateLambda lifecycleStage = new MyProfileUpdateLambda(this, null, 10);
        // The combiner joins the progress state with the lazy flow, and must be built after both
        // exist.
        this.combiner = new b1_2(flowStateOf2, flowOf, lifecycleStage, 0);
        // Launched last, after every field is set, since the loop receives this view model.
        h0_2.y(ViewModelKt.getViewModelScope(this), null, null, new SpeedTestLoop(this, null), 3);
    }
}
