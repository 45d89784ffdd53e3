/*
 * Starts two child coroutines in a ContentViewModel's scope, one running ContentLoadCoroutine and
 * one running ContentHolderCoroutine with a ContextResultHolder built from the given context. As a
 * two-argument suspend lambda, it is invoked through create, which makes a fresh copy bound to the
 * same view model and context, and then invokeSuspend, whose body launches both jobs and returns
 * without suspending or waiting on them.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import ui.video.ContextResultHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class InitialLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ContentViewModel viewModel;
	public final Context appContext;

	public InitialLoadCoroutine(ContentViewModel viewModel, Context appContext, Continuation completion) {
		super(2, completion);
		this.viewModel = viewModel;
		this.appContext = appContext;
	}


	@Override
	public final Continuation create(Object o, Continuation completion) {
		return new InitialLoadCoroutine(viewModel, appContext, completion);
	}

	@Override
	public final Object invoke(Object o, Object o1) {
		// The scope argument is only cast and handed to create, which ignores it; each call runs
		// on a new instance.
		InitialLoadCoroutine coroutine = (InitialLoadCoroutine) create((CoroutineScope) o, (Continuation) o1);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows when the resumed value is a failed Result, so such a failure surfaces before
		// either job is launched.
		ResultKt.throwOnFailure(o);
		ContentViewModel vm = viewModel;
        // Launching in viewModelScope ties the job to the view model: it is cancelled when the
        // view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentLoadCoroutine(vm, null));
			ContextResultHolder holder = new ContextResultHolder(appContext, 16);
        // Nothing here makes this job wait for the first one, so their work is not ordered.
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentHolderCoroutine(vm, holder, null));
        return Unit.INSTANCE;

	}
}
