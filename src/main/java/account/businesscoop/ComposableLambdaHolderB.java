package account.businesscoop;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolderB {
    /**
     * Static singleton wrapping ContentLambdaB for Compose, keyed by the fixed integer.
     */
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1954380607, false, ContentLambdaB.INSTANCE);
}
