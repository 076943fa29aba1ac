/*
 * Defines nano protobuf message classes nested inside Envelope: Batch, which holds Item and Tag,
 * plus Kind and Payload. Each of these five classes decodes with a mergeFrom loop that switches on
 * the int from input.a() and encodes with writeTo. It sizes itself with computeSerializedSize and
 * copies itself with clone. For every field, writeTo and computeSerializedSize apply the same null
 * and empty checks, so the size computed for a message matches what writeTo emits. Messages nest
 * by holding other message instances, and parsing, writing, sizing and cloning all recurse into
 * them.
 */
package com.google.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public interface CacheProto {
  /**
   * Holds only field declarations and nested message types. No parsing, writing or cloning of its
   * own fields appears here, so its state reaches the wire only through inherited behaviour.
   */
  public static final class Envelope extends ExtendableMessageNano implements Cloneable {
    /**
     * Every singular field starts as null, and items starts as the array from
     * PageEntry.emptyArray(). Code reading these fields has to handle both the null and the empty
     * case.
     */
    private Box box = null;

    private PageEntry detail = null;

    private Long timestamp = null;

    private PageEntry[] items = PageEntry.emptyArray();

    private Annotation2 annotation = null;

    private Bounds bounds = null;

    private String label = null;

    private Account pose = null;

    private Annotation annotation2 = null;

    private CacheProto.Header2 bounds2 = null;

    private Location2 location = null;

    /**
     * Wraps a repeated list of Item messages under field number 2. Parsed elements are appended to
     * any already present, so merging twice accumulates entries instead of replacing them.
     */
    public static final class Batch extends ExtendableMessageNano<Batch> implements Cloneable {
      /**
       * Starts as the one zero-length array shared through Item.emptyArray(), not null. Parsing
       * never writes into it in place: it always builds a larger array and swaps it in.
       */
      private Item[] entries = Item.emptyArray();

      @Override
      public final MessageNano mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
        while (true) {
          // A result of 0 ends the message and returns it. Any value without its own case goes to
          // the default branch.
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              // storeUnknownField keeps unrecognised tags in unknownFieldData, which super.writeTo
              // emits again later, so fields this class does not know survive a parse and write
              // round trip. A false result stops parsing and returns the message as filled so far.
              if (!super.storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // 18 is field 2 with the length-delimited wire type ((2 << 3) | 2).
            // getRepeatedFieldArrayLength counts how many consecutive elements carry this tag, so
            // a run of them is read in one pass. For example, with 2 existing entries and a run of
            // 3, newArray has length 5 and indices 2 to 4 are filled.
            case 18: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = entries == null ? 0 : entries.length;
              Item[] newArray =
                new Item[arrayLength + i];
              if (i != 0) {
                System.arraycopy(entries, 0, newArray, 0, i);
              }
              // Fills every new slot except the last. input.a() runs between elements but not
              // after the final one, which leaves the next call to the outer while loop.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Item();
                input.readMessage(newArray[i]);
                input.a();
              }
              // The last slot is filled outside the loop, so a run of length 1 still reads exactly
              // one element. entries is reassigned only after the whole run has been read.
              newArray[i] = new Item();
              input.readMessage(newArray[i]);
              entries = newArray;
              break;
            }
          }
        }
      }

      public Batch() {
        // cachedSize of -1 marks the serialized size as not yet computed, so the first size
        // request recomputes it.
        unknownFieldData = null;
        cachedSize = -1;
      }

      @Override
      public final Batch clone() {
        Batch cloned;
        try {
          cloned = super.clone();
        } catch (CloneNotSupportedException e) {
          /* cannot happen */
          throw new AssertionError(e);
        }
        // super.clone copies the array reference, so a fresh array is built and each Item is
        // cloned into it. Without this, the copy and the original would share mutable elements.
        // Null slots stay null, and an empty array stays shared.
        if (entries != null && entries.length > 0) {
          cloned.entries = new Item[entries.length];
          for (int clonedIdx = 0; clonedIdx < entries.length; clonedIdx += 1) {
            if (entries[clonedIdx] != null) {
              cloned.entries[clonedIdx] = entries[clonedIdx].clone();
            }
          }
        }
        return cloned;
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped, and each remaining Item is passed to output.a with field
        // number 2, matching the tag read by mergeFrom.
        if (entries != null && entries.length > 0) {
          for (Item field : entries) {
            if (field != null) {
              output.a(2, field);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
        // Starts from the superclass size, which covers unknown fields and extensions. Each
        // non-null entry then adds the value from CodedOutputByteBufferNano.b for field 2,
        // mirroring writeTo exactly.
        int size = super.computeSerializedSize();
        if (entries != null && entries.length > 0) {
          for (Item field : entries) {
            if (field != null) {
              size += CodedOutputByteBufferNano.b(2, field);
            }
          }
        }
        return size;
      }

      /**
       * A record with nine fields numbered 1 to 9. Two of them, level and scope, are int fields
       * restricted to fixed sets of accepted values. Two repeated string lists append on each
       * parse.
       */
      public static final class Item extends ExtendableMessageNano<Item> implements Cloneable {
        private Long timestamp = null;

        private Tag source = null;

        private PageEntry origin = null;

        private String[] names = WireFormatNano.EMPTY_STRING_ARRAY;

        private String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;

        private String digest = null;

        /**
         * No initializer, so level is null until parsing accepts a value. writeTo then omits it.
         */
        private Integer level;

        private Integer scope;

        private String note = null;

        /**
         * Holds the one shared zero-length Item array. volatile makes the value written inside the
         * synchronized block visible to threads that read cache without taking the lock.
         */
        private static volatile Item[] cache;

        /**
         * Uses double-checked locking. The second null test inside the lock stops two racing
         * threads from each creating an array, so every caller receives the same instance.
         */
        public static Item[] emptyArray() {
          // Lazily initializes the empty array
          if (cache == null) {
            synchronized (InternalNano.a) {
              if (cache == null) {
                cache = new Item[0];
              }
            }
          }
          return cache;
        }

        @Override
        public final MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
                timestamp = input.b();
                break;
              }
              // Field 2 as a varint. Only the twelve listed values are stored. Any other value,
              // for example 9, drops out of the switch, so level keeps its earlier value (null if
              // never set) and the value is kept nowhere, not even as an unknown field.
              case 16: {
                int value = input.f();
                switch (value) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                  case 8:
                  case 1000:
                  case 1001:
                  case 2000:
                      level = value;
                    break;
                }
                break;
              }
              // A repeated occurrence of field 3 merges into the existing Tag instead of replacing
              // it, because a new Tag is created only while source is null. origin at field 4
              // follows the same rule.
              case 26: {
                if (source == null) {
                  source = new Tag();
                }
                input.readMessage(source);
                break;
              }
              case 34: {
                if (origin == null) {
                  origin = new PageEntry();
                }
                input.readMessage(origin);
                break;
              }
              // Field 5 strings append to names the same way Batch appends entries: the existing
              // elements are copied first, and input.a() is not called after the last string. tags
              // at field 6 repeats the same pattern.
              case 42: {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                int i = names == null ? 0 : names.length;
                String[] newArray = new String[arrayLength + i];
                if (i != 0) {
                  System.arraycopy(names, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; i++) {
                  newArray[i] = input.readString();
                  input.a();
                }
                newArray[i] = input.readString();
                names = newArray;
                break;
              }
              case 50: {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                int i = tags == null ? 0 : tags.length;
                String[] newArray = new String[arrayLength + i];
                if (i != 0) {
                  System.arraycopy(tags, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; i++) {
                  newArray[i] = input.readString();
                  input.a();
                }
                newArray[i] = input.readString();
                tags = newArray;
                break;
              }
              // A later occurrence of field 7 simply overwrites digest. note at field 9 behaves
              // the same way.
              case 58: {
                digest = input.readString();
                break;
              }
              // Field 8 accepts only 0 and 1. Any other value leaves scope unchanged, as with
              // level.
              case 64: {
                int value = input.f();
                switch (value) {
                  case 0:
                  case 1:
                      scope = value;
                    break;
                }
                break;
              }
              case 74: {
                note = input.readString();
                break;
              }
            }
          }
        }

        public Item() {
          unknownFieldData = null;
          cachedSize = -1;
        }

        @Override
        public final Item clone() {
          Item cloned;
          try {
            cloned = super.clone();
          } catch (CloneNotSupportedException e) {
            /* cannot happen */
            throw new AssertionError(e);
          }
          // The nested messages and string arrays are copied so the clone can be mutated
          // independently. timestamp, level, scope, digest and note are Long, Integer or String,
          // which are immutable, so sharing them after super.clone is harmless. Cloning the string
          // arrays copies their references, which is enough because the elements are immutable.
          if (source != null) {
            cloned.source = source.clone();
          }
          if (origin != null) {
            cloned.origin = origin.clone();
          }
          if (names != null && names.length > 0) {
            cloned.names = names.clone();
          }
          if (tags != null && tags.length > 0) {
            cloned.tags = tags.clone();
          }
          return cloned;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
          // Fields are passed to output in ascending field-number order, 1 through 9. Repeated
          // entries are emitted one call per non-null element.
          if (timestamp != null) {
            output.a(1, timestamp);
          }
          if (level != null) {
            output.a(2, level);
          }
          if (source != null) {
            output.a(3, source);
          }
          if (origin != null) {
            output.a(4, origin);
          }
          if (names != null && names.length > 0) {
            for (String field : names) {
              if (field != null) {
                output.writeString(5, field);
              }
            }
          }
          if (tags != null && tags.length > 0) {
            for (String field : tags) {
              if (field != null) {
                output.writeString(6, field);
              }
            }
          }
          if (digest != null) {
            output.writeString(7, digest);
          }
          if (scope != null) {
            output.a(8, scope);
          }
          if (note != null) {
            output.writeString(9, note);
          }
          super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (timestamp != null) {
            size += CodedOutputByteBufferNano.b(1, timestamp);
          }
          if (level != null) {
            size += CodedOutputByteBufferNano.b(2, level);
          }
          if (source != null) {
            size += CodedOutputByteBufferNano.b(3, source);
          }
          if (origin != null) {
            size += CodedOutputByteBufferNano.b(4, origin);
          }
          // Each non-null string adds its length-prefixed size plus one tag byte. Tag 42 fits in a
          // single varint byte, hence the factor of 1. For example, names {"ab", null, "xyz"}
          // gives dataCount 2 and dataSize 3 + 4 = 7, adding 9. The null element is skipped here
          // just as writeTo skips it.
          if (names != null && names.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (String element : names) {
              if (element != null) {
                dataCount += 1;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
              }
            }
            size += dataSize;
            size += 1 * dataCount;
          }
          // Same calculation for tags: tag 50 is also a single byte, so each element costs its
          // string size plus 1.
          if (tags != null && tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (String element : tags) {
              if (element != null) {
                dataCount += 1;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
              }
            }
            size += dataSize;
            size += 1 * dataCount;
          }
          if (digest != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, digest);
          }
          if (scope != null) {
            size += CodedOutputByteBufferNano.b(8, scope);
          }
          if (note != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, note);
          }
          return size;
        }
      }

      /**
       * A small message with an int accepted only from a fixed set, a plain int, and two strings,
       * numbered 1 to 4.
       */
      public static final class Tag extends ExtendableMessageNano<Tag> implements Cloneable {
        private Integer code;

        private Integer count = null;

        private String label = null;

        private String detail = null;

        @Override
        public final MessageNano mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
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
              // Only 0, 4 and 5 are stored in code. Other values are discarded without a trace,
              // and any earlier value is kept.
              case 8: {
                int value = input.f();
                switch (value) {
                  case 0:
                  case 4:
                  case 5:
                    code = value;
                    break;
                }
                break;
              }
              // count has no value filter: any int is stored.
              case 16: {
                count = input.f();
                break;
              }
              case 26: {
                label = input.readString();
                break;
              }
              case 34: {
                detail = input.readString();
                break;
              }
            }
          }
        }

        public Tag() {
          unknownFieldData = null;
          cachedSize = -1;
        }

        @Override
        public final Tag clone() {
          // A shallow super.clone is enough here, because every field is an Integer or a String
          // and those cannot be mutated through the copy.
          try {
            return super.clone();
          } catch (CloneNotSupportedException e) {
            /* cannot happen */
            throw new AssertionError(e);
          }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (code != null) {
            output.a(1, code);
          }
          if (count != null) {
            output.a(2, count);
          }
          if (label != null) {
            output.writeString(3, label);
          }
          if (detail != null) {
            output.writeString(4, detail);
          }
          super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (code != null) {
            size += CodedOutputByteBufferNano.b(1, code);
          }
          if (count != null) {
            size += CodedOutputByteBufferNano.b(2, count);
          }
          if (label != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, label);
          }
          if (detail != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, detail);
          }
          return size;
        }
      }
    }

    /**
     * Holds a single int field, field 1, accepted only from a fixed set.
     */
    public static final class Kind extends ExtendableMessageNano<Kind> implements Cloneable {
      private Integer type;

      @Override
      public final MessageNano mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
            // Accepts 0 to 3 and 6 to 8. A value such as 4 or 5 is ignored, so type keeps its
            // earlier value, or stays null and is then left out by writeTo and by the size count.
            case 8: {
              int value = input.f();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    type = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public Kind() {
        unknownFieldData = null;
        cachedSize = -1;
      }

      @Override
      public final Kind clone() {
        try {
          return super.clone();
        } catch (CloneNotSupportedException e) {
          /* cannot happen */
          throw new AssertionError(e);
        }
      }

      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != null) {
          output.a(1, type);
        }
        super.writeTo(output);
      }

      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != null) {
          size += CodedOutputByteBufferNano.b(1, type);
        }
        return size;
      }
    }

    /**
     * Holds twelve fields numbered 1 to 12, all nested messages. options (field 3) and groups
     * (field 10) are repeated and append on each parse. The other ten are singular and merge into
     * an existing instance when the field appears again.
     */
    public static final class Payload extends ExtendableMessageNano<Payload> implements Cloneable {
      private Envelope.DoubleValues primary = null;

      private Origin origin = null;

      /**
       * Starts from Option.defaults() rather than null. writeTo and computeSerializedSize still
       * tolerate null, because both check for it before iterating.
       */
      private Option[] options = Option.defaults();

      private Tick error = null;

      private Hint details = null;

      private SessionIdentity chunks = null;

      private Flags flags = null;

      private Token attributes = null;

      private Label label = null;

      private Group[] groups = Group.defaults();

      private Wrapper extra = null;

      private Stats stats = null;

      @Override
      public final MessageNano mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
            // Tags 10, 18, 26 and so on up to 98 are fields 1 to 12, each length-delimited. Every
            // singular case creates its target only when the field is null, then reads into it.
            case 10: {
              if (primary == null) {
                primary = new Envelope.DoubleValues();
              }
              input.readMessage(primary);
              break;
            }
            case 18: {
              if (origin == null) {
                origin = new Origin();
              }
              input.readMessage(origin);
              break;
            }
            // Built the same way as Batch entries. For example, 1 existing option followed by a
            // run of 2 gives a 3-slot array whose index 0 is the old element.
            case 26: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
              int i = options == null ? 0 : options.length;
              Option[] newArray =
                new Option[arrayLength + i];
              if (i != 0) {
                System.arraycopy(options, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Option();
                input.readMessage(newArray[i]);
                input.a();
              }
              newArray[i] = new Option();
              input.readMessage(newArray[i]);
              options = newArray;
              break;
            }
            case 34: {
              if (error == null) {
                error = new Tick();
              }
              input.readMessage(error);
              break;
            }
            case 42: {
              if (details == null) {
                details = new Hint();
              }
              input.readMessage(details);
              break;
            }
            case 50: {
              if (chunks == null) {
                chunks = new SessionIdentity();
              }
              input.readMessage(chunks);
              break;
            }
            case 58: {
              if (flags == null) {
                flags = new Flags();
              }
              input.readMessage(flags);
              break;
            }
            case 66: {
              if (attributes == null) {
                attributes = new Token();
              }
              input.readMessage(attributes);
              break;
            }
            case 74: {
              if (label == null) {
                label = new Label();
              }
              input.readMessage(label);
              break;
            }
            // groups at field 10 uses the identical append pattern, with input.a() called only
            // between elements of the run.
            case 82: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
              int i = groups == null ? 0 : groups.length;
              Group[] newArray =
                new Group[arrayLength + i];
              if (i != 0) {
                System.arraycopy(groups, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Group();
                input.readMessage(newArray[i]);
                input.a();
              }
              newArray[i] = new Group();
              input.readMessage(newArray[i]);
              groups = newArray;
              break;
            }
            case 90: {
              if (extra == null) {
                extra = new Wrapper();
              }
              input.readMessage(extra);
              break;
            }
            case 98: {
              if (stats == null) {
                stats = new Stats();
              }
              input.readMessage(stats);
              break;
            }
          }
        }
      }

      public Payload() {
        unknownFieldData = null;
        cachedSize = -1;
      }

      @Override
      public final Payload clone() {
        Payload cloned;
        try {
          cloned = super.clone();
        } catch (CloneNotSupportedException e) {
          /* cannot happen */
          throw new AssertionError(e);
        }
        // Every non-null nested message and every non-null array element is cloned, so no mutable
        // message is shared between the original and the copy. Empty arrays are left as the
        // instance super.clone copied.
        if (primary != null) {
          cloned.primary = primary.clone();
        }
        if (origin != null) {
          cloned.origin = origin.clone();
        }
        if (options != null && options.length > 0) {
          cloned.options = new Option[options.length];
          for (int clonedIdx = 0; clonedIdx < options.length; clonedIdx += 1) {
            if (options[clonedIdx] != null) {
              cloned.options[clonedIdx] = options[clonedIdx].clone();
            }
          }
        }
        if (error != null) {
          cloned.error = error.clone();
        }
        if (details != null) {
          cloned.details = details.clone();
        }
        if (chunks != null) {
          cloned.chunks = chunks.clone();
        }
        if (flags != null) {
          cloned.flags = flags.clone();
        }
        if (attributes != null) {
          cloned.attributes = attributes.clone();
        }
        if (label != null) {
          cloned.label = label.clone();
        }
        if (groups != null && groups.length > 0) {
          cloned.groups = new Group[groups.length];
          for (int clonedIdx = 0; clonedIdx < groups.length; clonedIdx += 1) {
            if (groups[clonedIdx] != null) {
              cloned.groups[clonedIdx] = groups[clonedIdx].clone();
            }
          }
        }
        if (extra != null) {
          cloned.extra = extra.clone();
        }
        if (stats != null) {
          cloned.stats = stats.clone();
        }
        return cloned;
      }

      /**
       * Emits fields in ascending number order, skipping null singular fields and null array
       * elements. super.writeTo then appends stored unknown fields and extensions last.
       */
      @Override
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (primary != null) {
          output.a(1, primary);
        }
        if (origin != null) {
          output.a(2, origin);
        }
        if (options != null && options.length > 0) {
          for (Option field : options) {
            if (field != null) {
              output.a(3, field);
            }
          }
        }
        if (error != null) {
          output.a(4, error);
        }
        if (details != null) {
          output.a(5, details);
        }
        if (chunks != null) {
          output.a(6, chunks);
        }
        if (flags != null) {
          output.a(7, flags);
        }
        if (attributes != null) {
          output.a(8, attributes);
        }
        if (label != null) {
          output.a(9, label);
        }
        if (groups != null && groups.length > 0) {
          for (Group field : groups) {
            if (field != null) {
              output.a(10, field);
            }
          }
        }
        if (extra != null) {
          output.a(11, extra);
        }
        if (stats != null) {
          output.a(12, stats);
        }
        super.writeTo(output);
      }

      /**
       * Must cover exactly the fields and elements writeTo emits. If a check differed, for example
       * counting a null element, the size reported for this message would disagree with the bytes
       * written.
       */
      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (primary != null) {
          size += CodedOutputByteBufferNano.b(1, primary);
        }
        if (origin != null) {
          size += CodedOutputByteBufferNano.b(2, origin);
        }
        if (options != null && options.length > 0) {
          for (Option field : options) {
            if (field != null) {
              size += CodedOutputByteBufferNano.b(3, field);
            }
          }
        }
        if (error != null) {
          size += CodedOutputByteBufferNano.b(4, error);
        }
        if (details != null) {
          size += CodedOutputByteBufferNano.b(5, details);
        }
        if (chunks != null) {
          size += CodedOutputByteBufferNano.b(6, chunks);
        }
        if (flags != null) {
          size += CodedOutputByteBufferNano.b(7, flags);
        }
        if (attributes != null) {
          size += CodedOutputByteBufferNano.b(8, attributes);
        }
        if (label != null) {
          size += CodedOutputByteBufferNano.b(9, label);
        }
        if (groups != null && groups.length > 0) {
          for (Group field : groups) {
            if (field != null) {
              size += CodedOutputByteBufferNano.b(10, field);
            }
          }
        }
        if (extra != null) {
          size += CodedOutputByteBufferNano.b(11, extra);
        }
        if (stats != null) {
          size += CodedOutputByteBufferNano.b(12, stats);
        }
        return size;
      }
    }
  }
}
