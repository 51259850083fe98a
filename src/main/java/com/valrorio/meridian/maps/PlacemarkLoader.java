/*
 * Loads the placemarks of one map, or a single placemark, and turns them into map markers in the
 * background. Each response page reaches onResponse: the first non-empty page is built at once,
 * and later pages wait in pendingPlacemarks until onComplete builds them as one last task.
 * onTaskFinished hands each task's markers to the host and wraps them in a transaction for the
 * map's markerManager, or queues it in pendingTransactions until finishLoading marks the map
 * ready. Four RunningStatus objects track the request, the marker building, map readiness and
 * transaction delivery, and together they decide when host.onPlacemarksLoaded fires.
 */
package com.valrorio.meridian.maps;

import android.content.Context;
import android.os.AsyncTask;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.internal.util.RunningStatus;
import com.valrorio.meridian.requests.MeridianJSONRequest;
import com.valrorio.meridian.requests.MeridianRequest;
import com.valrorio.meridian.requests.PlacemarkRequest;
import com.valrorio.meridian.requests.PlacemarksRequest;
import com.valrorio.meridian.util.Strings;
import com.valrorio.meridian.views.MeridianIconDrawable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the page and error listener of its own request, so paged results and failures arrive
 * here.
 */
class PlacemarkLoader implements MeridianRequest.PageListener<List<Placemark>>, MeridianRequest.ErrorListener {

    /**
     * Built once in the constructor: a single-placemark request when a placemark key is given,
     * otherwise a paged request for the whole map.
     */
    private final MeridianJSONRequest request;
    /**
     * The task built from the final pending batch; when it finishes, pendingPlacemarks is cleared.
     */
    private MarkerBuildTask currentTask;
    private final MarkerHost host;
    private final EditorKey key;
    private final Context context;

    /**
     * requestStatus tracks the network request, loadStatus the marker building, mapReady the map
     * (finished by finishLoading) and transactionStatus delivery of marker transactions to the
     * map.
     */
    private RunningStatus requestStatus = new RunningStatus();
    private RunningStatus mapReady = new RunningStatus(true);
    private RunningStatus loadStatus = new RunningStatus();
    private RunningStatus transactionStatus = new RunningStatus();

    /**
     * Copy-on-write lists let callbacks and loops change these lists without
     * ConcurrentModificationException, because iterators walk a snapshot.
     */
    private CopyOnWriteArrayList<Placemark> loadedPlacemarks = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Placemark> pendingPlacemarks = new CopyOnWriteArrayList<>();
    /**
     * addedMarkers holds markers built here; updatedMarkers holds markers adopted through
     * applyTransaction or updateMarkers.
     */
    private CopyOnWriteArrayList<Marker> addedMarkers = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Transaction> pendingTransactions = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<MarkerBuildTask> loadingTasks = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<Marker> updatedMarkers = new CopyOnWriteArrayList<>();
    /**
     * Transactions that arrive before the map is ready; finishLoading replays and clears them.
     */
    private CopyOnWriteArrayList<Transaction> deferredTransactions = new CopyOnWriteArrayList<>();

    private boolean visible;
    /**
     * Maps each built marker back to its placemark; filled in doInBackground and emptied per
     * marker by REMOVE transactions.
     */
    private final ConcurrentHashMap<Marker, Placemark> markerPlacemarks = new ConcurrentHashMap<>();
    /**
     * Lowered by 0.1 for each build task, so the first task gets 1.9 and the second 1.8; once the
     * stored value is 1.0 or less, every task gets 1.0.
     */
    private float markerWeight = 2.0F;
    /**
     * Shared by every tracked marker so the same instance can be detached later; a reset
     * invalidation becomes an INVALIDATE transaction, any other an UPDATE.
     */
    private Marker.InvalidationListener markerListener;

