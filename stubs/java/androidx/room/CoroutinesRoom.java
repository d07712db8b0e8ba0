// Stand-in for androidx.room:room-ktx's CoroutinesRoom (not served by the registry): runs a
// generated DAO's suspending query on the database's query executor.
package androidx.room;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.ExecutorsKt;

public final class CoroutinesRoom {

    private CoroutinesRoom() {
    }

    /**
     * Calls the callable on the database's query executor (its transaction executor when in a
     * transaction) and resumes the continuation with the result.
     */
    public static <R> Object execute(RoomDatabase db, boolean inTransaction, Callable<R> callable,
            Continuation<? super R> continuation) {
        return BuildersKt.withContext(
                ExecutorsKt.from(inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor()),
                (scope, innerContinuation) -> {
                    try {
                        return callable.call();
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                },
                continuation);
    }
}
