/*
 * Defines a tree of protobuf nano message classes nested under CacheProto: Header3 carries a
 * Section that holds an Indexes and a Counts message, and Record2 carries a count plus Status and
 * Weight messages. Each message class below Envelope follows the same cycle. mergeFrom reads
 * protobuf wire tags until a tag of 0 and fills nullable fields, where null means the field is
 * absent. writeTo emits each present field in ascending field-number order before the base class
 * output, and computeSerializedSize adds up the same fields. clone copies nested messages so a
 * copy shares no mutable child with its source.
 */
package com.google.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public interface CacheProto {

  /**
   * Holds the Header3 and Record2 message types as nested classes; its four own fields start as
   * null.
   */
  public final class Envelope extends ExtendableMessageNano implements Cloneable {

    private Feature detail = null;
    private Bounds bounds = null;
    private Attributes attributes = null;
    private Counter counters = null;

    /**
     * Message with one optional submessage, part, at field number 1; when part is null the field
     * is neither written nor counted.
     */
    public static final class Header3 extends ExtendableMessageNano<Header3> implements Cloneable {

      private Section part = null;

      /**
       * A cachedSize of -1 marks the serialized size as not yet computed, and unknownFieldData
       * stays null until an unrecognized field is stored while parsing.
       */
      public Header3() {
        unknownFieldData = null;
        cachedSize = -1;
      }
      
      /**
       * Merges input into this instance rather than resetting it, looping until a tag of 0 ends
       * the loop, and returns this.
       */
      @Override
      public MessageNano mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Any tag not handled below goes to the base class, which keeps it as unknown data
              // so writeTo can emit it again; a false result stops parsing and returns what has
              // been read so far.
              if (!super.storeUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
            case 10: {
              // Reusing an existing Section means a second occurrence of field 1 merges into the
              // first instead of replacing it.
              if (part == null) {
                part = new Section();
              }
              input.readMessage(part);
              break;
            }
          }
        }
      }
  
      /**
       * The base clone copies field references, so part is cloned on its own to keep later edits
       * of the copy from reaching the source.
       */
      @Override
      public Header3 clone() {
        Header3 cloned;
        try {
          cloned = super.clone();
        } catch (CloneNotSupportedException e) {
          // The class implements Cloneable, so this branch is not expected to run; the checked
          // exception is turned into an unchecked error.
          throw new AssertionError(e);
        }
        if (part != null) {
          cloned.part = part.clone();
        }
        return cloned;
      }
  
      /**
       * Writes present fields first, then lets the base class append extension and unknown-field
       * data; the fields written here must match those counted in computeSerializedSize.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (part != null) {
          output.a(1, part);
        }
        super.writeTo(output);
      }
 
      @Override
      protected int computeSerializedSize() {
        // Starts from the base class size so extension and unknown-field bytes are included, then
        // adds one entry per present field.
        int size = super.computeSerializedSize();
        if (part != null) {
          size += CodedOutputByteBufferNano.b(1, part);
        }
        return size;
      }

      /**
       * Holds two optional submessages: first, an Indexes at field 1, and second, a Counts at
       * field 2.
       */
      public static final class Section extends ExtendableMessageNano<Section> implements Cloneable {

        private Indexes first = null;

        private Counts second = null;

        public Section() {
          unknownFieldData = null;
          cachedSize = -1;
        }
        
        @Override
        public MessageNano mergeFrom(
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
              case 10: {
                if (first == null) {
                  first = new Indexes();
                }
                input.readMessage(first);
                break;
              }
              // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18; as with field 1, repeats
              // merge into the existing Counts.
              case 18: {
                if (second == null) {
                  second = new Counts();
                }
                input.readMessage(second);
                break;
              }
            }
          }  
        }
    
        @Override
        public Section clone() {
          Section cloned;
          try {
            cloned = super.clone();
          } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
          }
          // Each non-null child is cloned separately; a null child stays null in the copy.
          if (first != null) {
            cloned.first = first.clone();
          }
          if (second != null) {
            cloned.second = second.clone();
          }
          return cloned;
        }
    
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          // Field 1 is written before field 2, keeping ascending field-number order.
          if (first != null) {
            output.a(1, first);
          }
          if (second != null) {
            output.a(2, second);
          }
          super.writeTo(output);
        }
   
        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (first != null) {
            size += CodedOutputByteBufferNano.b(1, first);
          }
          if (second != null) {
            size += CodedOutputByteBufferNano.b(2, second);
          }
          return size;
        }

        /**
         * Three optional integer fields, each accepting a fixed set of values: kind 0 to 8, level
         * 0 to 4 and mode 0 to 4.
         */
        public static final class Counts extends ExtendableMessageNano<Counts> implements Cloneable {

          /**
           * Boxed so that an unset field (null) can be told apart from a read value of 0.
           */
          private Integer kind;

          private Integer level;

          private Integer mode;

          public Counts() {
            unknownFieldData = null;
            cachedSize = -1;
          }
          
          @Override
          public MessageNano mergeFrom(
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
                // Tag 8 is field 1 with wire type 0 (varint). For example, a value of 9 matches no
                // case, so kind keeps whatever it held before, which is null on a fresh message.
                case 8: {
                  // values outside the known enum range are ignored
                  int temp = input.f();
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
                      kind = temp;
                  }
                  break;
                }
                // Tag 16 is field 2 as a varint; level accepts only 0 to 4, so a 5 leaves it
                // unchanged.
                case 16: {
                  int temp = input.f();
                  switch (temp) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                      level = temp;
                  }
                  break;
                }
                // Tag 24 is field 3 as a varint, (3 << 3) | 0 = 24; mode uses the same 0 to 4
                // range as level.
                case 24: {
                  int temp = input.f();
                  switch (temp) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                      mode = temp;
                  }
                  break;
                }
              }
            }
          }
      
          @Override
          public Counts clone() {
            // A shallow copy is enough here because all three fields are immutable Integer
            // objects.
            try {
              return super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
          }
      
          @Override
          public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only set fields are written, so a fresh Counts with all three null emits just the
            // base class data.
            if (kind != null) {
              output.a(1, kind);
            }
            if (level != null) {
              output.a(2, level);
            }
            if (mode != null) {
              output.a(3, mode);
            }
            super.writeTo(output);
          }
     
          @Override
          protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (kind != null) {
              size += CodedOutputByteBufferNano.b(1, kind);
            }
            if (level != null) {
              size += CodedOutputByteBufferNano.b(2, level);
            }
            if (mode != null) {
              size += CodedOutputByteBufferNano.b(3, mode);
            }
            return size;
          }

        }

        /**
         * Holds code, limited to 0 to 8, and index, which is stored without any range check.
         */
        public static final class Indexes extends ExtendableMessageNano<Indexes> implements Cloneable {

          private Integer code;
          private Integer index = null;

          public Indexes() {
            unknownFieldData = null;
            cachedSize = -1;
          }
          
          @Override
          public MessageNano mergeFrom(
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
                // Tag 8 carries code as a varint; a rejected value leaves code unchanged rather
                // than clearing it.
                case 8: {
                  // values outside the known enum range are ignored
                  int temp = input.f();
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
                      code = temp;
                  }
                  break;
                }
                // Tag 16 carries index; every value read is kept, negatives included, and a later
                // occurrence overwrites an earlier one.
                case 16: {
                  index = input.f();
                  break;
                }
              }
            }
          }
          
          @Override
          public Indexes clone() {
            try {
              // Both fields are immutable Integers, so the base copy needs no further work.
              return super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
          }
      
          @Override
          public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != null) {
              output.a(1, code);
            }
            if (index != null) {
              output.a(2, index);
            }
            super.writeTo(output);
          }
     
          @Override
          protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each present field adds its tag and value size; absent fields add nothing.
            if (code != null) {
              size += CodedOutputByteBufferNano.b(1, code);
            }
            if (index != null) {
              size += CodedOutputByteBufferNano.b(2, index);
            }
            return size;
          }

        }

      }

    }


    /**
     * Message with an integer count at field 1 and two optional submessages, a Status at field 2
     * and a Weight at field 3.
     */
    public static final class Record2 extends ExtendableMessageNano<Record2> implements Cloneable {

      private Integer count = null;

      private Status detail = null;

      private Weight ratio = null;

      public Record2() {
        unknownFieldData = null;
        cachedSize = -1;
      }
      
      @Override
      public MessageNano mergeFrom(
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
            // Tag 8 is field 1 as a varint; count has no range check, and the last occurrence
            // wins.
            case 8: {
              count = input.f();
              break;
            }
            // Tag 18 is field 2, length-delimited; an existing Status is merged into rather than
            // replaced.
            case 18: {
              if (detail == null) {
                detail = new Status();
              }
              input.readMessage(detail);
              break;
            }
            // Tag 26 is field 3, length-delimited: (3 << 3) | 2 = 26.
            case 26: {
              if (ratio == null) {
                ratio = new Weight();
              }
              input.readMessage(ratio);
              break;
            }
          }
        }
      }
  
      /**
       * count is an immutable Integer and may be shared, while detail and ratio are cloned so the
       * copy owns its own submessages.
       */
      @Override
      public Record2 clone() {
        Record2 cloned;
        try {
          cloned = super.clone();
        } catch (CloneNotSupportedException e) {
          throw new AssertionError(e);
        }
        if (detail != null) {
          cloned.detail = detail.clone();
        }
        if (ratio != null) {
          cloned.ratio = ratio.clone();
        }
        return cloned;
      }
  
      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in the order 1, 2, 3, followed by the base class data, matching the sizes
        // added in computeSerializedSize.
        if (count != null) {
           output.a(1, count);
        }
        if (detail != null) {
          output.a(2, detail);
        }
        if (ratio != null) {
          output.a(3, ratio);
        }
        super.writeTo(output);
      }
 
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (count != null) {
          size += CodedOutputByteBufferNano.b(1, count);
        }
        if (detail != null) {
          size += CodedOutputByteBufferNano.b(2, detail);
        }
        if (ratio != null) {
          size += CodedOutputByteBufferNano.b(3, ratio);
        }
        return size;
      }

      /**
       * Wraps a single optional float at field 1, encoded as a fixed 32-bit value.
       */
      public static final class Weight extends ExtendableMessageNano<Weight> implements Cloneable {

        private Float value = null;

        public Weight() {
          unknownFieldData = null;
          cachedSize = -1;
        }
        
        @Override
        public MessageNano mergeFrom(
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
              // Tag 13 is field 1 with wire type 5 (32-bit): (1 << 3) | 5 = 13;
              // Float.intBitsToFloat reinterprets those 32 bits as an IEEE 754 float rather than
              // converting a number.
              case 13: {
                value = Float.intBitsToFloat(
                    input.g());
                break;
              }
            }
          }
        }
    
        @Override
        public Weight clone() {
          try {
            return super.clone();
          } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
          }
        }
    
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (value != null) {
             // writeFloat uses the same fixed 32-bit wire type that mergeFrom expects under tag
             // 13.
             output.writeFloat(1, value);
          }
          super.writeTo(output);
        }
   
        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          // Under protobuf encoding the tag of field 1 takes one byte, so a present value adds 5
          // bytes in total.
          if (value != null) {
            // tag plus a fixed 4-byte float
            size += CodedOutputByteBufferNano.b(1)
                + 4;
          }
          return size;
        }

      }

      /**
       * Holds kind (0 to 4), level (0 to 3) and an optional boolean flag at fields 1, 2 and 3.
       */
      public static final class Status extends ExtendableMessageNano<Status> implements Cloneable {

        private Integer kind;

        private Integer level;

        private Boolean flag = null;

        public Status() {
          unknownFieldData = null;
          cachedSize = -1;
        }
        
        @Override
        public MessageNano mergeFrom(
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
              // Tag 8 is field 1 as a varint; kind here accepts 0 to 4, a narrower range than the
              // kind field of Counts.
              case 8: {
                // values outside the known enum range are ignored
                int temp = input.f();
                switch (temp) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                    kind = temp;
                }
                break;
              }
              // Tag 16 is field 2; level accepts only 0 to 3, so a 4 leaves it unchanged.
              case 16: {
                int temp = input.f();
                switch (temp) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                    level = temp;
                }
                break;
              }
              // Tag 24 is field 3 as a varint and holds the boolean flag; a later occurrence
              // overwrites an earlier one.
              case 24: {
                flag = input.c();
                break;
              }
            }
          }
        }
    
        @Override
        public Status clone() {
          try {
            return super.clone();
          } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
          }
        }
    
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (kind != null) {
            output.a(1, kind);
          }
          if (level != null) {
            output.a(2, level);
          }
          if (flag != null) {
            // writeBool emits field 3 as a varint, matching the tag 24 case in mergeFrom.
            output.writeBool(3, flag);
          }
          super.writeTo(output);
        }
   
        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (kind != null) {
            size += CodedOutputByteBufferNano.b(1, kind);
          }
          if (level != null) {
            size += CodedOutputByteBufferNano.b(2, level);
          }
          // The tag of field 3 fits in one byte under protobuf encoding, so a set flag adds 2
          // bytes.
          if (flag != null) {
            // tag plus a single byte
            size += CodedOutputByteBufferNano.b(3)
                + 1;
          }
          return size;
        }

      }

    }

  }

}
