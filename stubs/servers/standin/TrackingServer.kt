/*
 * Stand-in for the indoor-map SDK's asset tracking service (gRPC service track.Tracking, on the
 * tags host), which cannot be reached here. A gRPC server (TrackingGrpc.TrackingImplBase over the
 * Netty transport) on loopback, with TLS under the certificate data/tracking/cert.pem, which the
 * test run trusts through the setting javax.net.ssl.trustStore (a trust store written from that
 * certificate). Its port goes to the SDK through the setting meridian.tags.port; the host comes
 * from the tags base URI (taldatix.server, see StandInServer).
 * It holds the assets (tags) of meridian.json per location: getAllAssets answers them (one floor's
 * when a floor id is given); trackAssets keeps the subscription open and streams every later
 * change (update, delete) of an asset the subscription covers (location, tag MAC, map, label).
 */
package standin

import com.squareup.moshi.Moshi
import com.valrorio.meridian.Meridian
import com.valrorio.meridian.TrackingGrpc
import com.valrorio.meridian.trackProto
import io.grpc.Server
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.StreamObserver
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.CopyOnWriteArrayList

object TrackingServer : TrackingGrpc.TrackingImplBase() {
    private var server: Server? = null
    private val assets = mutableMapOf<String, MutableMap<String, trackProto.AssetUpdate>>()
    private val subscriptions = CopyOnWriteArrayList<Pair<trackProto.AssetRequestList, StreamObserver<trackProto.AssetUpdateList>>>()

    private val dataDir: File
        get() = File(System.getProperty("standin.data") ?: "stubs/servers/standin/data")

    /** Starts the server once on a free loopback port, trusted and found through the settings. */
    @Synchronized
    fun start(): Int {
        server?.let { return it.port }
        StandInServer.start()
        trustCertificate(File(dataDir, "tracking/cert.pem"))
        val grpc = NettyServerBuilder.forAddress(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
            .sslContext(GrpcSslContexts.forServer(File(dataDir, "tracking/cert.pem"), File(dataDir, "tracking/key.pem")).build())
            .addService(this)
            .build()
            .start()
        server = grpc
        System.setProperty(Meridian.TAGS_PORT_SETTING, grpc.port.toString())
        return grpc.port
    }

    private fun trustCertificate(pem: File) {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("tracking", pem.inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) })
        val file = File.createTempFile("tracking-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "standin".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** The location's assets by MAC, read from meridian.json's tags at first use. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun assets(locationId: String): MutableMap<String, trackProto.AssetUpdate> = assets.getOrPut(locationId) {
        val data = Moshi.Builder().build().adapter(Any::class.java)
            .fromJson(File(dataDir, "meridian.json").readText()) as Map<String, Any?>
        val app = (data["apps"] as Map<String, Any?>)[locationId] as Map<String, Any?>?
        val tags = (app?.get("tags") as List<Map<String, Any?>>?).orEmpty()
        tags.associateTo(linkedMapOf()) { tag ->
            val update = trackProto.AssetUpdate.newBuilder()
                .setMac(tag["mac"] as String).setId(tag["id"] as String).setName(tag["name"] as String)
                .setLocationId(locationId).setMapId(tag["map"] as String)
                .setX((tag["x"] as Number).toDouble()).setY((tag["y"] as Number).toDouble())
                .setBatteryLevel((tag["battery_level"] as Number? ?: 0).toDouble())
                .setEventType(trackProto.AssetUpdate.EventType.UPDATE)
            (tag["labels"] as List<String>?).orEmpty().forEach { update.addTags(trackProto.Tag.newBuilder().setName(it)) }
            update.mac to update.build()
        }
    }

    override fun getAllAssets(request: trackProto.AllAssetRequest, responseObserver: StreamObserver<trackProto.AssetUpdateList>) {
        val list = assets(request.locationId).values.filter { request.floorId.isEmpty() || it.mapId == request.floorId }
        responseObserver.onNext(trackProto.AssetUpdateList.newBuilder().addAllAssetUpdates(list).build())
        responseObserver.onCompleted()
    }

    override fun trackAssets(request: trackProto.AssetRequestList, responseObserver: StreamObserver<trackProto.AssetUpdateList>) {
        val subscription = request to responseObserver
        subscriptions.add(subscription)
        (responseObserver as ServerCallStreamObserver).setOnCancelHandler { subscriptions.remove(subscription) }
    }

    /** Moves an asset (or adds it) and streams the update to the subscriptions covering it. */
    fun update(asset: trackProto.AssetUpdate) {
        val updated = trackProto.AssetUpdate.newBuilder(asset).setEventType(trackProto.AssetUpdate.EventType.UPDATE).build()
        synchronized(this) { assets(asset.locationId)[asset.mac] = updated }
        publish(updated)
    }

    /** Removes an asset and streams its deletion. */
    fun delete(locationId: String, mac: String) {
        val removed = synchronized(this) { assets(locationId).remove(mac) } ?: return
        publish(trackProto.AssetUpdate.newBuilder(removed).setEventType(trackProto.AssetUpdate.EventType.DELETE).build())
    }

    /** How many streams are open now. */
    val subscriberCount: Int
        get() = subscriptions.size

    private fun publish(update: trackProto.AssetUpdate) {
        for ((request, observer) in subscriptions) {
            if (request.assetRequestsList.any { covers(it, update) }) {
                synchronized(observer) { observer.onNext(trackProto.AssetUpdateList.newBuilder().addAssetUpdates(update).build()) }
            }
        }
    }

    /** Resource types as the SDK sends them: 0 location, 1 tag MAC, 2 map, 3 label, 4 zone. */
    private fun covers(request: trackProto.AssetRequest, update: trackProto.AssetUpdate): Boolean {
        if (request.locationId != update.locationId) return false
        return when (request.resourceTypeValue) {
            0 -> true
            1 -> request.resourceIdsList.any { it.equals(update.mac, ignoreCase = true) }
            2 -> update.mapId in request.resourceIdsList
            3 -> update.tagsList.any { it.name in request.resourceIdsList }
            4 -> update.currentZoneId.toString() in request.resourceIdsList
            else -> false
        }
    }
}