    /**
     * The request is sent right away only when visible; otherwise setVisible(true) sends it later.
     */
    PlacemarkLoader(Context context, EditorKey key, MarkerHost host, boolean visible, EditorKey placemarkKey) {
        markerListener = new Marker.InvalidationListener() {
            @Override
            public void onInvalidated(Marker marker, boolean reset) {
                Transaction transaction = new Transaction.Builder()
                        .addMarker(marker)
                        .setType(reset ? Transaction.Type.INVALIDATE : Transaction.Type.UPDATE)
                        .setAnimated(false).build();
                host.applyTransaction(transaction);
            }
        };
        this.host = host;
        this.key = key;
        this.context = context;
        this.visible = visible;

        // Adapts the single-placemark result to the page path: a placemark becomes a one-element
        // list and finishes requestStatus, so the build task it starts can finish loading; null is
        // passed on as the end of the list.
        MeridianRequest.Listener listener = new MeridianRequest.Listener() {
            @Override
            public void onResponse(Object placemark) {
                Placemark p = (Placemark) placemark;
                List<Placemark> placemarks;
                if (p == null) {
                    placemarks = null;
                } else {
                    placemarks = new ArrayList<>();
                    placemarks.add(p);

                    requestStatus.finish();
                }
                PlacemarkLoader.this.onResponse(placemarks);
            }
        };

        if (placemarkKey != null) {
            request = new PlacemarkRequest.Builder()
                    .setPlacemarkID(placemarkKey.getId())
                    .setAppKey(placemarkKey.getParent().getParent())
                    .setErrorListener(this)
                    .setListener(listener)
                    .build();
        } else {
            request = new PlacemarksRequest.Builder()
                    .setMapKey(key)
                    .setListener(this)
                    .setErrorListener(this)
                    .build();
        }

        if (visible) {
            startRequest();
        }
    }

    /**
     * While requestStatus reports started, further calls do nothing, so toggling visibility does
     * not resend the request.
     */
    private void startRequest() {
        if (!requestStatus.isStarted()) {
            requestStatus.start();
            request.sendRequest();
            host.onPlacemarksLoading(key);
        }
    }

