package com.taltelin.mobile.shoppinglist.data

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Factory for creating a [ShoppingListItemEditor2].
 */
class ShoppingListItemEditor2Factory @Inject constructor() {

    /**
     * Create a [ShoppingListItemEditor2] on the IO dispatcher.
     *
     * @param taltelinContext the current Taltelin context
     * @param executor Executor handed to the editor
     * @param shoppingListRepository repository handed to the editor
     *
     * @return a new [ShoppingListItemEditor2]
     */
    suspend fun createEditor(
        taltelinContext: TaltelinContext,
        executor: Executor,
        shoppingListRepository: ShoppingListRepository,
    ): ShoppingListItemEditor2 = withContext(Dispatchers.IO) {
        // Construction runs on Dispatchers.IO so blocking work in the constructor stays off the
        // caller's thread. the host is always null here, so no editor from this factory
        // calls back when its work is done.
        ShoppingListItemEditor2(taltelinContext, null, executor, shoppingListRepository)
    }
}
