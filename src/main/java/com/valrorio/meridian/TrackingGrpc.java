/*
 * Describes the gRPC service track.Tracking and provides three client stubs and a server base
 * class for it. There are two RPCs: TrackAssets streams back AssetUpdateList messages for one
 * AssetRequestList, and GetAllAssets returns one AssetUpdateList for one AllAssetRequest. Each
 * method descriptor and the service descriptor are built lazily once and cached in volatile static
 * fields, so stubs, bindService and getServiceDescriptor all share the same instances. On the
 * server, bindService wraps the subclass in MethodHandlers, which route each incoming call by an
 * integer method id to trackAssets or getAllAssets. Messages are marshalled with the protobuf lite
 * runtime.
 */
package com.valrorio.meridian;

public final class TrackingGrpc {

  private TrackingGrpc() {}

  /**
   * Prefix of every full method name, for example track.Tracking/TrackAssets, so it must match the
   * service name the server registers.
   */
  public static final String SERVICE_NAME = "track.Tracking";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<trackProto.AssetRequestList,
      trackProto.AssetUpdateList> trackAssetsMethod;

  /**
   * Uses double-checked locking: the volatile field is read into a local, and only when it is null
   * is the class lock taken and the field read again. Concurrent first callers therefore build one
   * descriptor, and later calls skip the lock.
   */
  public static io.grpc.MethodDescriptor<trackProto.AssetRequestList,
      trackProto.AssetUpdateList> getTrackAssetsMethod() {
    io.grpc.MethodDescriptor<trackProto.AssetRequestList, trackProto.AssetUpdateList> trackAssetsMethod;
    if ((trackAssetsMethod = TrackingGrpc.trackAssetsMethod) == null) {
      synchronized (TrackingGrpc.class) {
        if ((trackAssetsMethod = TrackingGrpc.trackAssetsMethod) == null) {
          // Assigning field and local in one expression publishes the finished descriptor through
          // the volatile write. The default instances serve only as prototypes from which the lite
          // marshallers parse incoming bytes.
          TrackingGrpc.trackAssetsMethod = trackAssetsMethod =
              io.grpc.MethodDescriptor.<trackProto.AssetRequestList, trackProto.AssetUpdateList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "TrackAssets"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  trackProto.AssetRequestList.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  trackProto.AssetUpdateList.getDefaultInstance()))
                  .build();
        }
      }
    }
    return trackAssetsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<trackProto.AllAssetRequest,
      trackProto.AssetUpdateList> getAllAssetsMethod;

  /**
   * Uses the same lazy, locked construction as getTrackAssetsMethod, but the type is UNARY: one
   * AllAssetRequest yields exactly one AssetUpdateList.
   */
  public static io.grpc.MethodDescriptor<trackProto.AllAssetRequest,
      trackProto.AssetUpdateList> getGetAllAssetsMethod() {
    io.grpc.MethodDescriptor<trackProto.AllAssetRequest, trackProto.AssetUpdateList> getAllAssetsMethod;
    if ((getAllAssetsMethod = TrackingGrpc.getAllAssetsMethod) == null) {
      synchronized (TrackingGrpc.class) {
        if ((getAllAssetsMethod = TrackingGrpc.getAllAssetsMethod) == null) {
          TrackingGrpc.getAllAssetsMethod = getAllAssetsMethod =
              io.grpc.MethodDescriptor.<trackProto.AllAssetRequest, trackProto.AssetUpdateList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetAllAssets"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  trackProto.AllAssetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  trackProto.AssetUpdateList.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getAllAssetsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TrackingStub newStub(io.grpc.Channel channel) {
    // Each call builds a fresh stub over the given channel with default call options. Options such
    // as deadlines are added later through AbstractStub's with-methods, which go through build.
    return new TrackingStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TrackingBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new TrackingBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TrackingFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new TrackingFutureStub(channel);
  }

  /**
   * Subclasses override trackAssets and getAllAssets. Any method left as it is answers the client
   * with an UNIMPLEMENTED status.
   */
  public static abstract class TrackingImplBase implements io.grpc.BindableService {

    public void trackAssets(trackProto.AssetRequestList request,
        io.grpc.stub.StreamObserver<trackProto.AssetUpdateList> responseObserver) {
      // The unary helper also serves the streaming method, since all it does is close the observer
      // with an UNIMPLEMENTED error.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getTrackAssetsMethod(), responseObserver);
    }

    public void getAllAssets(trackProto.AllAssetRequest request,
        io.grpc.stub.StreamObserver<trackProto.AssetUpdateList> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAllAssetsMethod(), responseObserver);
    }

    /**
     * Final, so subclasses cannot change the registration. Each descriptor is paired with a
     * MethodHandlers carrying this instance and a method id, and the handler kind (server
     * streaming or unary) must agree with the descriptor's type.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getTrackAssetsMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                trackProto.AssetRequestList,
                trackProto.AssetUpdateList>(
                  this, METHODID_TRACK_ASSETS)))
          .addMethod(
            getGetAllAssetsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                trackProto.AllAssetRequest,
                trackProto.AssetUpdateList>(
                  this, METHODID_GET_ALL_ASSETS)))
          .build();
    }
  }

  /**
   * Asynchronous client: calls return at once and results arrive on the supplied StreamObserver.
   */
  public static final class TrackingStub extends io.grpc.stub.AbstractStub<TrackingStub> {
    private TrackingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TrackingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when it derives a stub with other call options, so the copy keeps
     * the concrete stub type.
     */
    @Override
    protected TrackingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TrackingStub(channel, callOptions);
    }

    public void trackAssets(trackProto.AssetRequestList request,
        io.grpc.stub.StreamObserver<trackProto.AssetUpdateList> responseObserver) {
      // A new ClientCall is made for each invocation with the stub's current options. The observer
      // may receive many onNext calls before onCompleted or onError.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getTrackAssetsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getAllAssets(trackProto.AllAssetRequest request,
        io.grpc.stub.StreamObserver<trackProto.AssetUpdateList> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAllAssetsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client: each call holds the calling thread until the reply arrives, or for streaming,
   * until each next item arrives.
   */
  public static final class TrackingBlockingStub extends io.grpc.stub.AbstractStub<TrackingBlockingStub> {
    private TrackingBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TrackingBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected TrackingBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TrackingBlockingStub(channel, callOptions);
    }

    /**
     * The returned iterator pulls updates as the server sends them. hasNext blocks, and a failed
     * call surfaces as a runtime exception thrown from the iterator.
     */
    public java.util.Iterator<trackProto.AssetUpdateList> trackAssets(
        trackProto.AssetRequestList request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getTrackAssetsMethod(), getCallOptions(), request);
    }

    public trackProto.AssetUpdateList getAllAssets(trackProto.AllAssetRequest request) {
      // Blocks until the single reply arrives; a non-OK status is thrown as a runtime exception.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAllAssetsMethod(), getCallOptions(), request);
    }
  }

  /**
   * Only getAllAssets is offered, because a ListenableFuture holds just one reply and TrackAssets
   * streams many.
   */
  public static final class TrackingFutureStub extends io.grpc.stub.AbstractStub<TrackingFutureStub> {
    private TrackingFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TrackingFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected TrackingFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TrackingFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<trackProto.AssetUpdateList> getAllAssets(
        trackProto.AllAssetRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAllAssetsMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids select the branch in MethodHandlers.invoke. They must stay distinct and match the
   * ids passed in bindService.
   */
  private static final int METHODID_TRACK_ASSETS = 0;
  private static final int METHODID_GET_ALL_ASSETS = 1;

  /**
   * Implements all four call shapes so one class can serve any method. Only the
   * request-plus-observer invoke is reached here, since both RPCs take a single request.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final TrackingImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(TrackingImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService pairs each id with the descriptor of the
      // matching request and response types.
      switch (methodId) {
        case METHODID_TRACK_ASSETS:
          serviceImpl.trackAssets((trackProto.AssetRequestList) request,
              (io.grpc.stub.StreamObserver<trackProto.AssetUpdateList>) responseObserver);
          break;
        case METHODID_GET_ALL_ASSETS:
          serviceImpl.getAllAssets((trackProto.AllAssetRequest) request,
              (io.grpc.stub.StreamObserver<trackProto.AssetUpdateList>) responseObserver);
          break;
        default:
          // Reached only when an id with no case above is passed.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No client-streaming or bidirectional RPCs exist, so every id lands in the default branch.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Built lazily with the same double-checked locking and lists both method descriptors. The
   * getters may build those descriptors while this class lock is already held, which works because
   * synchronized locks are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (TrackingGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getTrackAssetsMethod())
              .addMethod(getGetAllAssetsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
