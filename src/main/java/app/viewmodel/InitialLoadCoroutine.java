package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import ui.video.ContextResultHolder;
import jd.y_2;
import me.e0_2;
import me.h0_2;
import nd.d_2;
import od.a_2;
import pd.i_2;
import ui.h_2;
import wd.e;

/**
 * Two-argument suspend lambda, hence the arity 2 given to the superclass.
 */
public final class InitialLoadCoroutine extends i_2 implements e {
	public final ContentViewModel viewModel;
	public final Context appContext;

	public InitialLoadCoroutine(ContentViewModel viewModel, Context appContext, d_2 completion) {
		super(2, completion);
		this.viewModel = viewModel;
		this.appContext = appContext;
	}


	@Override
	public final d_2 create(Object o, d_2 completion) {
		return new InitialLoadCoroutine(viewModel, appContext, completion);
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		// invoke builds a fresh instance through create, so each run starts with its own state
		// instead of reusing this one.
		InitialLoadCoroutine coroutine = (InitialLoadCoroutine) create((e0_2) o, (d_2) o1);
		y_2 unit = y_2.a;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
		// Rethrows if the resumed value carries a failure before any work starts.
		h_2.x(o);
		ContentViewModel vm = viewModel;
        // The two loads are launched as sibling jobs in the view model scope, so they run
        // independently and are cancelled when the view model is cleared; this body returns
        // without waiting for them.
        h0_2.y(ViewModelKt.getViewModelScope(vm), null, null, new ContentLoadCoroutine(vm, null), 3);
			// The holder keeps the application context, not an activity, so it can outlive
			// screens.
			ContextResultHolder holder = new ContextResultHolder(appContext, 16);
        h0_2.y(ViewModelKt.getViewModelScope(vm), null, null, new ContentHolderCoroutine(vm, holder, null), 3);
        return y_2.a;

	}
}
