/*
 * Message classes for asset tracking traffic: a list of asset updates and the records inside it,
 * zone and map enter/exit events, tags, a request keyed by location and floor, and a list of
 * resource requests. Each message keeps its state in private fields that its getters read. Callers
 * change a message only through its nested Builder, which runs copyOnWrite and then calls the
 * message's private setters. Output goes through writeTo and getSerializedSize, which emit fields
 * in ascending field number and skip scalars equal to their default and empty lists. Input goes
 * through static parseFrom helpers that reach the MERGE_FROM_STREAM case of dynamicMethod, which
 * loops over wire tags and assigns or appends each known field. Each class has a frozen
 * DEFAULT_INSTANCE, created at class initialization, that seeds its builders and parsers, and a
 * parser created lazily and shared by all threads.
 */
package com.valrorio.meridian;

/**
 * Holder for every message, builder and read interface in this document; it has no state of its
 * own and cannot be instantiated.
 */
public final class trackProto {
  /**
   * Private, so the class is used only as a namespace for its nested types.
   */
  private trackProto() {}
  /**
   * Leaves the registry untouched, as nothing in this holder declares an extension; calling it has
   * no effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Message with one repeated field, number 1, of AssetUpdate messages, kept in the order they
   * were added or read from the wire. A built instance does not change: every edit goes through
   * Builder, and MAKE_IMMUTABLE freezes the list so callers of the getters cannot alter it.
   */
  public  static final class AssetUpdateList extends
      com.google.protobuf.GeneratedMessageLite<
          AssetUpdateList, AssetUpdateList.Builder> implements
      AssetUpdateListOrBuilder {
    /**
     * Starts with the runtime's shared empty list, which reports itself as not modifiable; the
     * first mutation swaps in a private copy through ensureAssetUpdatesIsMutable, so a message
     * that stays empty never allocates a list.
     */
    private AssetUpdateList() {
      assetUpdates_ = emptyProtobufList();
    }
    /**
     * Field 1 is length-delimited on the wire, so its tag byte is (1 << 3) | 2 = 10, the value
     * matched in MERGE_FROM_STREAM below.
     */
    public static final int ASSET_UPDATES_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<AssetUpdate> assetUpdates_;
    @java.lang.Override
    public java.util.List<AssetUpdate> getAssetUpdatesList() {
      // Returns the internal list itself, not a copy; on a built message that list has been frozen
      // by MAKE_IMMUTABLE, so calling add on the result throws UnsupportedOperationException
      // instead of changing the message.
      return assetUpdates_;
    }
    /**
     * Same list object as getAssetUpdatesList, typed as the read interface; its elements are
     * always finished AssetUpdate messages, never builders.
     */
    public java.util.List<? extends AssetUpdateOrBuilder> 
        getAssetUpdatesOrBuilderList() {
      return assetUpdates_;
    }
    @java.lang.Override
    public int getAssetUpdatesCount() {
      return assetUpdates_.size();
    }
    @java.lang.Override
    public AssetUpdate getAssetUpdates(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to count-1; there is no fallback
      // to a default element.
      return assetUpdates_.get(index);
    }
    public AssetUpdateOrBuilder getAssetUpdatesOrBuilder(
        int index) {
      return assetUpdates_.get(index);
    }
    /**
     * Copy-on-write guard for the list: both the shared empty list and a frozen list report
     * isModifiable false and are replaced by a mutable copy before any set, add or remove. Without
     * it those calls would throw on a frozen list, or alter the shared empty list.
     */
    private void ensureAssetUpdatesIsMutable() {
      if (!assetUpdates_.isModifiable()) {
        assetUpdates_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(assetUpdates_);
       }
    }
    /**
     * Null is rejected before the guard runs, so a failed call leaves the list as it was; the
     * index must already exist, from 0 to count-1.
     */
    private void setAssetUpdates(
        int index, AssetUpdate value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAssetUpdatesIsMutable();
      assetUpdates_.set(index, value);
    }
    /**
     * Builds the sub-builder once, at call time; later edits to that sub-builder do not reach this
     * list. A null builder fails with NullPointerException at build().
     */
    private void setAssetUpdates(
        int index, AssetUpdate.Builder builderForValue) {
      ensureAssetUpdatesIsMutable();
      assetUpdates_.set(index, builderForValue.build());
    }
    /**
     * Appends at the end; duplicates are allowed and kept, and writeTo writes each of them
     * separately.
     */
    private void addAssetUpdates(AssetUpdate value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAssetUpdatesIsMutable();
      assetUpdates_.add(value);
    }
    /**
     * Inserts before index, shifting later elements right; index may equal the count, which
     * appends, and anything larger throws IndexOutOfBoundsException.
     */
    private void addAssetUpdates(
        int index, AssetUpdate value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAssetUpdatesIsMutable();
      assetUpdates_.add(index, value);
    }
    /**
     * Builds the sub-builder at call time and appends the result.
     */
    private void addAssetUpdates(
        AssetUpdate.Builder builderForValue) {
      ensureAssetUpdatesIsMutable();
      assetUpdates_.add(builderForValue.build());
    }
    private void addAssetUpdates(
        int index, AssetUpdate.Builder builderForValue) {
      ensureAssetUpdatesIsMutable();
      assetUpdates_.add(index, builderForValue.build());
    }
    /**
     * Adds every element in iteration order after making the list mutable; the library's addAll
     * rejects null elements with NullPointerException.
     */
    private void addAllAssetUpdates(
        Iterable<? extends AssetUpdate> values) {
      ensureAssetUpdatesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, assetUpdates_);
    }
    /**
     * Replaces the field with the shared empty list instead of emptying the current list, so a
     * frozen list is never modified.
     */
    private void clearAssetUpdates() {
      assetUpdates_ = emptyProtobufList();
    }
    /**
     * Shifts later elements left; an out-of-range index throws IndexOutOfBoundsException after the
     * list has already been made mutable.
     */
    private void removeAssetUpdates(int index) {
      ensureAssetUpdatesIsMutable();
      assetUpdates_.remove(index);
    }

