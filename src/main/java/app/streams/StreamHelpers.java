package app.streams;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import retrofit2.HttpException;

/**
 * Small static helpers. Two build StringJoiners with a fixed frame, one adds to a joiner, one
 * fails a future with an HTTP error, and two turn an iterator or a SequenceSupplier into an
 * ordered sequential stream.
 */
public abstract class StreamHelpers {

    public static StringJoiner createCategoryJoiner() {
        // Adding "a" and "b" gives " conversion category (one of: a, b)". With nothing added, only
        // the prefix and suffix remain.
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }

    public static void completeWithHttpException(CompletableFuture completable,
                                                 HttpException exception) {
        // The future ends exceptionally only if it was not already complete. Otherwise the call
        // has no effect.
        completable.completeExceptionally(exception);
    }

    public static Stream toStream(SequenceSupplier streamSupplier) {
        // False keeps the stream sequential. The supplier is only called once the terminal
        // operation starts.
        return StreamSupport.stream(streamSupplier, Spliterator.ORDERED, false);
    }

    public static StringJoiner createOneOfJoiner() {
        // Same frame without the leading text: "x" and "y" give "(one of: x, y)".
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static Spliterator toSpliterator(Iterator iterator) {
        // The size is unknown, so the stream can't split by count. The spliterator pulls from the
        // given iterator as it advances and uses it up.
        return Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED);

    }

    public static void addJoinerItem(StringJoiner joiner, String item) {
        joiner.add(item);
    }

}
