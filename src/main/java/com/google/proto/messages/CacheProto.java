/*
 * Defines nano protobuf message classes: Envelope, with twenty-two optional fields numbered 1 to
 * 22 (only items is repeated), and the nested Header with its Metrics and Request2 with its
 * Option. Every class runs the same cycle: mergeFrom turns the tags it reads into field values,
 * writeTo visits non-null fields in ascending field-number order and then lets the superclass
 * append stored unknown fields, and computeSerializedSize repeats writeTo's checks so the reported
 * size matches what is written. A null field means the field is absent, so a message built by
 * parseFrom or mergeFrom carries only what the input held. clone gives each copy its own nested
 * messages.
 */
package com.google.proto.messages;

// Nano protobuf message types. Message classes used here but not declared in this file are
// declared elsewhere in this interface.
public interface CacheProto {

  /**
   * Root message; parseFrom is its entry point from bytes, and its nested messages are parsed,
   * written, sized and copied only through the matching Envelope methods.
   */
  public static final class Envelope extends com.google.protobuf.nano.ExtendableMessageNano
                                    implements Cloneable {
    /**
     * Fields start null except items, and every null check in writeTo, computeSerializedSize and
     * deepCopy reads null as absent rather than as a default value.
     */
    private Box box = null;
    private PageEntry detail = null;
    private Long timestamp = null;
    /**
     * Starts as an empty array, not null, so the repeated-field case in mergeFrom copies nothing
     * on the first batch; null slots are skipped when writing and sizing.
     */
    private PageEntry[] items = PageEntry.emptyArray();
    private Annotation2 annotation = null;
    private Bounds bounds = null;
    private String label = null;
    /**
     * Holds only the values accepted by the switch under tag 64 (0 to 6, 11 and 21), whatever the
     * name suggests.
     */
    private Integer frameNumber = null;
    private Section section = null;
    private Account pose = null;
    private Annotation annotation2 = null;
    private Header2 bounds2 = null;
    private Attributes attributes = null;
    private Color2 color = null;
    private Angle angle = null;
    private Blur blur = null;
    private Confidence confidence = null;
    private Request2 headwearInfo = null;
    private Header header = null;
    private Location2 location = null;
    private Notice sort = null;
    private Counter counters = null;

    /**
     * Declares the checked exception, but deepCopy turns any clone failure into an AssertionError,
     * so the exception never reaches callers from here.
     */
    @Override
    public final CacheProto.Envelope clone()
        throws CloneNotSupportedException {
      return deepCopy();
    }

    /**
     * Each tag packs the field number and wire type as field << 3 | type, so tag 10 is field 1
     * with type 2 (length-delimited) and tag 24 is field 3 with type 0 (varint); the field numbers
     * passed in writeTo match these cases one for one. The loop keeps reading until it sees tag 0
     * or the superclass declines an unknown tag.
     */
    @Override
    public final com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          // Field number 0 is never valid in protobuf, so a zero tag ends parsing and returns the
          // message as filled so far.
          case 0:
            return this;
          // Java matches switch cases by value, not position, so only tags without their own case
          // get here; their bytes are kept for super.writeTo, and a false result stops parsing at
          // once.
          default: {
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // The nested message is created only on first sight; a later occurrence of tag 10 is
            // read into the same instance by readMessage, so repeated occurrences merge instead of
            // replacing each other.
            if (this.box == null) {
              this.box = new CacheProto.Box();
            }
            input.readMessage(this.box);
            break;
          }
          case 18: {
            if (this.detail == null) {
              this.detail = new CacheProto.PageEntry();
            }
            input.readMessage(this.detail);
            break;
          }
          case 24: {
            // Scalar fields are plainly reassigned, so if tag 24 occurs twice the last value wins.
            this.timestamp = input.b();
            break;
          }
          case 34: {
            // Repeated field: appends all consecutive entries with this tag.
            int arrayLength = com.google.protobuf.nano.WireFormatNano.a(input, 34);
            // New elements go after the existing ones. Example: with 2 items already held and a
            // returned count of 3, newArray has length 5, slots 0 and 1 are copied over, and slots
            // 2, 3 and 4 are parsed fresh.
            int i =
              this.items == null ? 0 : this.items.length;
            CacheProto.PageEntry[] newArray =
              new CacheProto.PageEntry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.items, 0, newArray, 0, i);
            }
            // Stops one slot short, so input.a() is called between consecutive elements but not
            // after the last one; the last element is read below, and the outer loop then gets the
            // next tag itself.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CacheProto.PageEntry();
              input.readMessage(newArray[i]);
              input.a();
            }
            newArray[i] = new CacheProto.PageEntry();
            input.readMessage(newArray[i]);
            // The array is swapped in only after every element has been read, so an IOException
            // partway through leaves the old items array in place.
            this.items = newArray;
            break;
          }
          case 42: {
            if (this.annotation == null) {
              this.annotation = new CacheProto.Annotation2();
            }
            input.readMessage(this.annotation);
            break;
          }
          case 50: {
            if (this.bounds == null) {
              this.bounds = new CacheProto.Bounds();
            }
            input.readMessage(this.bounds);
            break;
          }
          case 58: {
            // Tag 58 is field 7 with wire type 2; as with other scalars, a repeated occurrence
            // overwrites label.
            this.label = input.d();
            break;
          }
          case 64: {
            // Unknown enum values are ignored.
            int temp = input.f();
            // A value outside the listed cases, such as 7, is dropped: frameNumber keeps its
            // previous value, and because this tag has its own case the value is not stored as an
            // unknown field either, so writing the message back omits it.
            switch (temp) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 11:
              case 21: {
                this.frameNumber = temp;
                break;
              }
            }
            break;
          }
          case 74: {
            if (this.section == null) {
              this.section = new CacheProto.Section();
            }
            input.readMessage(this.section);
            break;
          }
          case 82: {
            // Field 10 is stored under the name pose but holds an Account message; it is created
            // and merged the same way as the other nested fields.
            if (this.pose == null) {
              this.pose = new CacheProto.Account();
            }
            input.readMessage(this.pose);
            break;
          }
          case 90: {
            if (this.annotation2 == null) {
              this.annotation2 = new CacheProto.Annotation();
            }
            input.readMessage(this.annotation2);
            break;
          }
          case 98: {
            if (this.bounds2 == null) {
              this.bounds2 = new CacheProto.Header2();
            }
            input.readMessage(this.bounds2);
            break;
          }
          case 106: {
            if (this.attributes == null) {
              this.attributes = new CacheProto.Attributes();
            }
            input.readMessage(this.attributes);
            break;
          }
          case 114: {
            if (this.color == null) {
              this.color = new CacheProto.Color2();
            }
            input.readMessage(this.color);
            break;
          }
          case 122: {
            if (this.angle == null) {
              this.angle = new CacheProto.Angle();
            }
            input.readMessage(this.angle);
            break;
          }
          // From field 16 on, the tag is 128 or more (16 << 3 | 2 = 130), so it takes two bytes on
          // the wire instead of one.
          case 130: {
            if (this.blur == null) {
              this.blur = new CacheProto.Blur();
            }
            input.readMessage(this.blur);
            break;
          }
          case 138: {
            if (this.confidence == null) {
              this.confidence = new CacheProto.Confidence();
            }
            input.readMessage(this.confidence);
            break;
          }
          case 146: {
            if (this.headwearInfo == null) {
              // Field 18 uses the nested Request2 type declared below, not a top-level class.
              this.headwearInfo = new CacheProto.Envelope.Request2();
            }
            input.readMessage(this.headwearInfo);
            break;
          }
          case 154: {
            if (this.header == null) {
              // Field 19 uses the nested Header type declared below.
              this.header = new CacheProto.Envelope.Header();
            }
            input.readMessage(this.header);
            break;
          }
          case 162: {
            if (this.location == null) {
              this.location = new CacheProto.Location2();
            }
            input.readMessage(this.location);
            break;
          }
          case 170: {
            if (this.sort == null) {
              this.sort = new CacheProto.Notice();
            }
            input.readMessage(this.sort);
            break;
          }
          case 178: {
            if (this.counters == null) {
              this.counters = new CacheProto.Counter();
            }
            input.readMessage(this.counters);
            break;
          }
        }
      }
    }

    /**
     * No unknown fields have been stored yet, and a cachedSize of -1 marks the size as not
     * computed, so the first getSerializedSize call runs computeSerializedSize and caches the
     * result.
     */
    public Envelope() {
      this.unknownFieldData = null;
      this.cachedSize = -1;
    }

    /**
     * super.clone copies every field reference; Long, String and Integer values are immutable and
     * can be shared, so only nested messages and the items array need their own copies.
     */
    private CacheProto.Envelope deepCopy() {
      try {
        // After this shallow copy, each non-null nested message below is replaced by its own
        // clone, so a change made through the copy never reaches the original's sub-messages.
        CacheProto.Envelope copy = (CacheProto.Envelope) super.clone();
        if (this.box != null) {
          copy.box = this.box.clone();
        }
        if (this.detail != null) {
          copy.detail = this.detail.clone();
        }
        // An empty items array stays shared with the original, which is harmless because a
        // zero-length array has nothing to change; null slots stay null in the new array.
        if (this.items != null && this.items.length > 0) {
          copy.items = new CacheProto.PageEntry[this.items.length];
          for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] != null) {
              copy.items[i] = this.items[i].clone();
            }
          }
        }
        if (this.annotation != null) {
          copy.annotation = this.annotation.clone();
        }
        if (this.bounds != null) {
          copy.bounds = this.bounds.clone();
        }
        if (this.section != null) {
          copy.section = this.section.clone();
        }
        if (this.pose != null) {
          copy.pose = this.pose.clone();
        }
        if (this.annotation2 != null) {
          copy.annotation2 = this.annotation2.clone();
        }
        if (this.bounds2 != null) {
          copy.bounds2 = this.bounds2.clone();
        }
        if (this.attributes != null) {
          copy.attributes = this.attributes.clone();
        }
        if (this.color != null) {
          copy.color = this.color.clone();
        }
        if (this.angle != null) {
          copy.angle = this.angle.clone();
        }
        if (this.blur != null) {
          copy.blur = this.blur.clone();
        }
        if (this.confidence != null) {
          copy.confidence = this.confidence.clone();
        }
        if (this.headwearInfo != null) {
          copy.headwearInfo = this.headwearInfo.clone();
        }
        if (this.header != null) {
          copy.header = this.header.clone();
        }
        if (this.location != null) {
          copy.location = this.location.clone();
        }
        if (this.sort != null) {
          copy.sort = this.sort.clone();
        }
        if (this.counters != null) {
          copy.counters = this.counters.clone();
        }
        return copy;
      } catch (CloneNotSupportedException e) {
        // Envelope implements Cloneable, so super.clone is not expected to fail; a failure is
        // reported as an AssertionError rather than a checked exception.
        throw new AssertionError(e);
      }
    }

    /**
     * Fields go out in ascending field number (1 to 22), the same order as the tags mergeFrom
     * accepts. Any field added here must also be added to computeSerializedSize and mergeFrom, or
     * the size and the round trip will no longer agree.
     */
    @Override
    public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.box != null) {
        output.a(1, this.box);
      }
      if (this.detail != null) {
        output.a(2, this.detail);
      }
      if (this.timestamp != null) {
        output.a(3, this.timestamp.longValue());
      }
      // Each element is passed separately with field number 4, which yields the run of tag-34
      // records that mergeFrom's repeated case reads back.
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          PageEntry element = this.items[i];
          if (element != null) {
            output.a(4, element);
          }
        }
      }
      if (this.annotation != null) {
        output.a(5, this.annotation);
      }
      if (this.bounds != null) {
        output.a(6, this.bounds);
      }
      if (this.label != null) {
        output.writeString(7, this.label);
      }
      if (this.frameNumber != null) {
        output.a(8, this.frameNumber.intValue());
      }
      if (this.section != null) {
        output.a(9, this.section);
      }
      if (this.pose != null) {
        output.a(10, this.pose);
      }
      if (this.annotation2 != null) {
        output.a(11, this.annotation2);
      }
      if (this.bounds2 != null) {
        output.a(12, this.bounds2);
      }
      if (this.attributes != null) {
        output.a(13, this.attributes);
      }
      if (this.color != null) {
        output.a(14, this.color);
      }
      if (this.angle != null) {
        output.a(15, this.angle);
      }
      if (this.blur != null) {
        output.a(16, this.blur);
      }
      if (this.confidence != null) {
        output.a(17, this.confidence);
      }
      if (this.headwearInfo != null) {
        output.a(18, this.headwearInfo);
      }
      if (this.header != null) {
        output.a(19, this.header);
      }
      if (this.location != null) {
        output.a(20, this.location);
      }
      if (this.sort != null) {
        output.a(21, this.sort);
      }
      if (this.counters != null) {
        output.a(22, this.counters);
      }
      // Comes last so that unknown fields kept by mergeFrom's default branch follow the known
      // fields.
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Starts from the superclass total, which counts the unknown fields and extensions that
      // super.writeTo will emit.
      int size = super.computeSerializedSize();
      if (this.box != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(1, this.box);
      }
      if (this.detail != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(2, this.detail);
      }
      if (this.timestamp != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(3, this.timestamp.longValue());
      }
      // Matches writeTo's loop exactly: null elements add nothing here and are not written there.
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          PageEntry element = this.items[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(4, element);
          }
        }
      }
      if (this.annotation != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(5, this.annotation);
      }
      if (this.bounds != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(6, this.bounds);
      }
      if (this.label != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, this.label);
      }
      if (this.frameNumber != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(8, this.frameNumber.intValue());
      }
      if (this.section != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(9, this.section);
      }
      if (this.pose != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(10, this.pose);
      }
      if (this.annotation2 != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(11, this.annotation2);
      }
      if (this.bounds2 != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(12, this.bounds2);
      }
      if (this.attributes != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(13, this.attributes);
      }
      if (this.color != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(14, this.color);
      }
      if (this.angle != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(15, this.angle);
      }
      if (this.blur != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(16, this.blur);
      }
      if (this.confidence != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(17, this.confidence);
      }
      if (this.headwearInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(18, this.headwearInfo);
      }
      if (this.header != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(19, this.header);
      }
      if (this.location != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(20, this.location);
      }
      if (this.sort != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(21, this.sort);
      }
      if (this.counters != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(22, this.counters);
      }
      return size;
    }

    /**
     * Parses a complete byte array into a fresh Envelope; malformed input raises
     * InvalidProtocolBufferNanoException instead of returning a partly filled message.
     */
    public static CacheProto.Envelope parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new Envelope(), data);
    }

    /**
     * Wrapper message with one optional field, a Metrics message at field 1.
     */
    public static final class Header extends com.google.protobuf.nano.ExtendableMessageNano<Header>
                                      implements Cloneable {
      private CacheProto.Envelope.Header.Metrics item = null;

      /**
       * Accepts only tag 10 (field 1, length-delimited); any other tag is stored as unknown and
       * written back out by super.writeTo.
       */
      @Override
      public final com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!super.storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // Created only once, so a second tag 10 merges into the existing Metrics rather than
              // replacing it.
              if (this.item == null) {
                this.item = new CacheProto.Envelope.Header.Metrics();
              }
              input.readMessage(this.item);
              break;
            }
          }
        }
      }

      /**
       * Same empty starting state as Envelope: no unknown fields, and the size marked as not yet
       * computed.
       */
      public Header() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
      }

      /**
       * Unlike Envelope.clone, this declares no checked exception; the nested Metrics is cloned so
       * the copy has its own.
       */
      @Override
      public final CacheProto.Envelope.Header clone() {
        try {
          CacheProto.Envelope.Header copy = (CacheProto.Envelope.Header) super.clone();
          if (this.item != null) {
            copy.item = this.item.clone();
          }
          return copy;
        } catch (CloneNotSupportedException e) {
          throw new AssertionError(e);
        }
      }

      /**
       * Emits item with field number 1 before the superclass appends unknown fields.
       */
      @Override
      public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.item != null) {
          output.a(1, this.item);
        }
        super.writeTo(output);
      }

      /**
       * Must stay in step with writeTo: the item is counted only when writeTo would write it.
       */
      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.item != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(1, this.item);
        }
        return size;
      }

      /**
       * Flat message of eight optional integer fields numbered 1 to 8; only kind is range-checked
       * on input.
       */
      public static final class Metrics extends com.google.protobuf.nano.ExtendableMessageNano<Metrics>
                                        implements Cloneable {
        /**
         * Has no initializer, but as an Integer field it defaults to null just like the other
         * fields.
         */
        private Integer kind;
        private Integer first = null;
        private Integer second = null;
        private Integer third = null;
        private Integer fourth = null;
        private Integer fifth = null;
        private Integer sixth = null;
        private Integer seventh = null;

        @Override
        public final com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
          while (true) {
            int tag = input.a();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!super.storeUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              // Accepts only 0 to 4; a value such as 5 leaves kind unchanged and is not kept as an
              // unknown field.
              case 8: {
                // Unknown enum values are ignored.
                int temp = input.f();
                switch (temp) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4: {
                    this.kind = temp;
                    break;
                  }
                }
                break;
              }
              // Fields 2 to 8 are plain varints with tags n << 3 (16, 24, up to 64), and any int
              // read is stored with no range check.
              case 16: {
                this.first = input.f();
                break;
              }
              case 24: {
                this.second = input.f();
                break;
              }
              case 32: {
                this.third = input.f();
                break;
              }
              case 40: {
                this.fourth = input.f();
                break;
              }
              case 48: {
                this.fifth = input.f();
                break;
              }
              case 56: {
                this.sixth = input.f();
                break;
              }
              case 64: {
                this.seventh = input.f();
                break;
              }
            }
          }
        }

        public Metrics() {
          this.unknownFieldData = null;
          this.cachedSize = -1;
        }

        /**
         * A shallow copy is enough here because every field is an immutable Integer, so the clone
         * and the original can share them.
         */
        @Override
        public final CacheProto.Envelope.Header.Metrics clone() {
          try {
            return (CacheProto.Envelope.Header.Metrics) super.clone();
          } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
          }
        }

        /**
         * Writes fields 1 to 8 in order, skipping nulls, with unknown fields last.
         */
        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
          if (this.kind != null) {
            output.a(1, this.kind.intValue());
          }
          if (this.first != null) {
            output.a(2, this.first.intValue());
          }
          if (this.second != null) {
            output.a(3, this.second.intValue());
          }
          if (this.third != null) {
            output.a(4, this.third.intValue());
          }
          if (this.fourth != null) {
            output.a(5, this.fourth.intValue());
          }
          if (this.fifth != null) {
            output.a(6, this.fifth.intValue());
          }
          if (this.sixth != null) {
            output.a(7, this.sixth.intValue());
          }
          if (this.seventh != null) {
            output.a(8, this.seventh.intValue());
          }
          super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
          // Counts the same eight fields under the same null checks as writeTo.
          int size = super.computeSerializedSize();
          if (this.kind != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(1, this.kind.intValue());
          }
          if (this.first != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(2, this.first.intValue());
          }
          if (this.second != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(3, this.second.intValue());
          }
          if (this.third != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(4, this.third.intValue());
          }
          if (this.fourth != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(5, this.fourth.intValue());
          }
          if (this.fifth != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(6, this.fifth.intValue());
          }
          if (this.sixth != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(7, this.sixth.intValue());
          }
          if (this.seventh != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(8, this.seventh.intValue());
          }
          return size;
        }
      }
    }

    /**
     * Message with an enum-checked kind at field 1, an int count at field 2, a string name at
     * field 3 and a nested Option at field 4.
     */
    public static final class Request2 extends com.google.protobuf.nano.ExtendableMessageNano<Request2>
                                       implements Cloneable {
      private Integer kind;
      private Integer count = null;
      private String name = null;
      /**
       * Field 4 is stored under the name metrics but holds an Option message.
       */
      private CacheProto.Envelope.Request2.Option metrics = null;

      @Override
      public final com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!super.storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              // Unknown enum values are ignored.
              int temp = input.f();
              // Accepts only 0, 1, 1000 to 1007 and 2000 to 2021; a value in a gap, such as 2 or
              // 1008, or past the end, such as 2022, leaves kind unchanged.
              switch (temp) {
                case 0:
                case 1:
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                case 2000:
                case 2001:
                case 2002:
                case 2003:
                case 2004:
                case 2005:
                case 2006:
                case 2007:
                case 2008:
                case 2009:
                case 2010:
                case 2011:
                case 2012:
                case 2013:
                case 2014:
                case 2015:
                case 2016:
                case 2017:
                case 2018:
                case 2019:
                case 2020:
                case 2021: {
                  this.kind = temp;
                  break;
                }
              }
              break;
            }
            case 16: {
              // Tag 16 is field 2 as a varint, and the value is taken with no range check, unlike
              // kind.
              this.count = input.f();
              break;
            }
            case 26: {
              // Tag 26 is field 3 with wire type 2; a later occurrence replaces the earlier
              // string.
              this.name = input.d();
              break;
            }
            // Tag 34 is field 4, length-delimited; the Option is created once and later
            // occurrences merge into it.
            case 34: {
              if (this.metrics == null) {
                this.metrics = new CacheProto.Envelope.Request2.Option();
              }
              input.readMessage(this.metrics);
              break;
            }
          }
        }
      }

      public Request2() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
      }

      /**
       * Deep-copies only metrics, since kind, count and name are immutable values that can be
       * shared.
       */
      @Override
      public final CacheProto.Envelope.Request2 clone() {
        try {
          CacheProto.Envelope.Request2 copy = (CacheProto.Envelope.Request2) super.clone();
          if (this.metrics != null) {
            copy.metrics = this.metrics.clone();
          }
          return copy;
        } catch (CloneNotSupportedException e) {
          throw new AssertionError(e);
        }
      }

      /**
       * Writes fields 1 to 4 in order and only when non-null, then appends unknown fields.
       */
      @Override
      public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.kind != null) {
          output.a(1, this.kind.intValue());
        }
        if (this.count != null) {
          output.a(2, this.count.intValue());
        }
        if (this.name != null) {
          output.writeString(3, this.name);
        }
        if (this.metrics != null) {
          output.a(4, this.metrics);
        }
        super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
        // Mirrors writeTo's four null checks, starting from the superclass total for unknown
        // fields.
        int size = super.computeSerializedSize();
        if (this.kind != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(1, this.kind.intValue());
        }
        if (this.count != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(2, this.count.intValue());
        }
        if (this.name != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        if (this.metrics != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(4, this.metrics);
        }
        return size;
      }

      /**
       * Innermost message: an enum-checked kind at field 1 and a long amount at field 2.
       */
      public static final class Option extends com.google.protobuf.nano.ExtendableMessageNano<Option>
                                        implements Cloneable {
        private Integer kind;
        private Long amount = null;

        @Override
        public final com.google.protobuf.nano.MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
          while (true) {
            int tag = input.a();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!super.storeUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              case 8: {
                // Unknown enum values are ignored.
                int temp = input.f();
                // Accepts 0 to 10; anything else, such as 11, leaves kind unchanged and is not
                // stored as an unknown field.
                switch (temp) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                  case 8:
                  case 9:
                  case 10: {
                    this.kind = temp;
                    break;
                  }
                }
                break;
              }
              case 16: {
                // Tag 16 is field 2 as a varint; amount is a Long, so it is passed to writeTo and
                // the size count as a long, not an int.
                this.amount = input.b();
                break;
              }
            }
          }
        }

        public Option() {
          this.unknownFieldData = null;
          this.cachedSize = -1;
        }

        @Override
        public final CacheProto.Envelope.Request2.Option clone() {
          // A shallow copy is enough because both fields are immutable wrappers.
          try {
            return (CacheProto.Envelope.Request2.Option) super.clone();
          } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
          }
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
          // Field 1 goes out before field 2, matching the tag order mergeFrom expects, followed by
          // unknown fields.
          if (this.kind != null) {
            output.a(1, this.kind.intValue());
          }
          if (this.amount != null) {
            output.a(2, this.amount.longValue());
          }
          super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
          // Adds the same two fields as writeTo to the superclass total, so the cached size
          // matches the written bytes.
          int size = super.computeSerializedSize();
          if (this.kind != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(1, this.kind.intValue());
          }
          if (this.amount != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano.b(2, this.amount.longValue());
          }
          return size;
        }
      }
    }
  }
}
