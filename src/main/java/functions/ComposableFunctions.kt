package functions

/** A lowered composable lambda of no parameter: invoked with (Composer, changed flags). */
interface ComposableFunction2 : Function2<Any?, Any?, Any?>

/** A lowered composable lambda of one parameter: invoked with (parameter, Composer, changed flags). */
interface ComposableFunction3 : Function3<Any?, Any?, Any?, Any?>