    /**
     * Writes each element as its own field 1 entry with a length prefix, in list order; an empty
     * list writes zero bytes and parses back as an empty list.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      for (int i = 0; i < assetUpdates_.size(); i++) {
        output.writeMessage(1, assetUpdates_.get(i));
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 marks a size not yet computed. The cached sum is reused on later calls, and it stays
      // correct because a built message is not changed afterwards: edits go through a Builder,
      // whose copyOnWrite copies a built instance first.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each entry costs its tag byte, a varint length and the element's own bytes: elements of 10
      // and 200 bytes give 1+1+10 plus 1+2+200, 215 in total, because a length of 200 needs a
      // two-byte varint.
      for (int i = 0; i < assetUpdates_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, assetUpdates_.get(i));
      }
      // Stored before returning, so the next call, and the length prefix of any enclosing message,
      // reuse this number.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * The parseFrom overloads differ only in input type and registry; each hands DEFAULT_INSTANCE
     * to the runtime, which fills a new instance through MERGE_FROM_STREAM and throws
     * InvalidProtocolBufferException for malformed bytes.
     */
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read back to back from one stream.
     */
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from an existing CodedInputStream, continuing from its current position until end of
     * input or an end-group tag.
     */
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdateList parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder derived from the frozen default, so it starts with an empty list.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default and merges the prototype in; since the start holds no updates, the
     * result has the prototype's updates in the same order.
     */
    public static Builder newBuilder(com.valrorio.meridian.trackProto.AssetUpdateList prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for AssetUpdateList. Each mutator calls copyOnWrite before changing the
     * wrapped instance and returns this, so calls can be chained and a message already returned by
     * build() is not altered by later builder calls.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valrorio.meridian.trackProto.AssetUpdateList, Builder> implements
        com.valrorio.meridian.trackProto.AssetUpdateListOrBuilder {
      // Construct using com.valrorio.meridian.trackProto.AssetUpdateList.newBuilder()
      private Builder() {
        // The default instance is handed to the runtime as the template for the instance this
        // builder edits.
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<AssetUpdate> getAssetUpdatesList() {
        // Wraps the instance's list in a read-only view; a later clearAssetUpdates swaps in a new
        // list object, so a view taken earlier keeps showing the old elements.
        return java.util.Collections.unmodifiableList(
            instance.getAssetUpdatesList());
      }
      @java.lang.Override
      public int getAssetUpdatesCount() {
        // Reads the wrapped instance directly; nothing is copied.
        return instance.getAssetUpdatesCount();
      }
      @java.lang.Override
      public AssetUpdate getAssetUpdates(int index) {
        return instance.getAssetUpdates(index);
      }
      public Builder setAssetUpdates(
          int index, AssetUpdate value) {
        // copyOnWrite must come first: if build() has already handed out the instance, it is
        // copied so that the built message stays unchanged.
        copyOnWrite();
        instance.setAssetUpdates(index, value);
        return this;
      }
      public Builder setAssetUpdates(
          int index, AssetUpdate.Builder builderForValue) {
        copyOnWrite();
        instance.setAssetUpdates(index, builderForValue);
        return this;
      }
      public Builder addAssetUpdates(AssetUpdate value) {
        copyOnWrite();
        instance.addAssetUpdates(value);
        return this;
      }
      public Builder addAssetUpdates(
          int index, AssetUpdate value) {
        copyOnWrite();
        instance.addAssetUpdates(index, value);
        return this;
      }
      public Builder addAssetUpdates(
          AssetUpdate.Builder builderForValue) {
        copyOnWrite();
        instance.addAssetUpdates(builderForValue);
        return this;
      }
      public Builder addAssetUpdates(
          int index, AssetUpdate.Builder builderForValue) {
        copyOnWrite();
        instance.addAssetUpdates(index, builderForValue);
        return this;
      }
      public Builder addAllAssetUpdates(
          Iterable<? extends AssetUpdate> values) {
        copyOnWrite();
        instance.addAllAssetUpdates(values);
        return this;
      }
      /**
       * Clears by swapping in the shared empty list on the builder's own instance.
       */
      public Builder clearAssetUpdates() {
        copyOnWrite();
        instance.clearAssetUpdates();
        return this;
      }
      /**
       * An out-of-range index throws from the list after copyOnWrite has run.
       */
      public Builder removeAssetUpdates(int index) {
        copyOnWrite();
        instance.removeAssetUpdates(index);
        return this;
      }
    }
    /**
     * Single dispatch point the runtime calls for new instances, initialization checks, freezing,
     * new builders, merging and equality visits, stream parsing and parser lookup; an operation
     * with no case ends in UnsupportedOperationException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Fresh, mutable, empty instance for the runtime to fill, for example while parsing.
          return new com.valrorio.meridian.trackProto.AssetUpdateList();
        }
        case IS_INITIALIZED: {
          // The runtime reads any non-null answer as initialized; nothing is checked here, so
          // every instance passes.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the repeated field so the getters can hand out the list itself; later attempts
          // to change that list throw.
          assetUpdates_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // arg0 carries the visitor and arg1 the other message of the same type.
          Visitor visitor = (Visitor) arg0;
          com.valrorio.meridian.trackProto.AssetUpdateList other = (com.valrorio.meridian.trackProto.AssetUpdateList) arg1;
          // With the merge visitor the other message's elements are appended after this message's;
          // the same call serves the runtime's equality and hash visits, which compare or hash the
          // two lists.
          assetUpdates_= visitor.visitList(assetUpdates_, other.assetUpdates_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          // arg0 is the input and arg1 the extension registry, passed on to nested parses.
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of input, which ends the loop; any other tag packs
              // the field number and the wire type.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Unknown fields are skipped and not stored by this code; skipField returns false
                // on an end-group tag, which also ends the loop.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Each occurrence of tag 10 adds one element, so repeated entries accumulate
                // rather than replace each other.
                case 10: {
                  // The list may still be the shared empty list or a frozen one, so it is copied
                  // before the first add.
                  if (!assetUpdates_.isModifiable()) {
                    assetUpdates_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(assetUpdates_);
                  }
                  assetUpdates_.add(
                      input.readMessage(AssetUpdate.parser(), extensionRegistry));
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // A checked exception cannot leave dynamicMethod, so it travels as the cause of a
            // RuntimeException, with the partly filled message attached through
            // setUnfinishedMessage.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are turned into InvalidProtocolBufferException with the same
            // message before wrapping, so the cause has one type in both cases.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // A successful parse has no return of its own and falls through into this case, so
        // MERGE_FROM_STREAM also returns the default instance; the fallthrough suppression on the
        // method covers this.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER is read without the lock, and only if it
          // is still null is it checked again under the class lock, so at most one parser is
          // created even when threads race.
          if (PARSER == null) {    synchronized (com.valrorio.meridian.trackProto.AssetUpdateList.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for an operation with no case above.
      throw new UnsupportedOperationException();
    }


    private static final com.valrorio.meridian.trackProto.AssetUpdateList DEFAULT_INSTANCE;
    static {
      // Created and frozen once, at class initialization, before any builder or parser can use it.
      DEFAULT_INSTANCE = new AssetUpdateList();
      // Freezing makes its list read-only, so no caller can change the value every builder and
      // parser starts from.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.valrorio.meridian.trackProto.AssetUpdateList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Written at most once, under the class lock in GET_PARSER; volatile makes that write visible
     * to threads that read it without the lock.
     */
    private static volatile com.google.protobuf.Parser<AssetUpdateList> PARSER;

    public static com.google.protobuf.Parser<AssetUpdateList> parser() {
      // Goes through the GET_PARSER case, which creates the shared parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface implemented by both the message and its Builder, so code can read either one
   * without knowing which it holds.
   */
  public interface AssetUpdateListOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<AssetUpdate> 
        getAssetUpdatesList();
    AssetUpdate getAssetUpdates(int index);
    int getAssetUpdatesCount();
  }

  /**
   * One asset record: string identifiers, x and y coordinates, an event type, a timestamp,
   * timestamps kept as strings, battery level, control point coordinates and flag, the current
   * zone id, and four repeated fields for tags, tag ids, zone events and map events. No field
   * records whether it was set: a value equal to its default is treated as absent when writing and
   * when merging.
   */
  public  static final class AssetUpdate extends
      com.google.protobuf.GeneratedMessageLite<
          AssetUpdate, AssetUpdate.Builder> implements
      AssetUpdateOrBuilder {
    /**
     * Strings start empty and lists start as the shared empty list, so no getter returns null and
     * writeTo can test isEmpty directly.
     */
    private AssetUpdate() {
      mac_ = "";
      id_ = "";
      name_ = "";
      locationId_ = "";
      mapId_ = "";
      created_ = "";
      modified_ = "";
      externalId_ = "";
      imageUrl_ = "";
      tags_ = emptyProtobufList();
      tagIds_ = emptyProtobufList();
      zoneEvents_ = emptyProtobufList();
      mapEvents_ = emptyProtobufList();
    }
    /**
     * Wire numbers 0 and 1 map to constants; any other stored number reads back as UNRECOGNIZED,
     * whose own number is -1.
     */
    public enum EventType
        implements com.google.protobuf.Internal.EnumLite {
      DELETE(0),
      UPDATE(1),
      /**
       * Stands for any stored number this enum does not list; forNumber never returns it.
       */
      UNRECOGNIZED(-1),
      ;

      public static final int DELETE_VALUE = 0;
      public static final int UPDATE_VALUE = 1;


      /**
       * Returns the constructor value as is, including -1 for UNRECOGNIZED.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static EventType valueOf(int value) {
        // Kept as an alias; it returns exactly what forNumber returns, null included.
        return forNumber(value);
      }

      /**
       * Maps 0 and 1 to constants and every other number to null; getEventType turns that null
       * into UNRECOGNIZED.
       */
      public static EventType forNumber(int value) {
        switch (value) {
          case 0: return DELETE;
          case 1: return UPDATE;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<EventType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup object handed to the runtime; it delegates to forNumber, so it also yields null for
       * numbers the enum does not list.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<
          EventType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<EventType>() {
              public EventType findValueByNumber(int number) {
                return EventType.forNumber(number);
              }
            };


      /**
       * Wire number of each constant, fixed at construction.
       */
      private final int value;

      private EventType(int value) {
        this.value = value;
      }
    }

    private int bitField0_;
    /**
     * String field 1, length-delimited, so its tag byte is (1 << 3) | 2 = 10.
     */
    public static final int MAC_FIELD_NUMBER = 1;
    private String mac_;
    @java.lang.Override
    public String getMac() {
      return mac_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMacBytes() {
      // Encodes the string afresh on every call, so each call allocates a new ByteString.
      return com.google.protobuf.ByteString.copyFromUtf8(mac_);
    }
    /**
     * Null throws NullPointerException and keeps the old value; any other string, the empty one
     * included, is stored as is, and an empty one is then left out by writeTo.
     */
    private void setMac(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      mac_ = value;
    }
    /**
     * Restores the default instance's value, the empty string set in the constructor, so the field
     * is omitted from the wire again.
     */
    private void clearMac() {

      mac_ = getDefaultInstance().getMac();
    }
    /**
     * The bytes must be valid UTF-8, otherwise checkByteStringIsUtf8 throws
     * IllegalArgumentException and the old value stays; valid bytes are decoded into a String.
     */
    private void setMacBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      mac_ = value.toStringUtf8();
    }

    /**
     * String field 2, tag byte (2 << 3) | 2 = 18.
     */
    public static final int ID_FIELD_NUMBER = 2;
    private String id_;
    @java.lang.Override
    public String getId() {
      return id_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIdBytes() {
      // Fresh UTF-8 encoding on each call, as for the other Bytes getters.
      return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }
    private void setId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      id_ = value;
    }
    private void clearId() {

      id_ = getDefaultInstance().getId();
    }
    private void setIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    /**
     * String field 3, tag byte 26.
     */
    public static final int NAME_FIELD_NUMBER = 3;
    private String name_;
    @java.lang.Override
    public String getName() {
      return name_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    private void setName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      name_ = value;
    }
    private void clearName() {

      name_ = getDefaultInstance().getName();
    }
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    /**
     * String field 4, tag byte 34.
     */
    public static final int LOCATION_ID_FIELD_NUMBER = 4;
    private String locationId_;
    @java.lang.Override
    public String getLocationId() {
      return locationId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLocationIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(locationId_);
    }
    private void setLocationId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      locationId_ = value;
    }
    private void clearLocationId() {

      locationId_ = getDefaultInstance().getLocationId();
    }
    private void setLocationIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      locationId_ = value.toStringUtf8();
    }

    /**
     * String field 5, tag byte 42.
     */
    public static final int MAP_ID_FIELD_NUMBER = 5;
    private String mapId_;
    @java.lang.Override
    public String getMapId() {
      return mapId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMapIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(mapId_);
    }
    private void setMapId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      mapId_ = value;
    }
    private void clearMapId() {

      mapId_ = getDefaultInstance().getMapId();
    }
    private void setMapIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      mapId_ = value.toStringUtf8();
    }

    /**
     * Double field 6 with fixed 64-bit encoding, wire type 1, so the tag byte is (6 << 3) | 1 = 49
     * and the value always takes 8 bytes.
     */
    public static final int X_FIELD_NUMBER = 6;
    private double x_;
    @java.lang.Override
    public double getX() {
      return x_;
    }
    private void setX(double value) {

      x_ = value;
    }
    /**
     * Resets to 0.0, the value writeTo treats as absent.
     */
    private void clearX() {

      x_ = 0D;
    }

    /**
     * Double field 7, tag byte 57.
     */
    public static final int Y_FIELD_NUMBER = 7;
    private double y_;
    @java.lang.Override
    public double getY() {
      return y_;
    }
    private void setY(double value) {

      y_ = value;
    }
    private void clearY() {

      y_ = 0D;
    }

    /**
     * Enum field 8 sent as a varint, tag byte (8 << 3) | 0 = 64.
     */
    public static final int EVENT_TYPE_FIELD_NUMBER = 8;
    /**
     * Holds the raw wire number rather than the enum constant, so numbers EventType does not list
     * survive a parse and are written back unchanged.
     */
    private int eventType_;
    @java.lang.Override
    public int getEventTypeValue() {
      return eventType_;
    }
    /**
     * Translates the raw number: 0 gives DELETE, 1 gives UPDATE, and anything else, for example 7,
     * gives UNRECOGNIZED while getEventTypeValue still returns 7.
     */
    @java.lang.Override
    public EventType getEventType() {
      EventType result = EventType.forNumber(eventType_);
      return result == null ? EventType.UNRECOGNIZED : result;
    }
    /**
     * Stores any int without checking, so numbers EventType does not list can be set.
     */
    private void setEventTypeValue(int value) {
      eventType_ = value;
    }
    /**
     * Null throws; UNRECOGNIZED stores its number -1, which writeTo then emits as a ten-byte
     * varint because negative enum values are sign-extended to 64 bits.
     */
    private void setEventType(EventType value) {
      if (value == null) {
    throw new NullPointerException();
  }

      eventType_ = value.getNumber();
    }
    /**
     * 0 is DELETE, so after clearing the event type reads as DELETE and is dropped from the wire.
     */
    private void clearEventType() {

      eventType_ = 0;
    }

    /**
     * Signed 64-bit varint field 9, tag byte 72; negative values take 10 bytes.
     */
    public static final int TIMESTAMP_FIELD_NUMBER = 9;
    private long timestamp_;
    @java.lang.Override
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {

      timestamp_ = value;
    }
    private void clearTimestamp() {

      timestamp_ = 0L;
    }

    /**
     * String field 10, tag byte 82.
     */
    public static final int CREATED_FIELD_NUMBER = 10;
    private String created_;
    @java.lang.Override
    public String getCreated() {
      return created_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCreatedBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(created_);
    }
    private void setCreated(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      created_ = value;
    }
    private void clearCreated() {

      created_ = getDefaultInstance().getCreated();
    }
    private void setCreatedBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      created_ = value.toStringUtf8();
    }