    void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            startRequest(); // will not trigger if already requested or running
        }
        // Only after loading is done: shows the built markers again with an UPDATE, or hides them
        // with a REMOVE.
        if (loadStatus.isDone() && addedMarkers.size() > 0) {
            Transaction transaction = new Transaction.Builder()
                    .addMarkers(addedMarkers)
                    .setType(visible ? Transaction.Type.UPDATE : Transaction.Type.REMOVE)
                    .build();
            host.applyTransaction(transaction);
        }
    }

    /**
     * A null or empty page marks the end of the results; any other page is either built at once or
     * queued.
     */
    @Override
    public void onResponse(List<Placemark> placemarks) {
        if (!loadStatus.isStarted()) {
            loadStatus.start();
        }

        if (placemarks == null || placemarks.size() <= 0) {

            // end of list !
            requestStatus.finish();

            // If build tasks are still running, onTaskFinished completes the load when the last
            // one ends.
            if (loadingTasks.size() <= 0) {
                loadStatus.finish();
                host.onMarkersLoaded(key, new ArrayList<>(addedMarkers));

                // With nothing queued and no delivery started, transactionStatus is started and
                // finished at once so the loaded check below can pass.
                if (pendingTransactions.size() <= 0 && !transactionStatus.isStarted()) {
                    transactionStatus.start();
                    transactionStatus.finish();
                }
                if (mapReady.isDone() && transactionStatus.isDone()) {
                    host.onPlacemarksLoaded(key);
                }

            }
        } else {
            // Only the first non-empty page gets here with loadedPlacemarks empty; it is not the
            // last task, so pendingPlacemarks is kept.
            if (loadedPlacemarks.size() == 0) {
                /* This makes it so that the first group of placemarks gets shown ASAP */
                loadedPlacemarks.addAll(placemarks);
                startTask(placemarks.toArray(new Placemark[placemarks.size()]), false);
            } else {
                loadedPlacemarks.addAll(placemarks);
                pendingPlacemarks.addAll(placemarks);
            }
        }
    }

    /**
     * Stop any requests that are ongoing for this loader.
     */
    void cancel() {
        boolean canceled = false;
        if (requestStatus.isRunning()) {
            request.cancel();
            requestStatus.cancel();
            canceled = true;
        }

        // Tasks are cancelled with interruption; doInBackground checks isCancelled before each
        // placemark and returns null when cancelled.
        if (loadStatus.isRunning()) {
            for (MarkerBuildTask task : loadingTasks) {
                task.cancel(true);
            }
            loadingTasks.clear();

            loadStatus.cancel();
            canceled = true;
        }

        if (transactionStatus.isRunning()) {
            transactionStatus.cancel();
            pendingTransactions.clear();
            canceled = true;
        }

        // The host hears of the cancel only if some stage was actually running.
        if (canceled && host != null) {
            host.onMarkerLoaderCanceled(key);
        }

    }

    /**
     * Returns null for markers that were not built here or have been removed by a REMOVE
     * transaction.
     */
    Placemark getPlacemark(Marker marker) {
        return markerPlacemarks == null ? null : markerPlacemarks.get(marker);
    }

    /**
     * Called once paging ends: all queued pages are built by one task marked last. For pages of 3,
     * 2 and 4 placemarks, the 3 are built at once and the other 6 are built here.
     */
    @Override
    public void onComplete() {
        if (pendingPlacemarks.size() > 0) {
            Placemark[] placemarks = new Placemark[pendingPlacemarks.size()];
            startTask(pendingPlacemarks.toArray(placemarks), true);
        }
        requestStatus.finish();
    }

    /**
     * REMOVE detaches the listener and forgets the marker in both lists and in markerPlacemarks;
     * any other type adopts markers not yet tracked into updatedMarkers. Either way, the
     * transaction is then passed on to the map.
     */
    void applyTransaction(Transaction transaction) {
        if (transaction.getMarkers() == null || transaction.getMarkers().length <= 0) {
            return;
        }
        Marker[] markers = transaction.getMarkers();
        for (Marker marker : markers) {
            if (transaction.getType() == Transaction.Type.REMOVE) {
                if (updatedMarkers.contains(marker)) {
                    marker.removeInvalidationListener(markerListener);
                    updatedMarkers.remove(marker);
                }
                if (addedMarkers.contains(marker)) {
                    marker.removeInvalidationListener(markerListener);
                    addedMarkers.remove(marker);
                }
                markerPlacemarks.remove(marker);
            } else {
                if (!updatedMarkers.contains(marker) && !addedMarkers.contains(marker)) {
                    updatedMarkers.add(marker);
                    marker.addInvalidationListener(markerListener);
                }
            }
        }

        enqueueTransaction(transaction);
    }

    /**
     * The UPDATE sent covers every marker in updatedMarkers, not only the new ones. Markers
     * already in the list are added again and get the listener again.
     */
    void updateMarkers(Collection<Marker> newMarkers) {
        if (newMarkers.size() > 0) {
            updatedMarkers.addAll(newMarkers);
            for (Marker marker : newMarkers) {
                marker.addInvalidationListener(markerListener);
            }
            Transaction transaction = new Transaction.Builder()
                    .setType(Transaction.Type.UPDATE)
                    .addMarkers(updatedMarkers)
                    .build();
            enqueueTransaction(transaction);
        }
    }

    /**
     * Empty transactions are dropped; before the map is ready, transactions are held in
     * deferredTransactions.
     */
    private void enqueueTransaction(Transaction transaction) {
        if (transaction.getMarkers() == null || transaction.getMarkers().length <= 0) {
            return;
        }

        if (mapReady.isDone()) {
            if (host.getMap().markerManager != null) {
                host.getMap().markerManager.addTransaction(transaction);
            }
        } else {
            deferredTransactions.add(transaction);
        }
    }

    /**
     * Hands the host a REMOVE for all adopted markers, then forgets them.
     */
    void removeUpdatedMarkers() {
        if (updatedMarkers.size() > 0) {
            Transaction transaction = new Transaction.Builder()
                    .setType(Transaction.Type.REMOVE)
                    .addMarkers(updatedMarkers).build();
            host.applyTransaction(transaction);
            updatedMarkers.clear();
        }
    }

    /**
     * Getters return copies, so callers cannot change the loader's lists.
     */
    List<Marker> getMarkers() {
        return new ArrayList<>(addedMarkers);
    }

    List<Placemark> getPlacemarks() {
        return new ArrayList<>(loadedPlacemarks);
    }

    List<Marker> getUpdatedMarkers() {
        return new ArrayList<>(updatedMarkers);
    }

    /**
     * isLast marks the batch whose completion empties pendingPlacemarks.
     */
    private void startTask(Placemark[] newPlacemarks, boolean isLast) {
        MarkerBuildTask task = new MarkerBuildTask();

        /* decreasing the weight of subsequent batches of placemarks, down to 1 */
        if (isLast) {
            currentTask = task;
        }
        // Later batches get a lower weight, down to 1.
        task.setWeight(markerWeight <= 1.0F
                ? 1.0F
                : (markerWeight -= 0.1F));

        loadingTasks.add(task);
        task.execute(newPlacemarks);
    }

    /**
     * Status trackers, markerWeight and deferredTransactions are left as they are.
     */
    void clear() {
        for (MarkerBuildTask task : loadingTasks) {
            task.cancel(true);
        }
        loadingTasks.clear();
        loadedPlacemarks.clear();
        pendingPlacemarks.clear();
        for (Marker addedMarker : addedMarkers) {
            addedMarker.removeInvalidationListener(markerListener);
        }
        addedMarkers.clear();
        for (Marker updatedMarker : updatedMarkers) {
            updatedMarker.removeInvalidationListener(markerListener);
        }
        updatedMarkers.clear();
        markerPlacemarks.clear();

        if (host.getMap().markerManager != null) {
            host.getMap().markerManager.clearMarkers();
        }
        pendingTransactions.clear();
        currentTask = null;
    }

    @Override
    public void onError(Throwable error) {
        // Only the request stage records the error; build tasks and transactions are left
        // untouched.
        requestStatus.error(error);
        host.onMarkerErrored(key, error);
    }

    /**
     * Runs on the main thread from onPostExecute, once for each build task that was not cancelled.
     */
    static void onTaskFinished(PlacemarkLoader loader, MarkerBuildTask task, ArrayList markersBuilt) {
        loader.loadingTasks.remove(task);
        if (task == loader.currentTask) {
            loader.pendingPlacemarks.clear();
            loader.currentTask = null;
        }

        if (markersBuilt.size() > 0) {
            ArrayList<Marker> markers = markersBuilt;
            // The host receives the markers before they are tracked and wrapped in a transaction.
            loader.host.applyMarkers(markers);
            loader.addedMarkers.addAll(markers);

            for (Marker marker : markers) {
                marker.addInvalidationListener(loader.markerListener);
            }
            // Each transaction gets its own listener, so onTransactionDone can find it again among
            // pendingTransactions.
            Transaction transaction = new Transaction.Builder()
                    .addMarkers(markers)
                    .setListener(new TransactionDoneListener(loader))
                    .build();

            if (transaction.getMarkers() == null || transaction.getMarkers().length <= 0) {
                // nothing to do
            } else {
                // Once the map is ready, the transaction is sent only while visible and when the
                // map has a markerManager; before that, it waits in pendingTransactions for
                // finishLoading.
                if (loader.mapReady.isDone()) {
                    if (!loader.transactionStatus.isStarted()) {
                        loader.transactionStatus.start();
                    }

                    if (loader.visible && loader.host.getMap().markerManager != null) {
                        loader.host.getMap().markerManager.addTransaction(transaction);
                        // if it was enqueued, it will eventually call onTransactionComplete() later
                    }
                } else {
                    loader.pendingTransactions.add(transaction);
                }
            }
        }

        // Loading ends when paging is done and this was the last running task.
        if (loader.requestStatus.isDone() && loader.loadingTasks.size() <= 0) {
            loader.loadStatus.finish();
            loader.host.onMarkersLoaded(loader.key, new ArrayList<>(loader.addedMarkers));

            // No delivery ever began, so it is marked done and the host is told at once.
            if (loader.pendingTransactions.size() <= 0 && !loader.transactionStatus.isStarted()) {
                loader.transactionStatus.start();
                loader.transactionStatus.finish();
                loader.host.onPlacemarksLoaded(loader.key);
            }

            // The last task built nothing, so no further transaction will close the open delivery;
            // it is finished here.
            if (markersBuilt.size() <= 0 && loader.transactionStatus.isRunning()
                    && loader.pendingTransactions.size() <= 0) {
                loader.transactionStatus.finish();
                loader.host.onPlacemarksLoaded(loader.key);
            }
        }
    }

    /**
     * Matching uses the listener's equals; TransactionDoneListener keeps Object identity, so only
     * that loader's own transaction is removed.
     */
    static void onTransactionDone(PlacemarkLoader loader, Transaction.Listener listener) {
        for (Transaction transaction : loader.pendingTransactions) {
            if (transaction.getListener().equals(listener)) {
                loader.pendingTransactions.remove(transaction);
            }
        }

        // The host is told only after building is done and no queued transaction remains.
        if (loader.loadStatus.isDone()
                && loader.transactionStatus.isRunning()
                && loader.pendingTransactions.size() <= 0) {

            loader.transactionStatus.finish();
            loader.host.onPlacemarksLoaded(loader.key);
        }
    }

    /**
     * doInBackground runs off the main thread; onPostExecute runs on the main thread.
     */
    private class MarkerBuildTask extends AsyncTask {

        private float weight = 1.0F;

        @Override
        protected Object doInBackground(Object[] newPlacemarks) {
            ArrayList<Marker> markers = new ArrayList<>(newPlacemarks.length);
            for (Object newPlacemark : newPlacemarks) {
                Placemark placemark = (Placemark) newPlacemark;
                if (isCancelled()) {
                    break;
                }

                // Options carry the map's placemark font size; they are used for factory-made
                // PlacemarkMarkers and for the text size of built markers.
                PlacemarkMarkerOptions options = PlacemarkMarkerOptions.fromPlacemark(placemark);
                options.setTextSizeInDP(host.getMap().getOptions().PLACEMARK_FONT_SIZE);

                Marker marker = null;
                // The map's markerFactory may supply a marker; if it gives none, a
                // FlatPlacemarkMarker is built.
                if (host.getMap().markerFactory != null) {
                    marker = host.getMap().markerFactory.markerForPlacemark(placemark);
                }

                if (marker != null) {
                    if (marker instanceof PlacemarkMarker) {
                        // Factory markers without options get these; those whose text size is
                        // exactly 12.0F get the map's size instead.
                        if (((PlacemarkMarker) marker).getPlacemarkMarkerOptions() == null) {
                            ((PlacemarkMarker) marker).setPlacemarkMarkerOptions(options);
                        } else if (((PlacemarkMarker) marker).getPlacemarkMarkerOptions().getTextSize() == 12.0F) {
                            ((PlacemarkMarker) marker).getPlacemarkMarkerOptions().setTextSizeInDP(options.getTextSize());
                        }
                    }
                    markers.add(marker);
                } else if (!placemark.isHideOnMap()
                        && (!Strings.isNullOrEmpty(placemark.getName())
                        || MeridianIconDrawable.TypeHandler.getStringForType(placemark.getType()) != null)) {

                    marker = new FlatPlacemarkMarker.Builder(context)
                            .setPlacemark(placemark)
                            .setTextSize(options.getTextSize())
                            .build();
                    // Only built markers get the batch weight; factory markers keep their own.
                    marker.setWeight(weight);
                    markers.add(marker);
                }
                if (marker != null) {
                    markerPlacemarks.put(marker, placemark);
                }
            }
            // A cancelled task returns null, so onPostExecute skips onTaskFinished.
            if (isCancelled()) {
                markers = null;
            }
            return markers;
        }

        @Override
        protected void onPostExecute(Object markers) {
            ArrayList markersBuilt = (ArrayList) markers;
            if (markersBuilt != null) {
                onTaskFinished(PlacemarkLoader.this, this, markersBuilt);
            }
        }

        void setWeight(float weight) {
            this.weight = weight;
        }

    }

    /**
     * Supplies the map and receives markers, transactions and loading progress for the map key.
     */
    interface MarkerHost {
        MapView getMap();

        void applyTransaction(Transaction transaction);

        void applyMarkers(ArrayList<Marker> markers);

        void onPlacemarksLoading(EditorKey key);

        void onPlacemarksLoaded(EditorKey key);

        void onMarkersLoaded(EditorKey key, List<Marker> markers);

        void onMarkerLoaderCanceled(EditorKey key);

        void onMarkerErrored(EditorKey key, Throwable error);
    }

    /**
     * Marks the map ready and replays deferred transactions through the host. When visible and no
     * delivery has started, the queued build transactions are sent too and delivery starts; they
     * leave pendingTransactions only when their listeners report back. A hidden loader reports
     * loaded at once.
     */
    void finishLoading() {
        mapReady.finish();

        for (Transaction transaction : deferredTransactions) {
            host.applyTransaction(transaction);
        }
        deferredTransactions.clear();

        if (visible) {
            if (!transactionStatus.isStarted()) {
                for (Transaction transaction : pendingTransactions) {
                    host.applyTransaction(transaction);
                }
                transactionStatus.start();
            }
            if (transactionStatus.isDone()) {
                host.onPlacemarksLoaded(key);
            }
        } else {
            host.onPlacemarksLoaded(key);
        }
    }

}
