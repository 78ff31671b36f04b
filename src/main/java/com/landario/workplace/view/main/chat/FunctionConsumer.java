/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer: accept forwards each value to
 * invoke and drops the result.
 */
package com.landario.workplace.view.main.chat;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements Consumer {
    private final Function1 function;

    public FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        this.function.invoke(value);
    }
}
