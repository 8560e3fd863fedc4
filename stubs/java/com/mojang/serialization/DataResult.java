// Stand-in of the host library DataFixerUpper (com.mojang.serialization.DataResult), written for this project.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * Errors here carry no partial value, unlike DataFixerUpper, where an error can hold a partial
     * result that map and flatMap carry along.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return this.error == null ? Optional.ofNullable(this.value) : Optional.empty();
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return this.error == null ? success(function.apply(this.value)) : error(this.error);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        return this.error == null ? function.apply(this.value) : error(this.error);
    }

    @Override
    public String toString() {
        return this.error == null ? "DataResult.success[" + this.value + "]" : "DataResult.error[" + this.error.get() + "]";
    }
}
