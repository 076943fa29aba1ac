/*
 * Defines nano protobuf message classes nested inside the CacheProto interface: Record with its
 * Options and Label sub-messages, Layout with four repeated Vertex lists, and Wrapper holding a
 * Group of four Point messages. Record, Layout, Wrapper and their nested messages each follow one
 * pattern. mergeFrom loops over tags from the input until tag 0, sends known tags to fields and
 * passes the rest to storeUnknownField. writeTo emits each set field in field-number order and
 * then the unknown fields, and computeSerializedSize adds up the same fields. Fields left null
 * count as absent. clone deep-copies nested messages so that a copy can change without touching
 * the original.
 */
package com.google.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Acts only as a namespace for the nested message classes and declares no methods of its own.
 */
public interface CacheProto {

  // Envelope message with its nested Record, Layout and Wrapper messages, each with its
  // merge, clone, serialize and size code.
  public static final class Envelope extends
      ExtendableMessageNano implements Cloneable {

    /**
     * Message with an enum-like kind, two nested sub-messages (meta and mode) and a string label;
     * parsing a nested field merges into any instance already held.
     */
    public static final class Record extends
        ExtendableMessageNano<Record> implements Cloneable {

      /**
       * Leaf message of four optional Integer fields; mode is the only one whose parsed values are
       * filtered.
       */
      public static final class Options extends
          ExtendableMessageNano<Options> implements Cloneable {
        /**
         * A null field means "not set", so it is neither written nor counted in the size; fields
         * 1, 2 and 4 are stored exactly as parsed.
         */
        private Integer priority = null;
        private Integer retries = null;
        /**
         * Has no initializer but still starts null like the others; parsing only ever stores 0, 1
         * or 2 here.
         */
        private Integer mode;
        private Integer timeout = null;

        /**
         * A shallow copy from Object.clone is enough, because every field holds an immutable
         * Integer.
         */
        @Override
        public final Options clone() {
          try {
            return (Options) super.clone();
          } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so an assertion failure is used
            // instead of a checked exception.
            throw new AssertionError(e);
          }
        }

        /**
         * Writes fields in ascending field-number order, skipping any that are null.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
          if (priority != null) {
            output.a(1, priority);
          }
          if (retries != null) {
            output.a(2, retries);
          }
          if (mode != null) {
            output.a(3, mode);
          }
          if (timeout != null) {
            output.a(4, timeout);
          }
          // Unknown fields kept from parsing are appended after the known ones, so data this class
          // does not model survives a parse-and-write round trip.
          super.writeTo(output);
        }

        /**
         * Must test exactly the same null conditions and field numbers as writeTo; if the two
         * differ, a length prefix written by an enclosing message will not match the bytes
         * actually emitted.
         */
        @Override
        protected final int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (priority != null) {
            size += CodedOutputByteBufferNano.b(1, priority);
          }
          if (retries != null) {
            size += CodedOutputByteBufferNano.b(2, retries);
          }
          if (mode != null) {
            size += CodedOutputByteBufferNano.b(3, mode);
          }
          if (timeout != null) {
            size += CodedOutputByteBufferNano.b(4, timeout);
          }
          return size;
        }

        /**
         * cachedSize of -1 marks the size as not yet computed, and a null unknownFieldData means
         * no unknown fields are stored yet.
         */
        public Options() {
          unknownFieldData = null;
          cachedSize = -1;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
          while (true) {
            // Tag 0 means the input is exhausted, so the merge ends and returns this message.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                // Unrecognized tags are stored for later re-emission; a false result ends the
                // merge early and returns this message as it stands.
                if (!super.storeUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              // Tags pack field number and wire type as (field << 3) | type, so 8 is field 1 with
              // varint type 0, 16 is field 2, and 32 is field 4.
              case 8: {
                priority = input.f();
                break;
              }
              case 16: {
                retries = input.f();
                break;
              }
              // 24 is field 3 with varint type.
              case 24: {
                // Values outside the known range are ignored.
                Integer temp = input.f();
                // Switching on the Integer unboxes it; any value other than 0, 1 or 2 falls
                // through with no case, leaving mode as it was, including null.
                switch (temp) {
                  case 0:
                  case 1:
                  case 2:
                    mode = temp;
                    break;
                }
                break;
              }
              case 32: {
                timeout = input.f();
                break;
              }
            }
          }
        }
      }

