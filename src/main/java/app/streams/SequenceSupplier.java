/*
 * Wraps a Kotlin Sequence as a Supplier. Each get opens a new iterator and returns it as an
 * ordered spliterator for StreamHelpers.toStream.
 */
package app.streams;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;

public final class SequenceSupplier implements Supplier {
    public final Sequence sequence;

    public SequenceSupplier(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Object get() {
        return StreamHelpers.toSpliterator(sequence.iterator());
    }

}
