/*
 * View model that holds a client, speed source and priority cache, plus nullable state flows and a
 * combined flow. The constructor resolves a lazy flow at once, combines it with the progress flow,
 * then launches a test loop in the view-model scope.
 */
package app.speed.ui;

import androidx.lifecycle.ViewModelKt;

import app.compose.wrappers.SpeedFlowFactory;

import app.profile.SpeedTestCombiner;

import app.speed.data.NetworkClient;
import app.speed.data.PriorityCache;
import app.speed.data.SpeedSource;

import app.ui.component.BaseViewModel;

import kotlin.Lazy;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SpeedTestViewModel extends BaseViewModel {
    public final NetworkClient client;
    public final SpeedSource speedSource;
    public final PriorityCache priorityCache;
    public final MutableStateFlow resultsState;
    public final MutableStateFlow results;
    public final MutableStateFlow progressState;
    public final Flow combiner;

    public SpeedTestViewModel(NetworkClient networkClient, SpeedSource speedSource, PriorityCache priorityCache) {
        this.client = networkClient;
        this.speedSource = speedSource;
        this.priorityCache = priorityCache;
        MutableStateFlow flowStateOf = StateFlowKt.MutableStateFlow(null);
        this.resultsState = flowStateOf;
        MutableStateFlow flowState = flowStateOf;
        // results and resultsState are the same MutableStateFlow, so a write through either is
        // seen by both.
        this.results = flowState;
        Lazy lazy = kotlin.LazyKt.lazy(new SpeedFlowFactory(this, 23));
        MutableStateFlow flowStateOf2 = StateFlowKt.MutableStateFlow(null);
        this.progressState = flowStateOf2;
        // Reading the lazy value here forces the factory to run during construction.
        Flow flowOf = (Flow) lazy.getValue();
        SpeedTestCombiner lifecycleStage = new SpeedTestCombiner(this, null, 10);
        // combine emits only after both flows have emitted once; the progress flow's initial null
        // counts as that first emission.
        this.combiner = FlowKt.combine(flowStateOf2, flowOf, lifecycleStage);
        // The loop is launched last, after every field is assigned.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SpeedTestLoop(this));
    }
}
