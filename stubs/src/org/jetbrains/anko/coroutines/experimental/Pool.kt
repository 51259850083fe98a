// Stand-in for anko's coroutines POOL (org.jetbrains.anko.coroutines.experimental), because anko
// is not served: the shared background dispatcher of kotlinx.coroutines.
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val POOL: CoroutineDispatcher = Dispatchers.Default
