/*
 * Coroutine body that adds one SelectionItem to the view model's selections state flow. create
 * copies the captured view model and item into a fresh instance, and invoke runs that copy
 * straight away, so the body never suspends.
 */
package app.home;

import java.util.Set;

import app.config.SelectionItem;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UpdateSelectionBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SelectionItem selection;
    public final MainViewModel viewModel;

    public UpdateSelectionBlock(MainViewModel mainViewModel, SelectionItem selectionItem, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.selection = selectionItem;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UpdateSelectionBlock(this.viewModel, this.selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateSelectionBlock) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);
        MutableStateFlow selectionsState = this.viewModel.selections;
        Set set = (Set) selectionsState.getValue();
        SelectionItem selectionItem = this.selection;
        // plus builds a new set rather than changing the old one, so the flow gets a new value; a
        // null set stays null. Example: {a} plus b gives {a, b}, while adding a again gives an
        // equal set, which a StateFlow does not re-emit.
        selectionsState.setValue(set != null ? kotlin.collections.SetsKt.plus(set, selectionItem) : null);
        return kotlin.Unit.INSTANCE;
    }
}