      /**
       * Leaf message of three optional Integer fields; tier, like Options.mode, accepts only 0, 1
       * or 2 when parsed.
       */
      public static final class Label extends
          ExtendableMessageNano<Label> implements Cloneable {
        private Integer rank = null;
        private Integer weight = null;
        private Integer tier;

        /**
         * Shallow copy suffices because all fields are immutable Integers.
         */
        @Override
        public final Label clone() {
          try {
            return (Label) super.clone();
          } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
          }
        }

        /**
         * Emits rank, weight and tier as fields 1 to 3, each only when non-null, followed by
         * unknown fields.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
          if (rank != null) {
            output.a(1, rank);
          }
          if (weight != null) {
            output.a(2, weight);
          }
          if (tier != null) {
            output.a(3, tier);
          }
          super.writeTo(output);
        }

        /**
         * Kept in step with writeTo field for field, so the size matches the bytes written.
         */
        @Override
        protected final int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (rank != null) {
            size += CodedOutputByteBufferNano.b(1, rank);
          }
          if (weight != null) {
            size += CodedOutputByteBufferNano.b(2, weight);
          }
          if (tier != null) {
            size += CodedOutputByteBufferNano.b(3, tier);
          }
          return size;
        }

        public Label() {
          unknownFieldData = null;
          cachedSize = -1;
        }

        /**
         * Same tag loop as Options: tag 0 ends the merge, 8 and 16 set rank and weight, and 24
         * sets tier after filtering.
         */
        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
          while (true) {
            int tag = input.readTag();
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
                rank = input.f();
                break;
              }
              case 16: {
                weight = input.f();
                break;
              }
              case 24: {
                // Values outside the known range are ignored.
                Integer temp = input.f();
                // A tier value of 3 or more, or a negative one, matches no case and is dropped;
                // the earlier tier value is kept.
                switch (temp) {
                  case 0:
                  case 1:
                  case 2:
                    tier = temp;
                    break;
                }
                break;
              }
            }
          }
        }
      }

      /**
       * meta and mode hold nested messages; label is a String, so a later occurrence on parse
       * replaces it rather than merging.
       */
      private Label meta = null;
      private Options mode = null;
      private String label = null;
      /**
       * Has no initializer, so it starts null; parsing stores only 0 to 3 here.
       */
      private Integer kind;

      /**
       * Integer and String fields can stay shared after the shallow copy, but meta and mode are
       * mutable messages and get their own copies. Without that, a change made through the clone
       * would show in the original.
       */
      @Override
      public final Record clone() {
        Record clone;
        try {
          clone = (Record) super.clone();
        } catch (CloneNotSupportedException e) {
          throw new AssertionError(e);
        }
        if (meta != null) {
          clone.meta = meta.clone();
        }
        if (mode != null) {
          clone.mode = mode.clone();
        }
        return clone;
      }

      /**
       * Field order on the wire is kind (1), meta (2), mode (3), label (4), then unknown fields;
       * nested messages are written with a length prefix.
       */
      @Override
      public final void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (kind != null) {
          output.a(1, kind);
        }
        if (meta != null) {
          output.writeMessage(2, meta);
        }
        if (mode != null) {
          output.writeMessage(3, mode);
        }
        if (label != null) {
          output.writeString(4, label);
        }
        super.writeTo(output);
      }

      /**
       * computeMessageSize covers the tag, the length prefix and the nested message body for each
       * of meta and mode.
       */
      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kind != null) {
          size += CodedOutputByteBufferNano.b(1, kind);
        }
        if (meta != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, meta);
        }
        if (mode != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, mode);
        }
        if (label != null) {
          size += CodedOutputByteBufferNano.computeStringSize(4, label);
        }
        return size;
      }

      public Record() {
        unknownFieldData = null;
        cachedSize = -1;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
        // Loops until tag 0; known tags for fields 1 to 4 are handled below.
        while (true) {
          int tag = input.readTag();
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
              // Values outside the known range are ignored.
              Integer temp = input.f();
              // Accepts 0 through 3; for example 4 matches no case, so kind keeps its previous
              // value.
              switch (temp) {
                case 0:
                case 1:
                case 2:
                case 3:
                  kind = temp;
                  break;
              }
              break;
            }
            // 18 is field 2 with length-delimited type 2; an existing meta is reused, so two
            // occurrences of field 2 merge into one Label instead of the second replacing the
            // first.
            case 18: {
              if (meta == null) {
                meta = new Label();
              }
              input.readMessage(meta);
              break;
            }
            // 26 is field 3, length-delimited; an existing Options instance is reused and merged
            // in the same way.
            case 26: {
              if (mode == null) {
                mode = new Options();
              }
              input.readMessage(mode);
              break;
            }
            // 34 is field 4, length-delimited; the last occurrence in the input wins.
            case 34: {
              label = input.readString();
              break;
            }
          }
        }
      }
    }

    /**
     * Message with a filtered kind, two plain Integer fields and four repeated lists of Vertex
     * messages, numbered 4 to 7 as left, right, top and bottom.
     */
    public static final class Layout extends
        ExtendableMessageNano<Layout> implements Cloneable {
      private Integer kind;
      private Integer count = null;
      private Integer flags = null;
      /**
       * The repeated lists start as the array returned by Vertex.emptyArray() instead of null; the
       * null checks in clone, writeTo and mergeFrom also accept a null array.
       */
      private Vertex[] leftItems = Vertex.emptyArray();
      private Vertex[] rightItems = Vertex.emptyArray();
      private Vertex[] topItems = Vertex.emptyArray();
      private Vertex[] bottomItems = Vertex.emptyArray();

      /**
       * Each non-empty list gets a fresh array with cloned elements, so the copy shares no Vertex
       * with the original.
       */
      @Override
      public final Layout clone() {
        Layout clone;
        try {
          clone = (Layout) super.clone();
        } catch (CloneNotSupportedException e) {
          throw new AssertionError(e);
        }
        // An empty array is left as the reference copied by the shallow clone, and null slots stay
        // null in the new array.
        if (leftItems != null && leftItems.length > 0) {
          clone.leftItems = new Vertex[leftItems.length];
          for (int i = 0; i < leftItems.length; i++) {
            if (leftItems[i] != null) {
              clone.leftItems[i] = leftItems[i].clone();
            }
          }
        }
        if (rightItems != null && rightItems.length > 0) {
          clone.rightItems = new Vertex[rightItems.length];
          for (int i = 0; i < rightItems.length; i++) {
            if (rightItems[i] != null) {
              clone.rightItems[i] = rightItems[i].clone();
            }
          }
        }
        if (topItems != null && topItems.length > 0) {
          clone.topItems = new Vertex[topItems.length];
          for (int i = 0; i < topItems.length; i++) {
            if (topItems[i] != null) {
              clone.topItems[i] = topItems[i].clone();
            }
          }
        }
        if (bottomItems != null && bottomItems.length > 0) {
          clone.bottomItems = new Vertex[bottomItems.length];
          for (int i = 0; i < bottomItems.length; i++) {
            if (bottomItems[i] != null) {
              clone.bottomItems[i] = bottomItems[i].clone();
            }
          }
        }
        return clone;
      }

      /**
       * Emits kind, count and flags first, then every element of each list in array order, with
       * the list order left, right, top, bottom.
       */
      @Override
      public final void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (kind != null) {
          output.a(1, kind);
        }
        if (count != null) {
          output.a(2, count);
        }
        if (flags != null) {
          output.a(3, flags);
        }
        // Each non-null element is written as its own field-4 entry with a length prefix, so a
        // list of three Vertex messages produces three separate tagged entries; null elements are
        // skipped and do not reach the output.
        if (leftItems != null && leftItems.length > 0) {
          for (int i = 0; i < leftItems.length; i++) {
            Vertex element = leftItems[i];
            if (element != null) {
              output.writeMessage(4, element);
            }
          }
        }
        if (rightItems != null && rightItems.length > 0) {
          for (int i = 0; i < rightItems.length; i++) {
            Vertex element = rightItems[i];
            if (element != null) {
              output.writeMessage(5, element);
            }
          }
        }
        if (topItems != null && topItems.length > 0) {
          for (int i = 0; i < topItems.length; i++) {
            Vertex element = topItems[i];
            if (element != null) {
              output.writeMessage(6, element);
            }
          }
        }
        if (bottomItems != null && bottomItems.length > 0) {
          for (int i = 0; i < bottomItems.length; i++) {
            Vertex element = bottomItems[i];
            if (element != null) {
              output.writeMessage(7, element);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Mirrors writeTo, including skipping null elements, so the total matches what writeTo
       * emits.
       */
      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kind != null) {
          size += CodedOutputByteBufferNano.b(1, kind);
        }
        if (count != null) {
          size += CodedOutputByteBufferNano.b(2, count);
        }
        if (flags != null) {
          size += CodedOutputByteBufferNano.b(3, flags);
        }
        // Adds one computeMessageSize term per non-null element, each covering that element's tag,
        // length and body.
        if (leftItems != null && leftItems.length > 0) {
          for (int i = 0; i < leftItems.length; i++) {
            Vertex element = leftItems[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(4, element);
            }
          }
        }
        if (rightItems != null && rightItems.length > 0) {
          for (int i = 0; i < rightItems.length; i++) {
            Vertex element = rightItems[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(5, element);
            }
          }
        }
        if (topItems != null && topItems.length > 0) {
          for (int i = 0; i < topItems.length; i++) {
            Vertex element = topItems[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(6, element);
            }
          }
        }
        if (bottomItems != null && bottomItems.length > 0) {
          for (int i = 0; i < bottomItems.length; i++) {
            Vertex element = bottomItems[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(7, element);
            }
          }
        }
        return size;
      }

      public Layout() {
        unknownFieldData = null;
        cachedSize = -1;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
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
              // Values outside the known range are ignored.
              Integer temp = input.f();
              switch (temp) {
                case 0:
                case 1:
                case 2:
                case 3:
                  kind = temp;
                  break;
              }
              break;
            }
            // 16 and 24 are fields 2 and 3 with varint type; count and flags are stored without
            // filtering.
            case 16: {
              count = input.f();
              break;
            }
            case 24: {
              flags = input.f();
              break;
            }
            // 34 is field 4, length-delimited (4 << 3 | 2). getRepeatedFieldArrayLength counts how
            // many field-4 entries follow one another from the current position, so the array can
            // be grown once instead of once per element.
            case 34: {
              int arrayLength = WireFormatNano
                  .getRepeatedFieldArrayLength(input, 34);
              // Entries already held are kept and the new ones are appended after them; for
              // example, two existing items and three consecutive field-4 entries give an array of
              // five with the new ones at indexes 2, 3 and 4.
              int i = leftItems == null ? 0
                  : leftItems.length;
              Vertex[] newArray = new Vertex[i
                  + arrayLength];
              if (i != 0) {
                System.arraycopy(leftItems, 0, newArray,
                    0, i);
              }
              // Every element except the last is followed by readTag, which consumes the next
              // field-4 tag that the count above guarantees is present.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Vertex();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // The last element is read without a following readTag, so the outer loop reads the
              // next tag itself and dispatches it normally.
              newArray[i] = new Vertex();
              input.readMessage(newArray[i]);
              leftItems = newArray;
              break;
            }
            // 42 is field 5, length-delimited; it fills rightItems with the same count, append and
            // read steps as field 4.
            case 42: {
              int arrayLength = WireFormatNano
                  .getRepeatedFieldArrayLength(input, 42);
              int i = rightItems == null ? 0
                  : rightItems.length;
              Vertex[] newArray = new Vertex[i
                  + arrayLength];
              if (i != 0) {
                System.arraycopy(rightItems, 0, newArray,
                    0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Vertex();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new Vertex();
              input.readMessage(newArray[i]);
              rightItems = newArray;
              break;
            }
            // 50 is field 6, length-delimited; it appends to topItems in the same way.
            case 50: {
              int arrayLength = WireFormatNano
                  .getRepeatedFieldArrayLength(input, 50);
              int i = topItems == null ? 0 : topItems.length;
              Vertex[] newArray = new Vertex[i + arrayLength];
              if (i != 0) {
                System.arraycopy(topItems, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Vertex();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new Vertex();
              input.readMessage(newArray[i]);
              topItems = newArray;
              break;
            }
            // 58 is field 7, length-delimited; it appends to bottomItems in the same way.
            case 58: {
              int arrayLength = WireFormatNano
                  .getRepeatedFieldArrayLength(input, 58);
              int i = bottomItems == null ? 0
                  : bottomItems.length;
              Vertex[] newArray = new Vertex[i + arrayLength];
              if (i != 0) {
                System.arraycopy(bottomItems, 0, newArray,
                    0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Vertex();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new Vertex();
              input.readMessage(newArray[i]);
              bottomItems = newArray;
              break;
            }
          }
        }
      }
    }

    /**
     * Message whose only known field is a Group body, which holds four optional Point messages.
     */
    public static final class Wrapper extends
        ExtendableMessageNano<Wrapper> implements Cloneable {

      /**
       * Holds four optional Point messages, each deep-copied on clone and merged in place on
       * parse.
       */
      public static final class Group extends
          ExtendableMessageNano<Group> implements Cloneable {

        /**
         * Leaf message of three optional float coordinates written as fixed-width 32-bit values.
         */
        public static final class Point extends
            ExtendableMessageNano<Point> implements Cloneable {
          /**
           * Boxed Floats so that null can mark a field as unset, separate from a value of 0.0f.
           */
          private Float horizontal = null;
          private Float vertical = null;
          private Float depth = null;

          /**
           * Floats are immutable, so the shallow copy is complete.
           */
          @Override
          public final Point clone() {
            try {
              return (Point) super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
          }

          /**
           * Each non-null coordinate is written under fields 1, 2 and 3, followed by unknown
           * fields.
           */
          @Override
          public final void writeTo(CodedOutputByteBufferNano output)
              throws IOException {
            if (horizontal != null) {
              output.writeFloat(1, horizontal);
            }
            if (vertical != null) {
              output.writeFloat(2, vertical);
            }
            if (depth != null) {
              output.writeFloat(3, depth);
            }
            super.writeTo(output);
          }

          /**
           * Must stay in step with writeTo, since an enclosing Group writes this size as the
           * length prefix.
           */
          @Override
          protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each float field takes its tag plus four bytes.
            if (horizontal != null) {
              size += CodedOutputByteBufferNano.b(1) + 4;
            }
            if (vertical != null) {
              size += CodedOutputByteBufferNano.b(2) + 4;
            }
            if (depth != null) {
              size += CodedOutputByteBufferNano.b(3) + 4;
            }
            return size;
          }

          public Point() {
            unknownFieldData = null;
            cachedSize = -1;
          }

          @Override
          public final MessageNano mergeFrom(CodedInputByteBufferNano input)
              throws IOException {
            while (true) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  return this;
                default: {
                  if (!super.storeUnknownField(input, tag)) {
                    return this;
                  }
                  break;
                }
                // 13 is field 1 with wire type 5, the fixed 32-bit type (1 << 3 | 5); the int
                // obtained is reinterpreted bit for bit by Float.intBitsToFloat, so bits
                // 0x3F800000 give 1.0f.
                case 13: {
                  horizontal = Float.intBitsToFloat(input.g());
                  break;
                }
                // 21 is field 2 and 29 below is field 3, both fixed 32-bit; the later occurrence
                // overwrites the earlier one.
                case 21: {
                  vertical = Float.intBitsToFloat(input.g());
                  break;
                }
                case 29: {
                  depth = Float.intBitsToFloat(input.g());
                  break;
                }
              }
            }
          }
        }

        /**
         * All four start null and are created on first parse or set from outside; a null Point is
         * neither written nor counted.
         */
        private Point startPoint = null;
        private Point endPoint = null;
        private Point midPoint = null;
        private Point anchor = null;

        /**
         * Each non-null Point is cloned separately so the copy owns its own coordinates.
         */
        @Override
        public final Group clone() {
          Group clone;
          try {
            clone = (Group) super.clone();
          } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
          }
          if (startPoint != null) {
            clone.startPoint = startPoint.clone();
          }
          if (endPoint != null) {
            clone.endPoint = endPoint.clone();
          }
          if (midPoint != null) {
            clone.midPoint = midPoint.clone();
          }
          if (anchor != null) {
            clone.anchor = anchor.clone();
          }
          return clone;
        }

        /**
         * Writes startPoint, endPoint, midPoint and anchor as fields 1 to 4, each length-prefixed.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
          if (startPoint != null) {
            output.writeMessage(1, startPoint);
          }
          if (endPoint != null) {
            output.writeMessage(2, endPoint);
          }
          if (midPoint != null) {
            output.writeMessage(3, midPoint);
          }
          if (anchor != null) {
            output.writeMessage(4, anchor);
          }
          super.writeTo(output);
        }

        /**
         * Uses computeMessageSize for each present Point, matching the writeMessage calls in
         * writeTo.
         */
        @Override
        protected final int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (startPoint != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, startPoint);
          }
          if (endPoint != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, endPoint);
          }
          if (midPoint != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, midPoint);
          }
          if (anchor != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, anchor);
          }
          return size;
        }

        public Group() {
          unknownFieldData = null;
          cachedSize = -1;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                return this;
              default: {
                if (!super.storeUnknownField(input, tag)) {
                  return this;
                }
                break;
              }
              // 10, 18, 26 and 34 are fields 1 to 4, each length-delimited; an existing Point is
              // reused, so repeated occurrences merge coordinate by coordinate.
              case 10: {
                if (startPoint == null) {
                  startPoint = new Point();
                }
                input.readMessage(startPoint);
                break;
              }
              case 18: {
                if (endPoint == null) {
                  endPoint = new Point();
                }
                input.readMessage(endPoint);
                break;
              }
              case 26: {
                if (midPoint == null) {
                  midPoint = new Point();
                }
                input.readMessage(midPoint);
                break;
              }
              case 34: {
                if (anchor == null) {
                  anchor = new Point();
                }
                input.readMessage(anchor);
                break;
              }
            }
          }
        }
      }

      /**
       * Null until set or parsed; when null, the Wrapper writes only its unknown fields.
       */
      private Group body = null;

      /**
       * body is cloned so that editing the copy's Group or its Points leaves the original alone.
       */
      @Override
      public final Wrapper clone() {
        Wrapper clone;
        try {
          clone = (Wrapper) super.clone();
        } catch (CloneNotSupportedException e) {
          throw new AssertionError(e);
        }
        if (body != null) {
          clone.body = body.clone();
        }
        return clone;
      }

      /**
       * body goes out as length-delimited field 1 and is followed by any unknown fields.
       */
      @Override
      public final void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (body != null) {
          output.writeMessage(1, body);
        }
        super.writeTo(output);
      }

      /**
       * Counts body through computeMessageSize so the total includes its tag and length prefix.
       */
      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, body);
        }
        return size;
      }

      public Wrapper() {
        unknownFieldData = null;
        cachedSize = -1;
      }

      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!super.storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // 10 is field 1, length-delimited; an existing Group is reused so its Points merge
            // with earlier data.
            case 10: {
              if (body == null) {
                body = new Group();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }
    }

    /**
     * Only items starts non-null, from PageEntry.emptyArray(); detail, bounds and confidence are
     * null until assigned.
     */
    private PageEntry detail = null;
    private PageEntry[] items = PageEntry.emptyArray();
    private Bounds bounds = null;
    private Confidence confidence = null;
  }
}
