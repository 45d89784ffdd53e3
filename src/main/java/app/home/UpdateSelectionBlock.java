package app.home;

import java.util.Set;

import app.config.SelectionItem;
import flow.collect.x1_2;

/**
 * Adds one selection to the view model's selections state.
 */
public final class UpdateSelectionBlock extends pd.i_2 implements wd.e {
    public final SelectionItem selection;
    public final MainViewModel viewModel;

    public UpdateSelectionBlock(MainViewModel mainViewModel, SelectionItem selectionItem, nd.d_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.selection = selectionItem;
    }

    @Override
    public final nd.d_2 create(Object obj, nd.d_2 continuation) {
        return new UpdateSelectionBlock(this.viewModel, this.selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateSelectionBlock) create((me.e0_2) obj, (nd.d_2) obj2)).invokeSuspend(jd.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        od.a_2 coroutineSingletons = od.a_2.COROUTINE_SUSPENDED;
        ui.h_2.x(obj);
        x1_2 selectionsState = this.viewModel.selections;
        // The read and the write are separate steps, not an atomic update, so concurrent updates
        // can overwrite each other.
        Set set = (Set) selectionsState.getValue();
        SelectionItem selectionItem = this.selection;
        // A null set stays null, so the selection is dropped rather than starting a new set.
        selectionsState.k(set != null ? kd.n0_2.H(set, selectionItem) : null);
        return jd.y_2.a;
    }
}
