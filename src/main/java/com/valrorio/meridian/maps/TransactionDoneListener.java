/*
 * Passes the end of a marker transaction back to its PlacemarkLoader: completion, cancellation and
 * failure all count as done, while the end of an animation is ignored.
 */
package com.valrorio.meridian.maps;

/**
 * One instance exists per transaction, so identity equality lets onTransactionDone match it.
 */
class TransactionDoneListener implements Transaction.Listener {
    final PlacemarkLoader loader;

    TransactionDoneListener(PlacemarkLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onTransactionAnimationComplete() {
        // ignored
    }

    @Override
    public void onTransactionCanceled() {
        PlacemarkLoader.onTransactionDone(loader, this);
    }

    @Override
    public void onTransactionComplete() {
        PlacemarkLoader.onTransactionDone(loader, this);
    }

    @Override
    public void onTransactionFailed() {
        PlacemarkLoader.onTransactionDone(loader, this);
    }
}