    /**
     * String field 11, tag byte 90.
     */
    public static final int MODIFIED_FIELD_NUMBER = 11;
    private String modified_;
    @java.lang.Override
    public String getModified() {
      return modified_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getModifiedBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(modified_);
    }
    private void setModified(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      modified_ = value;
    }
    private void clearModified() {

      modified_ = getDefaultInstance().getModified();
    }
    private void setModifiedBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      modified_ = value.toStringUtf8();
    }

    /**
     * String field 12, tag byte 98.
     */
    public static final int EXTERNAL_ID_FIELD_NUMBER = 12;
    private String externalId_;
    @java.lang.Override
    public String getExternalId() {
      return externalId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getExternalIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(externalId_);
    }
    private void setExternalId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      externalId_ = value;
    }
    private void clearExternalId() {

      externalId_ = getDefaultInstance().getExternalId();
    }
    private void setExternalIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      externalId_ = value.toStringUtf8();
    }

    /**
     * String field 13, tag byte 106.
     */
    public static final int IMAGE_URL_FIELD_NUMBER = 13;
    private String imageUrl_;
    @java.lang.Override
    public String getImageUrl() {
      return imageUrl_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getImageUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(imageUrl_);
    }
    private void setImageUrl(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      imageUrl_ = value;
    }
    private void clearImageUrl() {

      imageUrl_ = getDefaultInstance().getImageUrl();
    }
    private void setImageUrlBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      imageUrl_ = value.toStringUtf8();
    }

    /**
     * Double field 14, tag byte (14 << 3) | 1 = 113.
     */
    public static final int BATTERY_LEVEL_FIELD_NUMBER = 14;
    private double batteryLevel_;
    @java.lang.Override
    public double getBatteryLevel() {
      return batteryLevel_;
    }
    private void setBatteryLevel(double value) {

      batteryLevel_ = value;
    }
    private void clearBatteryLevel() {

      batteryLevel_ = 0D;
    }

    /**
     * Double field 15, tag byte 121.
     */
    public static final int CONTROL_X_FIELD_NUMBER = 15;
    private double controlX_;
    @java.lang.Override
    public double getControlX() {
      return controlX_;
    }
    private void setControlX(double value) {

      controlX_ = value;
    }
    private void clearControlX() {

      controlX_ = 0D;
    }

    /**
     * Double field 16; its tag (16 << 3) | 1 = 129 is above 127, so it needs a two-byte varint and
     * the field costs 10 bytes in all.
     */
    public static final int CONTROL_Y_FIELD_NUMBER = 16;
    private double controlY_;
    @java.lang.Override
    public double getControlY() {
      return controlY_;
    }
    private void setControlY(double value) {

      controlY_ = value;
    }
    private void clearControlY() {

      controlY_ = 0D;
    }

    /**
     * Bool field 17, tag (17 << 3) | 0 = 136, which takes two bytes; false is the default and is
     * never written.
     */
    public static final int IS_CONTROL_TAG_FIELD_NUMBER = 17;
    private boolean isControlTag_;
    @java.lang.Override
    public boolean getIsControlTag() {
      return isControlTag_;
    }
    private void setIsControlTag(boolean value) {

      isControlTag_ = value;
    }
    private void clearIsControlTag() {

      isControlTag_ = false;
    }

    /**
     * Signed 64-bit varint field 18, tag 144; negative zone ids are written as 10-byte varints.
     */
    public static final int CURRENT_ZONE_ID_FIELD_NUMBER = 18;
    private long currentZoneId_;
    @java.lang.Override
    public long getCurrentZoneId() {
      return currentZoneId_;
    }
    private void setCurrentZoneId(long value) {

      currentZoneId_ = value;
    }
    private void clearCurrentZoneId() {

      currentZoneId_ = 0L;
    }

    /**
     * Repeated message field 19, tag (19 << 3) | 2 = 154; each Tag is written as a separate
     * length-prefixed entry.
     */
    public static final int TAGS_FIELD_NUMBER = 19;
    private com.google.protobuf.Internal.ProtobufList<Tag> tags_;
    @java.lang.Override
    public java.util.List<Tag> getTagsList() {
      // Returns the internal list; on a built message it is frozen and rejects changes.
      return tags_;
    }
    public java.util.List<? extends TagOrBuilder> 
        getTagsOrBuilderList() {
      return tags_;
    }
    @java.lang.Override
    public int getTagsCount() {
      return tags_.size();
    }
    @java.lang.Override
    public Tag getTags(int index) {
      return tags_.get(index);
    }
    public TagOrBuilder getTagsOrBuilder(
        int index) {
      return tags_.get(index);
    }
    /**
     * Same copy-on-write guard as for the other lists: a shared or frozen list is replaced by a
     * mutable copy before any write.
     */
    private void ensureTagsIsMutable() {
      if (!tags_.isModifiable()) {
        tags_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tags_);
       }
    }
    /**
     * Rejects null before making the list mutable; the index must already exist.
     */
    private void setTags(
        int index, Tag value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagsIsMutable();
      tags_.set(index, value);
    }
    /**
     * Builds the sub-builder at call time; later changes to it are not seen here.
     */
    private void setTags(
        int index, Tag.Builder builderForValue) {
      ensureTagsIsMutable();
      tags_.set(index, builderForValue.build());
    }
    /**
     * Appends at the end; duplicate tags are kept and written twice.
     */
    private void addTags(Tag value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagsIsMutable();
      tags_.add(value);
    }
    /**
     * Index may equal the count, which appends; larger values throw.
     */
    private void addTags(
        int index, Tag value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagsIsMutable();
      tags_.add(index, value);
    }
    private void addTags(
        Tag.Builder builderForValue) {
      ensureTagsIsMutable();
      tags_.add(builderForValue.build());
    }
    private void addTags(
        int index, Tag.Builder builderForValue) {
      ensureTagsIsMutable();
      tags_.add(index, builderForValue.build());
    }
    /**
     * Adds in iteration order; the library's addAll rejects null elements.
     */
    private void addAllTags(
        Iterable<? extends Tag> values) {
      ensureTagsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, tags_);
    }
    /**
     * Swaps in the shared empty list instead of clearing in place, leaving any frozen list
     * untouched.
     */
    private void clearTags() {
      tags_ = emptyProtobufList();
    }
    /**
     * The index must be from 0 to count-1; later tags shift down by one.
     */
    private void removeTags(int index) {
      ensureTagsIsMutable();
      tags_.remove(index);
    }

    /**
     * Repeated string field 20, tag 162; each element is written as its own tagged entry, and an
     * empty string still costs its tag and a zero length.
     */
    public static final int TAG_IDS_FIELD_NUMBER = 20;
    private com.google.protobuf.Internal.ProtobufList<String> tagIds_;
    @java.lang.Override
    public java.util.List<String>
        getTagIdsList() {
      return tagIds_;
    }
    @java.lang.Override
    public int getTagIdsCount() {
      return tagIds_.size();
    }
    @java.lang.Override
    public String getTagIds(int index) {
      return tagIds_.get(index);
    }
    /**
     * Encodes the element at index on every call; an out-of-range index throws before any
     * encoding.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTagIdsBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(
          tagIds_.get(index));
    }
    private void ensureTagIdsIsMutable() {
      if (!tagIds_.isModifiable()) {
        tagIds_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tagIds_);
       }
    }
    /**
     * Null throws before the list is touched; the index must already exist.
     */
    private void setTagIds(
        int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagIdsIsMutable();
      tagIds_.set(index, value);
    }
    /**
     * Appends; duplicate ids are kept and written twice.
     */
    private void addTagIds(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTagIdsIsMutable();
      tagIds_.add(value);
    }
    /**
     * Takes an Iterable of String only; elements are appended in order, and the library's addAll
     * rejects null elements.
     */
    private void addAllTagIds(
        Iterable<String> values) {
      ensureTagIdsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, tagIds_);
    }
    /**
     * Replaces the list with the shared empty one rather than clearing in place.
     */
    private void clearTagIds() {
      tagIds_ = emptyProtobufList();
    }
    /**
     * Validates UTF-8 before making the list mutable, so invalid bytes throw
     * IllegalArgumentException and leave the list as it was.
     */
    private void addTagIdsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      ensureTagIdsIsMutable();
      tagIds_.add(value.toStringUtf8());
    }

    /**
     * Repeated message field 21, tag 170; entry order is kept through write and parse.
     */
    public static final int ZONE_EVENTS_FIELD_NUMBER = 21;
    private com.google.protobuf.Internal.ProtobufList<ZoneEvent> zoneEvents_;
    @java.lang.Override
    public java.util.List<ZoneEvent> getZoneEventsList() {
      return zoneEvents_;
    }
    public java.util.List<? extends ZoneEventOrBuilder> 
        getZoneEventsOrBuilderList() {
      return zoneEvents_;
    }
    @java.lang.Override
    public int getZoneEventsCount() {
      return zoneEvents_.size();
    }
    @java.lang.Override
    public ZoneEvent getZoneEvents(int index) {
      return zoneEvents_.get(index);
    }
    public ZoneEventOrBuilder getZoneEventsOrBuilder(
        int index) {
      return zoneEvents_.get(index);
    }
    /**
     * Copy-on-write guard for the zone event list, needed before any set, add or remove.
     */
    private void ensureZoneEventsIsMutable() {
      if (!zoneEvents_.isModifiable()) {
        zoneEvents_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(zoneEvents_);
       }
    }
    /**
     * Null is rejected before the list is made mutable.
     */
    private void setZoneEvents(
        int index, ZoneEvent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureZoneEventsIsMutable();
      zoneEvents_.set(index, value);
    }
    /**
     * The sub-builder is built once, here; a null builder throws NullPointerException.
     */
    private void setZoneEvents(
        int index, ZoneEvent.Builder builderForValue) {
      ensureZoneEventsIsMutable();
      zoneEvents_.set(index, builderForValue.build());
    }
    private void addZoneEvents(ZoneEvent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureZoneEventsIsMutable();
      zoneEvents_.add(value);
    }
    /**
     * Index may equal the count; larger values throw.
     */
    private void addZoneEvents(
        int index, ZoneEvent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureZoneEventsIsMutable();
      zoneEvents_.add(index, value);
    }
    private void addZoneEvents(
        ZoneEvent.Builder builderForValue) {
      ensureZoneEventsIsMutable();
      zoneEvents_.add(builderForValue.build());
    }
    private void addZoneEvents(
        int index, ZoneEvent.Builder builderForValue) {
      ensureZoneEventsIsMutable();
      zoneEvents_.add(index, builderForValue.build());
    }
    /**
     * Appends in order; nulls are rejected by the library's addAll.
     */
    private void addAllZoneEvents(
        Iterable<? extends ZoneEvent> values) {
      ensureZoneEventsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, zoneEvents_);
    }
    /**
     * Swaps in the shared empty list, so a frozen list is never modified.
     */
    private void clearZoneEvents() {
      zoneEvents_ = emptyProtobufList();
    }
    /**
     * An out-of-range index throws after the list has been made mutable.
     */
    private void removeZoneEvents(int index) {
      ensureZoneEventsIsMutable();
      zoneEvents_.remove(index);
    }

    /**
     * Repeated message field 22, tag 178.
     */
    public static final int MAP_EVENTS_FIELD_NUMBER = 22;
    private com.google.protobuf.Internal.ProtobufList<MapEvent> mapEvents_;
    @java.lang.Override
    public java.util.List<MapEvent> getMapEventsList() {
      return mapEvents_;
    }
    public java.util.List<? extends MapEventOrBuilder> 
        getMapEventsOrBuilderList() {
      return mapEvents_;
    }
    @java.lang.Override
    public int getMapEventsCount() {
      return mapEvents_.size();
    }
    @java.lang.Override
    public MapEvent getMapEvents(int index) {
      return mapEvents_.get(index);
    }
    public MapEventOrBuilder getMapEventsOrBuilder(
        int index) {
      return mapEvents_.get(index);
    }
    /**
     * Copy-on-write guard for the map event list.
     */
    private void ensureMapEventsIsMutable() {
      if (!mapEvents_.isModifiable()) {
        mapEvents_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(mapEvents_);
       }
    }
    /**
     * Null is rejected before the guard runs.
     */
    private void setMapEvents(
        int index, MapEvent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMapEventsIsMutable();
      mapEvents_.set(index, value);
    }
    /**
     * The sub-builder is built at call time.
     */
    private void setMapEvents(
        int index, MapEvent.Builder builderForValue) {
      ensureMapEventsIsMutable();
      mapEvents_.set(index, builderForValue.build());
    }
    private void addMapEvents(MapEvent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMapEventsIsMutable();
      mapEvents_.add(value);
    }
    private void addMapEvents(
        int index, MapEvent value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureMapEventsIsMutable();
      mapEvents_.add(index, value);
    }
    private void addMapEvents(
        MapEvent.Builder builderForValue) {
      ensureMapEventsIsMutable();
      mapEvents_.add(builderForValue.build());
    }
    private void addMapEvents(
        int index, MapEvent.Builder builderForValue) {
      ensureMapEventsIsMutable();
      mapEvents_.add(index, builderForValue.build());
    }
    /**
     * Appends in order; nulls are rejected.
     */
    private void addAllMapEvents(
        Iterable<? extends MapEvent> values) {
      ensureMapEventsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, mapEvents_);
    }
    /**
     * Swaps in the shared empty list.
     */
    private void clearMapEvents() {
      mapEvents_ = emptyProtobufList();
    }
    private void removeMapEvents(int index) {
      ensureMapEventsIsMutable();
      mapEvents_.remove(index);
    }

    /**
     * Writes fields in ascending field number, skipping every scalar equal to its default and
     * every empty list; getSerializedSize must skip exactly the same fields, or the length prefix
     * that an enclosing AssetUpdateList writes for this message would not match these bytes.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Empty strings are not written; a reader then sees the empty default, so the round trip
      // keeps the value.
      if (!mac_.isEmpty()) {
        output.writeString(1, getMac());
      }
      if (!id_.isEmpty()) {
        output.writeString(2, getId());
      }
      if (!name_.isEmpty()) {
        output.writeString(3, getName());
      }
      if (!locationId_.isEmpty()) {
        output.writeString(4, getLocationId());
      }
      if (!mapId_.isEmpty()) {
        output.writeString(5, getMapId());
      }
      // Java != on doubles counts -0.0 as equal to 0.0, so -0.0 is not written and reads back as
      // 0.0, while NaN is unequal to everything and is written.
      if (x_ != 0D) {
        output.writeDouble(6, x_);
      }
      if (y_ != 0D) {
        output.writeDouble(7, y_);
      }
      // DELETE is number 0, the default, so a DELETE event produces no bytes and UPDATE (1)
      // produces tag 64 plus one value byte.
      if (eventType_ != EventType.DELETE.getNumber()) {
        output.writeEnum(8, eventType_);
      }
      // A zero timestamp is left out; any other value, negative ones included, is written as a
      // varint.
      if (timestamp_ != 0L) {
        output.writeInt64(9, timestamp_);
      }
      if (!created_.isEmpty()) {
        output.writeString(10, getCreated());
      }
      if (!modified_.isEmpty()) {
        output.writeString(11, getModified());
      }
      if (!externalId_.isEmpty()) {
        output.writeString(12, getExternalId());
      }
      if (!imageUrl_.isEmpty()) {
        output.writeString(13, getImageUrl());
      }
      if (batteryLevel_ != 0D) {
        output.writeDouble(14, batteryLevel_);
      }
      if (controlX_ != 0D) {
        output.writeDouble(15, controlX_);
      }
      if (controlY_ != 0D) {
        output.writeDouble(16, controlY_);
      }
      // Only true is written, as the two tag bytes followed by 1.
      if (isControlTag_) {
        output.writeBool(17, isControlTag_);
      }
      // A zero zone id is omitted, matching clearCurrentZoneId.
      if (currentZoneId_ != 0L) {
        output.writeInt64(18, currentZoneId_);
      }
      // Repeated fields follow the scalars, each element as its own entry; an element that is
      // itself all defaults still costs its tag and a zero length.
      for (int i = 0; i < tags_.size(); i++) {
        output.writeMessage(19, tags_.get(i));
      }
      // Each tag id gets its own tag 162; strings are never packed.
      for (int i = 0; i < tagIds_.size(); i++) {
        output.writeString(20, tagIds_.get(i));
      }
      // Zone events keep list order on the wire, as do map events below.
      for (int i = 0; i < zoneEvents_.size(); i++) {
        output.writeMessage(21, zoneEvents_.get(i));
      }
      for (int i = 0; i < mapEvents_.size(); i++) {
        output.writeMessage(22, mapEvents_.get(i));
      }
    }

    /**
     * Must count exactly the bytes writeTo emits, field by field, under the same skip conditions.
     */
    @java.lang.Override
    public int getSerializedSize() {
      // -1 means not yet computed; a cached value is reused without checking the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Cost is tag, varint length and UTF-8 bytes: a mac of 17 ASCII characters gives 1 + 1 + 17
      // = 19 bytes.
      if (!mac_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getMac());
      }
      if (!id_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getId());
      }
      if (!name_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getName());
      }
      if (!locationId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getLocationId());
      }
      if (!mapId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getMapId());
      }
      // Each non-zero double costs one tag byte plus 8 fixed bytes, 9 in all.
      if (x_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(6, x_);
      }
      if (y_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(7, y_);
      }
      // An UPDATE event adds computeEnumSize(8, 1), one tag byte and one value byte, 2 in all.
      if (eventType_ != EventType.DELETE.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(8, eventType_);
      }
      // A timestamp of 1000 needs a two-byte varint, so the field costs 3 bytes.
      if (timestamp_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(9, timestamp_);
      }
      if (!created_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(10, getCreated());
      }
      if (!modified_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(11, getModified());
      }
      if (!externalId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(12, getExternalId());
      }
      if (!imageUrl_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(13, getImageUrl());
      }
      if (batteryLevel_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(14, batteryLevel_);
      }
      if (controlX_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(15, controlX_);
      }
      // Field 16 has a two-byte tag, so a non-zero controlY adds 2 + 8 = 10 bytes, one more than
      // controlX.
      if (controlY_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(16, controlY_);
      }
      // Tag 136 takes two bytes and the bool one, so true adds 3.
      if (isControlTag_) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(17, isControlTag_);
      }
      if (currentZoneId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(18, currentZoneId_);
      }
      // Tag 154 takes two bytes: a Tag with id "t1" and empty name has a body of 1 + 1 + 2 = 4
      // bytes, so its entry adds 2 + 1 + 4 = 7.
      for (int i = 0; i < tags_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(19, tags_.get(i));
      }
      {
        // Only the length-prefixed payloads are summed here, the tags being counted separately
        // just below: ids "ab" and "cde" give (1+2) + (1+3) = 7 data bytes, plus 2 × 2 tag bytes,
        // 11 in total.
        int dataSize = 0;
        for (int i = 0; i < tagIds_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeStringSizeNoTag(tagIds_.get(i));
        }
        size += dataSize;
        // field 20 needs a two-byte tag per element
        size += 2 * getTagIdsList().size();
      }
      // Field 21's tag 170 also takes two bytes; computeMessageSize includes it.
      for (int i = 0; i < zoneEvents_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(21, zoneEvents_.get(i));
      }
      // Same for field 22, tag 178.
      for (int i = 0; i < mapEvents_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(22, mapEvents_.get(i));
      }
      // Stored before returning, so later calls, including the length prefix computed when this
      // message sits inside an AssetUpdateList, reuse it.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * The parse helpers all go through DEFAULT_INSTANCE and the runtime, ending in
     * MERGE_FROM_STREAM; invalid UTF-8 in a string field and truncated input raise
     * InvalidProtocolBufferException.
     */
    public static com.valrorio.meridian.trackProto.AssetUpdate parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdate parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdate parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdate parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdate parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdate parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then that many bytes, so several AssetUpdate messages can
     * share one stream.
     */
    public static com.valrorio.meridian.trackProto.AssetUpdate parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdate parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdate parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetUpdate parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder whose fields start at their defaults.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype by merging it into a fresh default; defaults in the prototype are
     * skipped by the merge but already match the start, and its lists are appended to empty lists.
     */
    public static Builder newBuilder(com.valrorio.meridian.trackProto.AssetUpdate prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for AssetUpdate; every setter, clearer, adder and remover calls
     * copyOnWrite first and returns this, so calls can be chained and a message already built is
     * never altered.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valrorio.meridian.trackProto.AssetUpdate, Builder> implements
        com.valrorio.meridian.trackProto.AssetUpdateOrBuilder {
      // Construct using com.valrorio.meridian.trackProto.AssetUpdate.newBuilder()
      private Builder() {
        // The default instance is the template for the instance this builder edits.
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public String getMac() {
        // Getters read the wrapped instance directly and do not copy it.
        return instance.getMac();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMacBytes() {
        return instance.getMacBytes();
      }
      public Builder setMac(
          String value) {
        // copyOnWrite runs before delegation; a null value then throws from the instance setter,
        // leaving the field as it was.
        copyOnWrite();
        instance.setMac(value);
        return this;
      }
      /**
       * Resets mac to the default, which drops it from the wire.
       */
      public Builder clearMac() {
        copyOnWrite();
        instance.clearMac();
        return this;
      }
      /**
       * Invalid UTF-8 throws IllegalArgumentException from the instance method; the field stays
       * unchanged.
       */
      public Builder setMacBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMacBytes(value);
        return this;
      }

      @java.lang.Override
      public String getId() {
        return instance.getId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      public Builder setId(
          String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      public Builder setIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      @java.lang.Override
      public String getName() {
        return instance.getName();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      @java.lang.Override
      public String getLocationId() {
        return instance.getLocationId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLocationIdBytes() {
        return instance.getLocationIdBytes();
      }
      public Builder setLocationId(
          String value) {
        copyOnWrite();
        instance.setLocationId(value);
        return this;
      }
      public Builder clearLocationId() {
        copyOnWrite();
        instance.clearLocationId();
        return this;
      }
      public Builder setLocationIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLocationIdBytes(value);
        return this;
      }

      @java.lang.Override
      public String getMapId() {
        return instance.getMapId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMapIdBytes() {
        return instance.getMapIdBytes();
      }
      public Builder setMapId(
          String value) {
        copyOnWrite();
        instance.setMapId(value);
        return this;
      }
      public Builder clearMapId() {
        copyOnWrite();
        instance.clearMapId();
        return this;
      }
      public Builder setMapIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMapIdBytes(value);
        return this;
      }

      @java.lang.Override
      public double getX() {
        return instance.getX();
      }
      public Builder setX(double value) {
        copyOnWrite();
        instance.setX(value);
        return this;
      }
      public Builder clearX() {
        copyOnWrite();
        instance.clearX();
        return this;
      }

      @java.lang.Override
      public double getY() {
        return instance.getY();
      }
      public Builder setY(double value) {
        copyOnWrite();
        instance.setY(value);
        return this;
      }
      public Builder clearY() {
        copyOnWrite();
        instance.clearY();
        return this;
      }

      @java.lang.Override
      public int getEventTypeValue() {
        return instance.getEventTypeValue();
      }
      /**
       * Accepts numbers EventType does not list; getEventType then returns UNRECOGNIZED while
       * getEventTypeValue returns the number.
       */
      public Builder setEventTypeValue(int value) {
        copyOnWrite();
        instance.setEventTypeValue(value);
        return this;
      }
      @java.lang.Override
      public EventType getEventType() {
        return instance.getEventType();
      }
      /**
       * A null value throws NullPointerException from the instance method.
       */
      public Builder setEventType(EventType value) {
        copyOnWrite();
        instance.setEventType(value);
        return this;
      }
      /**
       * Clearing sets the raw number to 0, which reads as DELETE.
       */
      public Builder clearEventType() {
        copyOnWrite();
        instance.clearEventType();
        return this;
      }

      @java.lang.Override
      public long getTimestamp() {
        return instance.getTimestamp();
      }
      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }
      public Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      @java.lang.Override
      public String getCreated() {
        return instance.getCreated();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCreatedBytes() {
        return instance.getCreatedBytes();
      }
      public Builder setCreated(
          String value) {
        copyOnWrite();
        instance.setCreated(value);
        return this;
      }
      public Builder clearCreated() {
        copyOnWrite();
        instance.clearCreated();
        return this;
      }
      public Builder setCreatedBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCreatedBytes(value);
        return this;
      }

      @java.lang.Override
      public String getModified() {
        return instance.getModified();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getModifiedBytes() {
        return instance.getModifiedBytes();
      }
      public Builder setModified(
          String value) {
        copyOnWrite();
        instance.setModified(value);
        return this;
      }
      public Builder clearModified() {
        copyOnWrite();
        instance.clearModified();
        return this;
      }
      public Builder setModifiedBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setModifiedBytes(value);
        return this;
      }

      @java.lang.Override
      public String getExternalId() {
        return instance.getExternalId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getExternalIdBytes() {
        return instance.getExternalIdBytes();
      }
      public Builder setExternalId(
          String value) {
        copyOnWrite();
        instance.setExternalId(value);
        return this;
      }
      public Builder clearExternalId() {
        copyOnWrite();
        instance.clearExternalId();
        return this;
      }
      public Builder setExternalIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setExternalIdBytes(value);
        return this;
      }

      @java.lang.Override
      public String getImageUrl() {
        return instance.getImageUrl();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getImageUrlBytes() {
        return instance.getImageUrlBytes();
      }
      public Builder setImageUrl(
          String value) {
        copyOnWrite();
        instance.setImageUrl(value);
        return this;
      }
      public Builder clearImageUrl() {
        copyOnWrite();
        instance.clearImageUrl();
        return this;
      }
      public Builder setImageUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setImageUrlBytes(value);
        return this;
      }

      @java.lang.Override
      public double getBatteryLevel() {
        return instance.getBatteryLevel();
      }
      public Builder setBatteryLevel(double value) {
        copyOnWrite();
        instance.setBatteryLevel(value);
        return this;
      }
      public Builder clearBatteryLevel() {
        copyOnWrite();
        instance.clearBatteryLevel();
        return this;
      }

      @java.lang.Override
      public double getControlX() {
        return instance.getControlX();
      }
      public Builder setControlX(double value) {
        copyOnWrite();
        instance.setControlX(value);
        return this;
      }
      public Builder clearControlX() {
        copyOnWrite();
        instance.clearControlX();
        return this;
      }

      @java.lang.Override
      public double getControlY() {
        return instance.getControlY();
      }
      public Builder setControlY(double value) {
        copyOnWrite();
        instance.setControlY(value);
        return this;
      }
      public Builder clearControlY() {
        copyOnWrite();
        instance.clearControlY();
        return this;
      }

      @java.lang.Override
      public boolean getIsControlTag() {
        return instance.getIsControlTag();
      }
      public Builder setIsControlTag(boolean value) {
        copyOnWrite();
        instance.setIsControlTag(value);
        return this;
      }
      public Builder clearIsControlTag() {
        copyOnWrite();
        instance.clearIsControlTag();
        return this;
      }

      @java.lang.Override
      public long getCurrentZoneId() {
        return instance.getCurrentZoneId();
      }
      public Builder setCurrentZoneId(long value) {
        copyOnWrite();
        instance.setCurrentZoneId(value);
        return this;
      }
      public Builder clearCurrentZoneId() {
        copyOnWrite();
        instance.clearCurrentZoneId();
        return this;
      }

      @java.lang.Override
      public java.util.List<Tag> getTagsList() {
        // Read-only view of the instance list; a later clearTags puts a new list in place, so a
        // view taken earlier keeps the old elements.
        return java.util.Collections.unmodifiableList(
            instance.getTagsList());
      }
      @java.lang.Override
      public int getTagsCount() {
        return instance.getTagsCount();
      }
      @java.lang.Override
      public Tag getTags(int index) {
        return instance.getTags(index);
      }
      public Builder setTags(
          int index, Tag value) {
        copyOnWrite();
        instance.setTags(index, value);
        return this;
      }
      public Builder setTags(
          int index, Tag.Builder builderForValue) {
        copyOnWrite();
        instance.setTags(index, builderForValue);
        return this;
      }
      public Builder addTags(Tag value) {
        copyOnWrite();
        instance.addTags(value);
        return this;
      }
      public Builder addTags(
          int index, Tag value) {
        copyOnWrite();
        instance.addTags(index, value);
        return this;
      }
      public Builder addTags(
          Tag.Builder builderForValue) {
        copyOnWrite();
        instance.addTags(builderForValue);
        return this;
      }
      public Builder addTags(
          int index, Tag.Builder builderForValue) {
        copyOnWrite();
        instance.addTags(index, builderForValue);
        return this;
      }
      public Builder addAllTags(
          Iterable<? extends Tag> values) {
        copyOnWrite();
        instance.addAllTags(values);
        return this;
      }
      public Builder clearTags() {
        copyOnWrite();
        instance.clearTags();
        return this;
      }
      public Builder removeTags(int index) {
        copyOnWrite();
        instance.removeTags(index);
        return this;
      }

      @java.lang.Override
      public java.util.List<String>
          getTagIdsList() {
        // Read-only view over the id strings; changes must go through the builder's add, set and
        // clear methods.
        return java.util.Collections.unmodifiableList(
            instance.getTagIdsList());
      }
      @java.lang.Override
      public int getTagIdsCount() {
        return instance.getTagIdsCount();
      }
      @java.lang.Override
      public String getTagIds(int index) {
        return instance.getTagIds(index);
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTagIdsBytes(int index) {
        return instance.getTagIdsBytes(index);
      }
      /**
       * The index must exist; null throws.
       */
      public Builder setTagIds(
          int index, String value) {
        copyOnWrite();
        instance.setTagIds(index, value);
        return this;
      }
      public Builder addTagIds(
          String value) {
        copyOnWrite();
        instance.addTagIds(value);
        return this;
      }
      public Builder addAllTagIds(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllTagIds(values);
        return this;
      }
      public Builder clearTagIds() {
        copyOnWrite();
        instance.clearTagIds();
        return this;
      }
      /**
       * The bytes are checked as UTF-8 before being decoded and appended.
       */
      public Builder addTagIdsBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addTagIdsBytes(value);
        return this;
      }

      @java.lang.Override
      public java.util.List<ZoneEvent> getZoneEventsList() {
        // Read-only view over the zone events; a later clearZoneEvents replaces the list behind
        // it.
        return java.util.Collections.unmodifiableList(
            instance.getZoneEventsList());
      }
      @java.lang.Override
      public int getZoneEventsCount() {
        return instance.getZoneEventsCount();
      }
      @java.lang.Override
      public ZoneEvent getZoneEvents(int index) {
        return instance.getZoneEvents(index);
      }
      public Builder setZoneEvents(
          int index, ZoneEvent value) {
        copyOnWrite();
        instance.setZoneEvents(index, value);
        return this;
      }
      public Builder setZoneEvents(
          int index, ZoneEvent.Builder builderForValue) {
        copyOnWrite();
        instance.setZoneEvents(index, builderForValue);
        return this;
      }
      public Builder addZoneEvents(ZoneEvent value) {
        copyOnWrite();
        instance.addZoneEvents(value);
        return this;
      }
      public Builder addZoneEvents(
          int index, ZoneEvent value) {
        copyOnWrite();
        instance.addZoneEvents(index, value);
        return this;
      }
      public Builder addZoneEvents(
          ZoneEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addZoneEvents(builderForValue);
        return this;
      }
      public Builder addZoneEvents(
          int index, ZoneEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addZoneEvents(index, builderForValue);
        return this;
      }
      public Builder addAllZoneEvents(
          Iterable<? extends ZoneEvent> values) {
        copyOnWrite();
        instance.addAllZoneEvents(values);
        return this;
      }
      public Builder clearZoneEvents() {
        copyOnWrite();
        instance.clearZoneEvents();
        return this;
      }
      public Builder removeZoneEvents(int index) {
        copyOnWrite();
        instance.removeZoneEvents(index);
        return this;
      }

      @java.lang.Override
      public java.util.List<MapEvent> getMapEventsList() {
        // Read-only view over the map events; a later clearMapEvents replaces the list behind it.
        return java.util.Collections.unmodifiableList(
            instance.getMapEventsList());
      }
      @java.lang.Override
      public int getMapEventsCount() {
        return instance.getMapEventsCount();
      }
      @java.lang.Override
      public MapEvent getMapEvents(int index) {
        return instance.getMapEvents(index);
      }
      public Builder setMapEvents(
          int index, MapEvent value) {
        copyOnWrite();
        instance.setMapEvents(index, value);
        return this;
      }
      public Builder setMapEvents(
          int index, MapEvent.Builder builderForValue) {
        copyOnWrite();
        instance.setMapEvents(index, builderForValue);
        return this;
      }
      public Builder addMapEvents(MapEvent value) {
        copyOnWrite();
        instance.addMapEvents(value);
        return this;
      }
      public Builder addMapEvents(
          int index, MapEvent value) {
        copyOnWrite();
        instance.addMapEvents(index, value);
        return this;
      }
      public Builder addMapEvents(
          MapEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addMapEvents(builderForValue);
        return this;
      }
      public Builder addMapEvents(
          int index, MapEvent.Builder builderForValue) {
        copyOnWrite();
        instance.addMapEvents(index, builderForValue);
        return this;
      }
      public Builder addAllMapEvents(
          Iterable<? extends MapEvent> values) {
        copyOnWrite();
        instance.addAllMapEvents(values);
        return this;
      }
      public Builder clearMapEvents() {
        copyOnWrite();
        instance.clearMapEvents();
        return this;
      }
      public Builder removeMapEvents(int index) {
        copyOnWrite();
        instance.removeMapEvents(index);
        return this;
      }
    }
    /**
     * Runtime dispatch for AssetUpdate; the operations match those of the list message, with
     * field-by-field merging in VISIT and a tag switch covering fields 1 to 22 in
     * MERGE_FROM_STREAM.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Blank mutable instance: empty strings, zero numbers and shared empty lists.
          return new com.valrorio.meridian.trackProto.AssetUpdate();
        }
        case IS_INITIALIZED: {
          // A non-null answer means initialized; no field is checked.
          return DEFAULT_INSTANCE;
        }
        // Freezes all four repeated fields; scalars need no freezing because only private setters,
        // reached through the Builder, can change them.
        case MAKE_IMMUTABLE: {
          tags_.makeImmutable();
          tagIds_.makeImmutable();
          zoneEvents_.makeImmutable();
          mapEvents_.makeImmutable();
          return null;
        }
        // New builder for this type.
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.valrorio.meridian.trackProto.AssetUpdate other = (com.valrorio.meridian.trackProto.AssetUpdate) arg1;
          // For each string the flags say whether each side is non-empty; with the merge visitor a
          // non-empty value in other replaces this one, and an empty one in other leaves this
          // value alone.
          mac_ = visitor.visitString(
              !mac_.isEmpty(), mac_,
              !other.mac_.isEmpty(), other.mac_);
          id_ = visitor.visitString(
              !id_.isEmpty(), id_,
              !other.id_.isEmpty(), other.id_);
          name_ = visitor.visitString(
              !name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          locationId_ = visitor.visitString(
              !locationId_.isEmpty(), locationId_,
              !other.locationId_.isEmpty(), other.locationId_);
          mapId_ = visitor.visitString(
              !mapId_.isEmpty(), mapId_,
              !other.mapId_.isEmpty(), other.mapId_);
          // Doubles count as present when non-zero: merging an other whose x is 0.0 keeps this x,
          // while an x of 2.5 replaces it.
          x_ = visitor.visitDouble(x_ != 0D, x_,
              other.x_ != 0D, other.x_);
          y_ = visitor.visitDouble(y_ != 0D, y_,
              other.y_ != 0D, other.y_);
          // DELETE is 0, so a merge can change DELETE to UPDATE but never UPDATE back to DELETE;
          // an other holding DELETE leaves this event type as it was.
          eventType_ = visitor.visitInt(eventType_ != 0, eventType_,
              other.eventType_ != 0, other.eventType_);
          // A zero timestamp in other never replaces a non-zero one here.
          timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
              other.timestamp_ != 0L, other.timestamp_);
          created_ = visitor.visitString(
              !created_.isEmpty(), created_,
              !other.created_.isEmpty(), other.created_);
          modified_ = visitor.visitString(
              !modified_.isEmpty(), modified_,
              !other.modified_.isEmpty(), other.modified_);
          externalId_ = visitor.visitString(
              !externalId_.isEmpty(), externalId_,
              !other.externalId_.isEmpty(), other.externalId_);
          imageUrl_ = visitor.visitString(
              !imageUrl_.isEmpty(), imageUrl_,
              !other.imageUrl_.isEmpty(), other.imageUrl_);
          batteryLevel_ = visitor.visitDouble(batteryLevel_ != 0D, batteryLevel_,
              other.batteryLevel_ != 0D, other.batteryLevel_);
          controlX_ = visitor.visitDouble(controlX_ != 0D, controlX_,
              other.controlX_ != 0D, other.controlX_);
          controlY_ = visitor.visitDouble(controlY_ != 0D, controlY_,
              other.controlY_ != 0D, other.controlY_);
          // The flag is passed as its own presence flag, so only true in other has effect: merging
          // true into false gives true, and merging false keeps this value.
          isControlTag_ = visitor.visitBoolean(isControlTag_, isControlTag_,
              other.isControlTag_, other.isControlTag_);
          // A zero current zone in other leaves this zone id; any other value replaces it.
          currentZoneId_ = visitor.visitLong(currentZoneId_ != 0L, currentZoneId_,
              other.currentZoneId_ != 0L, other.currentZoneId_);
          // Lists are joined by the merge visitor: this message's entries first, then other's.
          tags_= visitor.visitList(tags_, other.tags_);
          tagIds_= visitor.visitList(tagIds_, other.tagIds_);
          zoneEvents_= visitor.visitList(zoneEvents_, other.zoneEvents_);
          mapEvents_= visitor.visitList(mapEvents_, other.mapEvents_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads fields until end of input or an end-group tag, assigning each scalar and appending
        // to each list; the last occurrence of a scalar wins, so two mac entries "a" then "b"
        // leave "b".
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Tag is (field number << 3) | wire type; a known field sent with another wire type
              // gives a different tag and falls to default, where it is skipped.
              int tag = input.readTag();
              switch (tag) {
                // readTag yields 0 at end of input.
                case 0:
                  done = true;
                  break;
                // Unknown fields are skipped and not kept, so writing this message back drops
                // them.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8,
                // which is caught below.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  mac_ = s;
                  break;
                }
                case 18: {
                  String s = input.readStringRequireUtf8();

                  id_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  name_ = s;
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();

                  locationId_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  mapId_ = s;
                  break;
                }
                // Field 6 with wire type 1, fixed 64-bit: 6 × 8 + 1 = 49.
                case 49: {

                  x_ = input.readDouble();
                  break;
                }
                case 57: {

                  y_ = input.readDouble();
                  break;
                }
                // Stores the raw number without validation, so an unknown number such as 5 is kept
                // and reads back as UNRECOGNIZED.
                case 64: {
                  int rawValue = input.readEnum();

                  eventType_ = rawValue;
                  break;
                }
                // Field 9 as varint: 9 × 8 = 72.
                case 72: {

                  timestamp_ = input.readInt64();
                  break;
                }
                case 82: {
                  String s = input.readStringRequireUtf8();

                  created_ = s;
                  break;
                }
                case 90: {
                  String s = input.readStringRequireUtf8();

                  modified_ = s;
                  break;
                }
                case 98: {
                  String s = input.readStringRequireUtf8();

                  externalId_ = s;
                  break;
                }
                case 106: {
                  String s = input.readStringRequireUtf8();

                  imageUrl_ = s;
                  break;
                }
                // Field 14, fixed 64-bit: 14 × 8 + 1 = 113.
                case 113: {

                  batteryLevel_ = input.readDouble();
                  break;
                }
                case 121: {

                  controlX_ = input.readDouble();
                  break;
                }
                // Field 16: 16 × 8 + 1 = 129, the first tag here needing two varint bytes.
                case 129: {

                  controlY_ = input.readDouble();
                  break;
                }
                // Field 17 as varint: 17 × 8 = 136.
                case 136: {

                  isControlTag_ = input.readBool();
                  break;
                }
                // Field 18 as varint: 18 × 8 = 144.
                case 144: {

                  currentZoneId_ = input.readInt64();
                  break;
                }
                // Field 19, length-delimited: 19 × 8 + 2 = 154; the list is made mutable before
                // each append.
                case 154: {
                  if (!tags_.isModifiable()) {
                    tags_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tags_);
                  }
                  tags_.add(
                      input.readMessage(Tag.parser(), extensionRegistry));
                  break;
                }
                // Field 20: 20 × 8 + 2 = 162; each occurrence appends one id.
                case 162: {
                  String s = input.readStringRequireUtf8();
                  // The string has been read and validated already, so a bad entry throws before
                  // the list is made mutable.
                  ensureTagIdsIsMutable();
                  tagIds_.add(s);
                  break;
                }
                // Field 21: 170; the nested ZoneEvent is parsed with its own parser and the same
                // registry.
                case 170: {
                  if (!zoneEvents_.isModifiable()) {
                    zoneEvents_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(zoneEvents_);
                  }
                  zoneEvents_.add(
                      input.readMessage(ZoneEvent.parser(), extensionRegistry));
                  break;
                }
                // Field 22: 178; nested MapEvent parsed the same way.
                case 178: {
                  if (!mapEvents_.isModifiable()) {
                    mapEvents_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(mapEvents_);
                  }
                  mapEvents_.add(
                      input.readMessage(MapEvent.parser(), extensionRegistry));
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapped in a RuntimeException so it can leave dynamicMethod, carrying the partly
            // parsed message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures become InvalidProtocolBufferException before wrapping.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Also reached by fallthrough after a successful parse.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // The parser is created at most once per class through double-checked locking on the
        // volatile PARSER.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (com.valrorio.meridian.trackProto.AssetUpdate.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for an operation with no case above.
      throw new UnsupportedOperationException();
    }


    private static final com.valrorio.meridian.trackProto.AssetUpdate DEFAULT_INSTANCE;
    static {
      // Created and frozen once when the class initializes; builders, parsers and the clear
      // methods for strings read from it.
      DEFAULT_INSTANCE = new AssetUpdate();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.valrorio.meridian.trackProto.AssetUpdate getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Shared parser, set at most once under the class lock.
     */
    private static volatile com.google.protobuf.Parser<AssetUpdate> PARSER;

    public static com.google.protobuf.Parser<AssetUpdate> parser() {
      // Creates the parser on first call, through GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface over AssetUpdate and its Builder; the Bytes variants return freshly encoded
   * UTF-8, and the Builder's list getters return read-only views.
   */
  public interface AssetUpdateOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getMac();
    com.google.protobuf.ByteString
        getMacBytes();

    String getId();
    com.google.protobuf.ByteString
        getIdBytes();

    String getName();
    com.google.protobuf.ByteString
        getNameBytes();

    String getLocationId();
    com.google.protobuf.ByteString
        getLocationIdBytes();

    String getMapId();
    com.google.protobuf.ByteString
        getMapIdBytes();

    double getX();

    double getY();

    int getEventTypeValue();
    AssetUpdate.EventType getEventType();

    long getTimestamp();

    String getCreated();
    com.google.protobuf.ByteString
        getCreatedBytes();

    String getModified();
    com.google.protobuf.ByteString
        getModifiedBytes();

    String getExternalId();
    com.google.protobuf.ByteString
        getExternalIdBytes();

    String getImageUrl();
    com.google.protobuf.ByteString
        getImageUrlBytes();

    double getBatteryLevel();

    double getControlX();

    double getControlY();

    boolean getIsControlTag();

    long getCurrentZoneId();

    java.util.List<Tag> 
        getTagsList();
    Tag getTags(int index);
    int getTagsCount();

    java.util.List<String>
        getTagIdsList();
    int getTagIdsCount();
    String getTagIds(int index);
    com.google.protobuf.ByteString
        getTagIdsBytes(int index);

    java.util.List<ZoneEvent> 
        getZoneEventsList();
    ZoneEvent getZoneEvents(int index);
    int getZoneEventsCount();

    java.util.List<MapEvent> 
        getMapEventsList();
    MapEvent getMapEvents(int index);
    int getMapEventsCount();
  }

  /**
   * Zone transition: an action of EXIT or ENTER and a zone id. Both fields are omitted from the
   * wire at their defaults, so an EXIT from zone 0 encodes as zero bytes.
   */
  public  static final class ZoneEvent extends
      com.google.protobuf.GeneratedMessageLite<
          ZoneEvent, ZoneEvent.Builder> implements
      ZoneEventOrBuilder {
    /**
     * Both fields start at 0, so a new event reads as EXIT with zone id 0.
     */
    private ZoneEvent() {
    }
    /**
     * 0 is EXIT and 1 is ENTER; EXIT, being 0, is the default.
     */
    public enum Action
        implements com.google.protobuf.Internal.EnumLite {
      EXIT(0),
      ENTER(1),
      UNRECOGNIZED(-1),
      ;

      public static final int EXIT_VALUE = 0;
      public static final int ENTER_VALUE = 1;


      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static Action valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Numbers other than 0 and 1 give null; getAction maps that null to UNRECOGNIZED.
       */
      public static Action forNumber(int value) {
        switch (value) {
          case 0: return EXIT;
          case 1: return ENTER;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<Action>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          Action> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Action>() {
              public Action findValueByNumber(int number) {
                return Action.forNumber(number);
              }
            };


      private final int value;

      private Action(int value) {
        this.value = value;
      }
    }

    /**
     * Enum field 1 as varint, tag byte 8.
     */
    public static final int ACTION_FIELD_NUMBER = 1;
    /**
     * Raw wire number, kept even when Action does not list it.
     */
    private int action_;
    @java.lang.Override
    public int getActionValue() {
      return action_;
    }
    /**
     * A stored 2, say, gives UNRECOGNIZED while getActionValue still returns 2.
     */
    @java.lang.Override
    public Action getAction() {
      Action result = Action.forNumber(action_);
      return result == null ? Action.UNRECOGNIZED : result;
    }
    /**
     * No validation: any int is stored.
     */
    private void setActionValue(int value) {
      action_ = value;
    }
    /**
     * Null throws; UNRECOGNIZED stores -1, which is written as a ten-byte varint.
     */
    private void setAction(Action value) {
      if (value == null) {
    throw new NullPointerException();
  }

      action_ = value.getNumber();
    }
    /**
     * 0 is EXIT, so after clearing the action reads as EXIT.
     */
    private void clearAction() {

      action_ = 0;
    }

    /**
     * Field 2 as varint, tag byte 16.
     */
    public static final int ZONE_ID_FIELD_NUMBER = 2;
    /**
     * Written as unsigned 64-bit, so a negative long is treated as a large unsigned value and
     * takes 10 bytes.
     */
    private long zoneId_;
    @java.lang.Override
    public long getZoneId() {
      return zoneId_;
    }
    private void setZoneId(long value) {

      zoneId_ = value;
    }
    private void clearZoneId() {

      zoneId_ = 0L;
    }

    /**
     * Skips the action when it is EXIT and the zone id when it is 0, in field order.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (action_ != Action.EXIT.getNumber()) {
        output.writeEnum(1, action_);
      }
      // writeUInt64 encodes the long's 64 bits as unsigned: 5 takes one byte, -1 takes ten.
      if (zoneId_ != 0L) {
        output.writeUInt64(2, zoneId_);
      }
    }

    /**
     * Counts exactly what writeTo writes and caches it.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // ENTER at zone 300 costs 1 + 1 for the action plus 1 + 2 for the zone, since 300 needs two
      // varint bytes; 5 bytes in all.
      if (action_ != Action.EXIT.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, action_);
      }
      if (zoneId_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, zoneId_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers follow the same pattern as the other messages, reaching MERGE_FROM_STREAM
     * through the default instance.
     */
    public static com.valrorio.meridian.trackProto.ZoneEvent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.ZoneEvent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.ZoneEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.ZoneEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.ZoneEvent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.ZoneEvent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read, so several events can share one stream.
     */
    public static com.valrorio.meridian.trackProto.ZoneEvent parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.ZoneEvent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.ZoneEvent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.ZoneEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder whose fields start at their defaults.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.valrorio.meridian.trackProto.ZoneEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end; setters copy the instance on write and return this for chaining.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valrorio.meridian.trackProto.ZoneEvent, Builder> implements
        com.valrorio.meridian.trackProto.ZoneEventOrBuilder {
      // Construct using com.valrorio.meridian.trackProto.ZoneEvent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public int getActionValue() {
        return instance.getActionValue();
      }
      /**
       * Accepts any number; unknown ones read back as UNRECOGNIZED.
       */
      public Builder setActionValue(int value) {
        copyOnWrite();
        instance.setActionValue(value);
        return this;
      }
      @java.lang.Override
      public Action getAction() {
        return instance.getAction();
      }
      /**
       * Null throws NullPointerException from the instance setter.
       */
      public Builder setAction(Action value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
      }
      public Builder clearAction() {
        copyOnWrite();
        instance.clearAction();
        return this;
      }

      @java.lang.Override
      public long getZoneId() {
        return instance.getZoneId();
      }
      public Builder setZoneId(long value) {
        copyOnWrite();
        instance.setZoneId(value);
        return this;
      }
      public Builder clearZoneId() {
        copyOnWrite();
        instance.clearZoneId();
        return this;
      }
    }
    /**
     * Runtime dispatch for ZoneEvent.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.valrorio.meridian.trackProto.ZoneEvent();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: the message has no repeated fields.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.valrorio.meridian.trackProto.ZoneEvent other = (com.valrorio.meridian.trackProto.ZoneEvent) arg1;
          // Merge: non-zero values in other replace this message's; EXIT or zone 0 in other leaves
          // this value, so a merge cannot reset ENTER to EXIT.
          action_ = visitor.visitInt(action_ != 0, action_,
              other.action_ != 0, other.action_);
          zoneId_ = visitor.visitLong(zoneId_ != 0L, zoneId_,
              other.zoneId_ != 0L, other.zoneId_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Field 1 varint, tag 8; the raw number is stored without validation.
                case 8: {
                  int rawValue = input.readEnum();

                  action_ = rawValue;
                  break;
                }
                // Field 2 varint, tag 16, read as unsigned; the 64 bits land in the long
                // unchanged.
                case 16: {

                  zoneId_ = input.readUInt64();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Shared parser, created lazily under the class lock.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (com.valrorio.meridian.trackProto.ZoneEvent.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.valrorio.meridian.trackProto.ZoneEvent DEFAULT_INSTANCE;
    static {
      // Created and frozen once at class initialization.
      DEFAULT_INSTANCE = new ZoneEvent();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.valrorio.meridian.trackProto.ZoneEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ZoneEvent> PARSER;

    public static com.google.protobuf.Parser<ZoneEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface over ZoneEvent and its Builder.
   */
  public interface ZoneEventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    int getActionValue();
    ZoneEvent.Action getAction();

    long getZoneId();
  }

  /**
   * Map transition: an action of EXIT or ENTER and a map id string; both are omitted from the wire
   * at their defaults.
   */
  public  static final class MapEvent extends
      com.google.protobuf.GeneratedMessageLite<
          MapEvent, MapEvent.Builder> implements
      MapEventOrBuilder {
    private MapEvent() {
      // The map id starts empty so its getter never returns null.
      mapId_ = "";
    }
    /**
     * A type separate from ZoneEvent.Action even though the numbers match; the two cannot be
     * passed for each other.
     */
    public enum Action
        implements com.google.protobuf.Internal.EnumLite {
      EXIT(0),
      ENTER(1),
      UNRECOGNIZED(-1),
      ;

      public static final int EXIT_VALUE = 0;
      public static final int ENTER_VALUE = 1;


      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static Action valueOf(int value) {
        return forNumber(value);
      }

      /**
       * 0 and 1 map to constants, other numbers to null.
       */
      public static Action forNumber(int value) {
        switch (value) {
          case 0: return EXIT;
          case 1: return ENTER;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<Action>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          Action> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Action>() {
              public Action findValueByNumber(int number) {
                return Action.forNumber(number);
              }
            };


      private final int value;

      private Action(int value) {
        this.value = value;
      }
    }

    /**
     * Field 1 varint, tag 8.
     */
    public static final int ACTION_FIELD_NUMBER = 1;
    private int action_;
    @java.lang.Override
    public int getActionValue() {
      return action_;
    }
    @java.lang.Override
    public Action getAction() {
      // Unknown numbers read as UNRECOGNIZED; getActionValue returns the raw number.
      Action result = Action.forNumber(action_);
      return result == null ? Action.UNRECOGNIZED : result;
    }
    private void setActionValue(int value) {
      action_ = value;
    }
    /**
     * Null throws; UNRECOGNIZED stores -1.
     */
    private void setAction(Action value) {
      if (value == null) {
    throw new NullPointerException();
  }

      action_ = value.getNumber();
    }
    private void clearAction() {

      action_ = 0;
    }

    /**
     * String field 2, tag byte 18.
     */
    public static final int MAP_ID_FIELD_NUMBER = 2;
    private String mapId_;
    @java.lang.Override
    public String getMapId() {
      return mapId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMapIdBytes() {
      // Encodes the string on every call.
      return com.google.protobuf.ByteString.copyFromUtf8(mapId_);
    }
    /**
     * Null throws; an empty string is stored and then omitted from the wire.
     */
    private void setMapId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      mapId_ = value;
    }
    private void clearMapId() {

      mapId_ = getDefaultInstance().getMapId();
    }
    /**
     * Invalid UTF-8 throws IllegalArgumentException, keeping the old value.
     */
    private void setMapIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      mapId_ = value.toStringUtf8();
    }

    /**
     * Action first, then map id, each skipped at its default.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (action_ != Action.EXIT.getNumber()) {
        output.writeEnum(1, action_);
      }
      if (!mapId_.isEmpty()) {
        output.writeString(2, getMapId());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // ENTER on map "m1" costs 2 bytes for the action and 1 + 1 + 2 = 4 for the id, 6 in all.
      if (action_ != Action.EXIT.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, action_);
      }
      if (!mapId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getMapId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static com.valrorio.meridian.trackProto.MapEvent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.MapEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.valrorio.meridian.trackProto.MapEvent prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end; copy-on-write setters that return this.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valrorio.meridian.trackProto.MapEvent, Builder> implements
        com.valrorio.meridian.trackProto.MapEventOrBuilder {
      // Construct using com.valrorio.meridian.trackProto.MapEvent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public int getActionValue() {
        return instance.getActionValue();
      }
      public Builder setActionValue(int value) {
        copyOnWrite();
        instance.setActionValue(value);
        return this;
      }
      @java.lang.Override
      public Action getAction() {
        return instance.getAction();
      }
      public Builder setAction(Action value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
      }
      public Builder clearAction() {
        copyOnWrite();
        instance.clearAction();
        return this;
      }

      @java.lang.Override
      public String getMapId() {
        return instance.getMapId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMapIdBytes() {
        return instance.getMapIdBytes();
      }
      public Builder setMapId(
          String value) {
        copyOnWrite();
        instance.setMapId(value);
        return this;
      }
      public Builder clearMapId() {
        copyOnWrite();
        instance.clearMapId();
        return this;
      }
      /**
       * Invalid bytes throw from the instance method; the field is unchanged.
       */
      public Builder setMapIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMapIdBytes(value);
        return this;
      }
    }
    /**
     * Runtime dispatch for MapEvent.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.valrorio.meridian.trackProto.MapEvent();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // No lists, so nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.valrorio.meridian.trackProto.MapEvent other = (com.valrorio.meridian.trackProto.MapEvent) arg1;
          // Merge: a non-zero action in other replaces this one; EXIT in other leaves it.
          action_ = visitor.visitInt(action_ != 0, action_,
              other.action_ != 0, other.action_);
          // A non-empty map id in other replaces this one; an empty one leaves it.
          mapId_ = visitor.visitString(
              !mapId_.isEmpty(), mapId_,
              !other.mapId_.isEmpty(), other.mapId_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Field 1 varint; the raw number is stored unchecked.
                case 8: {
                  int rawValue = input.readEnum();

                  action_ = rawValue;
                  break;
                }
                // Field 2 string, UTF-8 checked; the last occurrence wins.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  mapId_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazily created shared parser.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (com.valrorio.meridian.trackProto.MapEvent.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.valrorio.meridian.trackProto.MapEvent DEFAULT_INSTANCE;
    static {
      // Created and frozen once.
      DEFAULT_INSTANCE = new MapEvent();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.valrorio.meridian.trackProto.MapEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MapEvent> PARSER;

    public static com.google.protobuf.Parser<MapEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface over MapEvent and its Builder.
   */
  public interface MapEventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    int getActionValue();
    MapEvent.Action getAction();

    String getMapId();
    com.google.protobuf.ByteString
        getMapIdBytes();
  }

  /**
   * Tag with a string id (field 1) and name (field 2); both are empty by default and then omitted
   * from the wire.
   */
  public  static final class Tag extends
      com.google.protobuf.GeneratedMessageLite<
          Tag, Tag.Builder> implements
      TagOrBuilder {
    /**
     * Both strings start empty, never null.
     */
    private Tag() {
      id_ = "";
      name_ = "";
    }
    /**
     * String field 1, tag 10.
     */
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    @java.lang.Override
    public String getId() {
      return id_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }
    /**
     * Null throws NullPointerException.
     */
    private void setId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      id_ = value;
    }
    private void clearId() {

      id_ = getDefaultInstance().getId();
    }
    /**
     * Invalid UTF-8 throws IllegalArgumentException.
     */
    private void setIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    /**
     * String field 2, tag 18.
     */
    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    @java.lang.Override
    public String getName() {
      return name_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    private void setName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      name_ = value;
    }
    private void clearName() {

      name_ = getDefaultInstance().getName();
    }
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    /**
     * Id then name, each only when non-empty.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!id_.isEmpty()) {
        output.writeString(1, getId());
      }
      if (!name_.isEmpty()) {
        output.writeString(2, getName());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Id "t1" and name "Dock" cost (1+1+2) + (1+1+4) = 10 bytes.
      if (!id_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (!name_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getName());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static com.valrorio.meridian.trackProto.Tag parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.Tag parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.Tag parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.Tag parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.Tag parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.Tag parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.Tag parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.Tag parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.Tag parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.Tag parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.valrorio.meridian.trackProto.Tag prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end; each setter copies on write and returns this.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valrorio.meridian.trackProto.Tag, Builder> implements
        com.valrorio.meridian.trackProto.TagOrBuilder {
      // Construct using com.valrorio.meridian.trackProto.Tag.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public String getId() {
        return instance.getId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      public Builder setId(
          String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      public Builder setIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      @java.lang.Override
      public String getName() {
        return instance.getName();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }
    }
    /**
     * Runtime dispatch for Tag.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.valrorio.meridian.trackProto.Tag();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // No lists, so nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.valrorio.meridian.trackProto.Tag other = (com.valrorio.meridian.trackProto.Tag) arg1;
          // Non-empty strings in other replace this message's; empty ones leave them.
          id_ = visitor.visitString(
              !id_.isEmpty(), id_,
              !other.id_.isEmpty(), other.id_);
          name_ = visitor.visitString(
              !name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Field 1 string; the last occurrence wins.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  id_ = s;
                  break;
                }
                // Field 2 string, checked as UTF-8.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  name_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazily created shared parser.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (com.valrorio.meridian.trackProto.Tag.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.valrorio.meridian.trackProto.Tag DEFAULT_INSTANCE;
    static {
      // Created and frozen once.
      DEFAULT_INSTANCE = new Tag();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.valrorio.meridian.trackProto.Tag getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Tag> PARSER;

    public static com.google.protobuf.Parser<Tag> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface over Tag and its Builder.
   */
  public interface TagOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getId();
    com.google.protobuf.ByteString
        getIdBytes();

    String getName();
    com.google.protobuf.ByteString
        getNameBytes();
  }

  /**
   * Request keyed by a location id (field 1) and a floor id (field 2), both strings; an empty
   * string is omitted from the wire and reads back as empty.
   */
  public  static final class AllAssetRequest extends
      com.google.protobuf.GeneratedMessageLite<
          AllAssetRequest, AllAssetRequest.Builder> implements
      AllAssetRequestOrBuilder {
    /**
     * Both ids start empty, so the getters never return null.
     */
    private AllAssetRequest() {
      locationId_ = "";
      floorId_ = "";
    }
    /**
     * String field 1, tag 10.
     */
    public static final int LOCATION_ID_FIELD_NUMBER = 1;
    private String locationId_;
    @java.lang.Override
    public String getLocationId() {
      return locationId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLocationIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(locationId_);
    }
    /**
     * Null throws NullPointerException before the field changes.
     */
    private void setLocationId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      locationId_ = value;
    }
    private void clearLocationId() {

      locationId_ = getDefaultInstance().getLocationId();
    }
    /**
     * UTF-8 is checked before decoding; invalid bytes throw IllegalArgumentException.
     */
    private void setLocationIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      locationId_ = value.toStringUtf8();
    }

    /**
     * String field 2, tag 18.
     */
    public static final int FLOOR_ID_FIELD_NUMBER = 2;
    private String floorId_;
    @java.lang.Override
    public String getFloorId() {
      return floorId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFloorIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(floorId_);
    }
    /**
     * Null throws.
     */
    private void setFloorId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }

      floorId_ = value;
    }
    private void clearFloorId() {

      floorId_ = getDefaultInstance().getFloorId();
    }
    private void setFloorIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      floorId_ = value.toStringUtf8();
    }

    /**
     * Location id first, then floor id, each only when non-empty.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!locationId_.isEmpty()) {
        output.writeString(1, getLocationId());
      }
      if (!floorId_.isEmpty()) {
        output.writeString(2, getFloorId());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // A location id of 8 ASCII characters costs 1 + 1 + 8 = 10 bytes.
      if (!locationId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getLocationId());
      }
      if (!floorId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getFloorId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static com.valrorio.meridian.trackProto.AllAssetRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AllAssetRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.valrorio.meridian.trackProto.AllAssetRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end with copy-on-write setters.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valrorio.meridian.trackProto.AllAssetRequest, Builder> implements
        com.valrorio.meridian.trackProto.AllAssetRequestOrBuilder {
      // Construct using com.valrorio.meridian.trackProto.AllAssetRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public String getLocationId() {
        return instance.getLocationId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLocationIdBytes() {
        return instance.getLocationIdBytes();
      }
      public Builder setLocationId(
          String value) {
        copyOnWrite();
        instance.setLocationId(value);
        return this;
      }
      public Builder clearLocationId() {
        copyOnWrite();
        instance.clearLocationId();
        return this;
      }
      public Builder setLocationIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLocationIdBytes(value);
        return this;
      }

      @java.lang.Override
      public String getFloorId() {
        return instance.getFloorId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getFloorIdBytes() {
        return instance.getFloorIdBytes();
      }
      public Builder setFloorId(
          String value) {
        copyOnWrite();
        instance.setFloorId(value);
        return this;
      }
      public Builder clearFloorId() {
        copyOnWrite();
        instance.clearFloorId();
        return this;
      }
      public Builder setFloorIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFloorIdBytes(value);
        return this;
      }
    }
    /**
     * Runtime dispatch for AllAssetRequest.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.valrorio.meridian.trackProto.AllAssetRequest();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // No lists, so nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.valrorio.meridian.trackProto.AllAssetRequest other = (com.valrorio.meridian.trackProto.AllAssetRequest) arg1;
          // Non-empty ids in other replace this message's.
          locationId_ = visitor.visitString(
              !locationId_.isEmpty(), locationId_,
              !other.locationId_.isEmpty(), other.locationId_);
          floorId_ = visitor.visitString(
              !floorId_.isEmpty(), floorId_,
              !other.floorId_.isEmpty(), other.floorId_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Field 1 string; the last occurrence wins.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  locationId_ = s;
                  break;
                }
                // Field 2 string, checked as UTF-8.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  floorId_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazily created shared parser.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (com.valrorio.meridian.trackProto.AllAssetRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.valrorio.meridian.trackProto.AllAssetRequest DEFAULT_INSTANCE;
    static {
      // Created and frozen once.
      DEFAULT_INSTANCE = new AllAssetRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.valrorio.meridian.trackProto.AllAssetRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AllAssetRequest> PARSER;

    public static com.google.protobuf.Parser<AllAssetRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface over AllAssetRequest and its Builder.
   */
  public interface AllAssetRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getLocationId();
    com.google.protobuf.ByteString
        getLocationIdBytes();

    String getFloorId();
    com.google.protobuf.ByteString
        getFloorIdBytes();
  }

  /**
   * Repeated field 1 of AssetRequest messages, kept in insertion or wire order; its list handling
   * matches AssetUpdateList.
   */
  public  static final class AssetRequestList extends
      com.google.protobuf.GeneratedMessageLite<
          AssetRequestList, AssetRequestList.Builder> implements
      AssetRequestListOrBuilder {
    /**
     * Starts with the shared empty list; the first write copies it.
     */
    private AssetRequestList() {
      assetRequests_ = emptyProtobufList();
    }
    /**
     * Field 1 is length-delimited, tag 10.
     */
    public static final int ASSET_REQUESTS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<AssetRequest> assetRequests_;
    @java.lang.Override
    public java.util.List<AssetRequest> getAssetRequestsList() {
      // Returns the internal list; on a built message it is frozen and rejects changes.
      return assetRequests_;
    }
    public java.util.List<? extends AssetRequestOrBuilder> 
        getAssetRequestsOrBuilderList() {
      return assetRequests_;
    }
    @java.lang.Override
    public int getAssetRequestsCount() {
      return assetRequests_.size();
    }
    @java.lang.Override
    public AssetRequest getAssetRequests(int index) {
      return assetRequests_.get(index);
    }
    public AssetRequestOrBuilder getAssetRequestsOrBuilder(
        int index) {
      return assetRequests_.get(index);
    }
    /**
     * Copy-on-write guard before any change to the list.
     */
    private void ensureAssetRequestsIsMutable() {
      if (!assetRequests_.isModifiable()) {
        assetRequests_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(assetRequests_);
       }
    }
    /**
     * Null is rejected before the list is touched; the index must exist.
     */
    private void setAssetRequests(
        int index, AssetRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAssetRequestsIsMutable();
      assetRequests_.set(index, value);
    }
    /**
     * Builds the sub-builder at call time.
     */
    private void setAssetRequests(
        int index, AssetRequest.Builder builderForValue) {
      ensureAssetRequestsIsMutable();
      assetRequests_.set(index, builderForValue.build());
    }
    private void addAssetRequests(AssetRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAssetRequestsIsMutable();
      assetRequests_.add(value);
    }
    /**
     * Index may equal the count, which appends.
     */
    private void addAssetRequests(
        int index, AssetRequest value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureAssetRequestsIsMutable();
      assetRequests_.add(index, value);
    }
    private void addAssetRequests(
        AssetRequest.Builder builderForValue) {
      ensureAssetRequestsIsMutable();
      assetRequests_.add(builderForValue.build());
    }
    private void addAssetRequests(
        int index, AssetRequest.Builder builderForValue) {
      ensureAssetRequestsIsMutable();
      assetRequests_.add(index, builderForValue.build());
    }
    /**
     * Appends in order; nulls are rejected by addAll.
     */
    private void addAllAssetRequests(
        Iterable<? extends AssetRequest> values) {
      ensureAssetRequestsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, assetRequests_);
    }
    /**
     * Swaps in the shared empty list.
     */
    private void clearAssetRequests() {
      assetRequests_ = emptyProtobufList();
    }
    /**
     * An out-of-range index throws.
     */
    private void removeAssetRequests(int index) {
      ensureAssetRequestsIsMutable();
      assetRequests_.remove(index);
    }

    /**
     * Each request is written as its own length-prefixed field 1 entry.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      for (int i = 0; i < assetRequests_.size(); i++) {
        output.writeMessage(1, assetRequests_.get(i));
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // An all-default AssetRequest still adds 2 bytes, its tag and a zero length.
      for (int i = 0; i < assetRequests_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, assetRequests_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers, reaching MERGE_FROM_STREAM through the default instance.
     */
    public static com.valrorio.meridian.trackProto.AssetRequestList parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AssetRequestList parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetRequestList parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AssetRequestList parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetRequestList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetRequestList parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read.
     */
    public static com.valrorio.meridian.trackProto.AssetRequestList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetRequestList parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetRequestList parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetRequestList parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.valrorio.meridian.trackProto.AssetRequestList prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder with copy-on-write mutators that return this.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valrorio.meridian.trackProto.AssetRequestList, Builder> implements
        com.valrorio.meridian.trackProto.AssetRequestListOrBuilder {
      // Construct using com.valrorio.meridian.trackProto.AssetRequestList.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public java.util.List<AssetRequest> getAssetRequestsList() {
        // Read-only view; a later clear swaps the list, so an earlier view keeps the old entries.
        return java.util.Collections.unmodifiableList(
            instance.getAssetRequestsList());
      }
      @java.lang.Override
      public int getAssetRequestsCount() {
        return instance.getAssetRequestsCount();
      }
      @java.lang.Override
      public AssetRequest getAssetRequests(int index) {
        return instance.getAssetRequests(index);
      }
      public Builder setAssetRequests(
          int index, AssetRequest value) {
        copyOnWrite();
        instance.setAssetRequests(index, value);
        return this;
      }
      public Builder setAssetRequests(
          int index, AssetRequest.Builder builderForValue) {
        copyOnWrite();
        instance.setAssetRequests(index, builderForValue);
        return this;
      }
      public Builder addAssetRequests(AssetRequest value) {
        copyOnWrite();
        instance.addAssetRequests(value);
        return this;
      }
      public Builder addAssetRequests(
          int index, AssetRequest value) {
        copyOnWrite();
        instance.addAssetRequests(index, value);
        return this;
      }
      public Builder addAssetRequests(
          AssetRequest.Builder builderForValue) {
        copyOnWrite();
        instance.addAssetRequests(builderForValue);
        return this;
      }
      public Builder addAssetRequests(
          int index, AssetRequest.Builder builderForValue) {
        copyOnWrite();
        instance.addAssetRequests(index, builderForValue);
        return this;
      }
      public Builder addAllAssetRequests(
          Iterable<? extends AssetRequest> values) {
        copyOnWrite();
        instance.addAllAssetRequests(values);
        return this;
      }
      public Builder clearAssetRequests() {
        copyOnWrite();
        instance.clearAssetRequests();
        return this;
      }
      public Builder removeAssetRequests(int index) {
        copyOnWrite();
        instance.removeAssetRequests(index);
        return this;
      }
    }
    /**
     * Runtime dispatch for AssetRequestList.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.valrorio.meridian.trackProto.AssetRequestList();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list.
          assetRequests_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.valrorio.meridian.trackProto.AssetRequestList other = (com.valrorio.meridian.trackProto.AssetRequestList) arg1;
          // The merge appends other's entries after this message's.
          assetRequests_= visitor.visitList(assetRequests_, other.assetRequests_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Each tag 10 adds one parsed AssetRequest.
                case 10: {
                  // The list may be shared or frozen, so it is copied first.
                  if (!assetRequests_.isModifiable()) {
                    assetRequests_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(assetRequests_);
                  }
                  assetRequests_.add(
                      input.readMessage(AssetRequest.parser(), extensionRegistry));
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapped so it can leave dynamicMethod with the partial message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazily created shared parser.
          if (PARSER == null) {    synchronized (com.valrorio.meridian.trackProto.AssetRequestList.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.valrorio.meridian.trackProto.AssetRequestList DEFAULT_INSTANCE;
    static {
      // Created and frozen once.
      DEFAULT_INSTANCE = new AssetRequestList();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.valrorio.meridian.trackProto.AssetRequestList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AssetRequestList> PARSER;

    public static com.google.protobuf.Parser<AssetRequestList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface over AssetRequestList and its Builder.
   */
  public interface AssetRequestListOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<AssetRequest> 
        getAssetRequestsList();
    AssetRequest getAssetRequests(int index);
    int getAssetRequestsCount();
  }

  /**
   * Request that selects resources: a resource type enum (field 1), a location id (field 2) and
   * any number of resource id strings (field 3).
   */
  public  static final class AssetRequest extends
      com.google.protobuf.GeneratedMessageLite<
          AssetRequest, AssetRequest.Builder> implements
      AssetRequestOrBuilder {
    /**
     * The location id starts empty and the ids start as the shared empty list; the resource type
     * starts at 0, LOCATION.
     */
    private AssetRequest() {
      locationId_ = "";
      resourceIds_ = emptyProtobufList();
    }
    /**
     * Five listed numbers, 0 to 4; LOCATION is 0 and thus the default.
     */
    public enum ResourceType
        implements com.google.protobuf.Internal.EnumLite {
      LOCATION(0),
      TAG(1),
      FLOOR(2),
      LABEL(3),
      ZONE(4),
      /**
       * getResourceType returns this for any number outside 0 to 4.
       */
      UNRECOGNIZED(-1),
      ;

      public static final int LOCATION_VALUE = 0;
      public static final int TAG_VALUE = 1;
      public static final int FLOOR_VALUE = 2;
      public static final int LABEL_VALUE = 3;
      public static final int ZONE_VALUE = 4;


      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static ResourceType valueOf(int value) {
        return forNumber(value);
      }

      /**
       * 0 to 4 map to constants, anything else to null.
       */
      public static ResourceType forNumber(int value) {
        switch (value) {
          case 0: return LOCATION;
          case 1: return TAG;
          case 2: return FLOOR;
          case 3: return LABEL;
          case 4: return ZONE;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<ResourceType>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          ResourceType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ResourceType>() {
              public ResourceType findValueByNumber(int number) {
                return ResourceType.forNumber(number);
              }
            };


      private final int value;

      private ResourceType(int value) {
        this.value = value;
      }
    }

    private int bitField0_;
    /**
     * Enum field 1 as varint, tag 8.
     */
    public static final int RESOURCE_TYPE_FIELD_NUMBER = 1;
    /**
     * Raw number, kept even when ResourceType does not list it.
     */
    private int resourceType_;
    @java.lang.Override
    public int getResourceTypeValue() {
      return resourceType_;
    }
    /**
     * A stored 9, for instance, reads as UNRECOGNIZED while getResourceTypeValue returns 9.
     */
    @java.lang.Override
    public ResourceType getResourceType() {
      ResourceType result = ResourceType.forNumber(resourceType_);
      return result == null ? ResourceType.UNRECOGNIZED : result;
    }
    /**
     * No validation.
     */
    private void setResourceTypeValue(int value) {
      resourceType_ = value;
    }
    /**
     * Null throws; UNRECOGNIZED stores -1.
     */
    private void setResourceType(ResourceType value) {
      if (value == null) {
    throw new NullPointerException();
  }

      resourceType_ = value.getNumber();
    }
    /**
     * Resets to 0, LOCATION, which is omitted from the wire.
     */
    private void clearResourceType() {

      resourceType_ = 0;
    }

    /**
     * String field 2, tag 18.
     */
    public static final int LOCATION_ID_FIELD_NUMBER = 2;
    private String locationId_;
    @java.lang.Override
    public String getLocationId() {
      return locationId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLocationIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(locationId_);
    }
    /**
     * Null throws.
     */
    private void setLocationId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      locationId_ = value;
    }
    private void clearLocationId() {

      locationId_ = getDefaultInstance().getLocationId();
    }
    /**
     * UTF-8 checked before decoding.
     */
    private void setLocationIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      locationId_ = value.toStringUtf8();
    }

    /**
     * Repeated string field 3, tag 26; one entry per id.
     */
    public static final int RESOURCE_IDS_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<String> resourceIds_;
    @java.lang.Override
    public java.util.List<String>
        getResourceIdsList() {
      return resourceIds_;
    }
    @java.lang.Override
    public int getResourceIdsCount() {
      return resourceIds_.size();
    }
    @java.lang.Override
    public String getResourceIds(int index) {
      return resourceIds_.get(index);
    }
    /**
     * Encodes the chosen element on each call; a bad index throws.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getResourceIdsBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(
          resourceIds_.get(index));
    }
    /**
     * Copy-on-write guard for the id list.
     */
    private void ensureResourceIdsIsMutable() {
      if (!resourceIds_.isModifiable()) {
        resourceIds_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(resourceIds_);
       }
    }
    /**
     * Null throws before the guard; the index must exist.
     */
    private void setResourceIds(
        int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureResourceIdsIsMutable();
      resourceIds_.set(index, value);
    }
    /**
     * Appends; duplicates are kept.
     */
    private void addResourceIds(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureResourceIdsIsMutable();
      resourceIds_.add(value);
    }
    /**
     * Appends in order; nulls are rejected.
     */
    private void addAllResourceIds(
        Iterable<String> values) {
      ensureResourceIdsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, resourceIds_);
    }
    /**
     * Swaps in the shared empty list.
     */
    private void clearResourceIds() {
      resourceIds_ = emptyProtobufList();
    }
    /**
     * UTF-8 is validated before the list is made mutable.
     */
    private void addResourceIdsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      ensureResourceIdsIsMutable();
      resourceIds_.add(value.toStringUtf8());
    }

    /**
     * Type, location id, then each resource id, in field order.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // LOCATION is the default and is not written, so an all-default request encodes as zero
      // bytes; TAG adds 2 bytes.
      if (resourceType_ != ResourceType.LOCATION.getNumber()) {
        output.writeEnum(1, resourceType_);
      }
      if (!locationId_.isEmpty()) {
        output.writeString(2, getLocationId());
      }
      // Each id becomes a separate entry with tag 26.
      for (int i = 0; i < resourceIds_.size(); i++) {
        output.writeString(3, resourceIds_.get(i));
      }
    }

    /**
     * Matches writeTo byte for byte; the result is cached.
     */
    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // FLOOR (2) costs 1 tag byte plus 1 value byte.
      if (resourceType_ != ResourceType.LOCATION.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, resourceType_);
      }
      if (!locationId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getLocationId());
      }
      {
        // Ids "a1" and "b22" give (1+2) + (1+3) = 7 data bytes, plus one tag byte each, 9 in all.
        int dataSize = 0;
        for (int i = 0; i < resourceIds_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeStringSizeNoTag(resourceIds_.get(i));
        }
        size += dataSize;
        // field 3 needs a one-byte tag per element
        size += 1 * getResourceIdsList().size();
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers, reaching MERGE_FROM_STREAM through the default instance.
     */
    public static com.valrorio.meridian.trackProto.AssetRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.valrorio.meridian.trackProto.AssetRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * New builder whose fields start at their defaults.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.valrorio.meridian.trackProto.AssetRequest prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder with copy-on-write mutators that return this.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.valrorio.meridian.trackProto.AssetRequest, Builder> implements
        com.valrorio.meridian.trackProto.AssetRequestOrBuilder {
      // Construct using com.valrorio.meridian.trackProto.AssetRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public int getResourceTypeValue() {
        return instance.getResourceTypeValue();
      }
      /**
       * Any number is accepted.
       */
      public Builder setResourceTypeValue(int value) {
        copyOnWrite();
        instance.setResourceTypeValue(value);
        return this;
      }
      @java.lang.Override
      public ResourceType getResourceType() {
        return instance.getResourceType();
      }
      /**
       * Null throws.
       */
      public Builder setResourceType(ResourceType value) {
        copyOnWrite();
        instance.setResourceType(value);
        return this;
      }
      public Builder clearResourceType() {
        copyOnWrite();
        instance.clearResourceType();
        return this;
      }

      @java.lang.Override
      public String getLocationId() {
        return instance.getLocationId();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLocationIdBytes() {
        return instance.getLocationIdBytes();
      }
      public Builder setLocationId(
          String value) {
        copyOnWrite();
        instance.setLocationId(value);
        return this;
      }
      public Builder clearLocationId() {
        copyOnWrite();
        instance.clearLocationId();
        return this;
      }
      public Builder setLocationIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLocationIdBytes(value);
        return this;
      }

      @java.lang.Override
      public java.util.List<String>
          getResourceIdsList() {
        // Read-only view over the ids.
        return java.util.Collections.unmodifiableList(
            instance.getResourceIdsList());
      }
      @java.lang.Override
      public int getResourceIdsCount() {
        return instance.getResourceIdsCount();
      }
      @java.lang.Override
      public String getResourceIds(int index) {
        return instance.getResourceIds(index);
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getResourceIdsBytes(int index) {
        return instance.getResourceIdsBytes(index);
      }
      public Builder setResourceIds(
          int index, String value) {
        copyOnWrite();
        instance.setResourceIds(index, value);
        return this;
      }
      public Builder addResourceIds(
          String value) {
        copyOnWrite();
        instance.addResourceIds(value);
        return this;
      }
      public Builder addAllResourceIds(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllResourceIds(values);
        return this;
      }
      public Builder clearResourceIds() {
        copyOnWrite();
        instance.clearResourceIds();
        return this;
      }
      /**
       * The bytes are checked as UTF-8.
       */
      public Builder addResourceIdsBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addResourceIdsBytes(value);
        return this;
      }
    }
    /**
     * Runtime dispatch for AssetRequest.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.valrorio.meridian.trackProto.AssetRequest();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes only the id list; scalars need no freezing.
          resourceIds_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.valrorio.meridian.trackProto.AssetRequest other = (com.valrorio.meridian.trackProto.AssetRequest) arg1;
          // A non-zero type in other replaces this one; LOCATION in other leaves it.
          resourceType_ = visitor.visitInt(resourceType_ != 0, resourceType_,
              other.resourceType_ != 0, other.resourceType_);
          locationId_ = visitor.visitString(
              !locationId_.isEmpty(), locationId_,
              !other.locationId_.isEmpty(), other.locationId_);
          // The merge appends other's ids after this message's.
          resourceIds_= visitor.visitList(resourceIds_, other.resourceIds_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // The raw enum number is stored; unknown numbers are kept.
                case 8: {
                  int rawValue = input.readEnum();

                  resourceType_ = rawValue;
                  break;
                }
                // Field 2 string; the last occurrence wins.
                case 18: {
                  String s = input.readStringRequireUtf8();

                  locationId_ = s;
                  break;
                }
                // Each tag 26 appends one id; the string is read and checked before the list is
                // made mutable.
                case 26: {
                  String s = input.readStringRequireUtf8();
                  ensureResourceIdsIsMutable();
                  resourceIds_.add(s);
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Lazily created shared parser.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (com.valrorio.meridian.trackProto.AssetRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final com.valrorio.meridian.trackProto.AssetRequest DEFAULT_INSTANCE;
    static {
      // Created and frozen once.
      DEFAULT_INSTANCE = new AssetRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.valrorio.meridian.trackProto.AssetRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AssetRequest> PARSER;

    public static com.google.protobuf.Parser<AssetRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface over AssetRequest and its Builder.
   */
  public interface AssetRequestOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    int getResourceTypeValue();
    AssetRequest.ResourceType getResourceType();

    String getLocationId();
    com.google.protobuf.ByteString
        getLocationIdBytes();

    java.util.List<String>
        getResourceIdsList();
    int getResourceIdsCount();
    String getResourceIds(int index);
    com.google.protobuf.ByteString
        getResourceIdsBytes(int index);
  }
}
