/*
 * Holds protobuf nano message classes for a sample value, a request and a response. Each class
 * parses itself from a CodedInputByteBufferNano, writes itself to a CodedOutputByteBufferNano and
 * computes its encoded size. mergeFrom loops over tags, sending known field tags to typed reads
 * and everything else to storeUnknownField. writeTo emits each non-null field in field-number
 * order, then the stored unknown fields, and computeSerializedSize adds up the same fields so the
 * cached size matches the bytes written. Response2 nests Pair and Tag, and Tag nests a Request2,
 * so parsing a response can recurse into requests.
 */
package com.google.cache.proto;

import com.google.cache.proto.common.ChunkMessages.Chunk;
import com.google.cache.proto.common.FlagMessages.Flags;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a namespace that groups the message classes; it declares no methods of its own.
 */
public interface CacheMessages {
  /**
   * Carries an optional version (field 1), byte value (field 2) and flag (field 3); a null field
   * means absent and is neither written nor counted in the size.
   */
  public static final class Sample extends ExtendableMessageNano<Sample> {
    public Integer version = null;
    public byte[] value = null;
    public Boolean flag = null;

    /**
     * Starts with no unknown fields and a cached size of -1, which marks the size as not yet
     * computed, so the first size query runs computeSerializedSize.
     */
    public Sample() {
      unknownFieldData = null;
      cachedSize = -1;
    }
    
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
      while (true) {
        // readTag returns 0 at the end of input, which ends the loop through case 0; each tag
        // packs field number and wire type, so 8 is field 1 as a varint, 18 is field 2
        // length-delimited and 24 is field 3 as a varint.
        int tag = in.readTag();
        switch (tag) {
        case 0:
          return this;
        default:
          // Any tag not matched by a case below lands here even though default is listed first;
          // storeUnknownField keeps the field for re-serialization, and a false result stops
          // parsing and returns what has been read so far.
          if (!storeUnknownField(in, tag)) {
            return this;
          }
          break;
        case 8:
          version = in.f();
          break;
        case 18:
          value = in.readBytes();
          break;
        case 24:
          flag = in.readBool();
        } 
      } 
    }
    
    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
      if (version != null) {
        out.a(1, version);
      }
      
      if (value != null) {
        out.writeBytes(2, value);
      }
      
      if (flag != null) {
        out.writeBool(3, flag);
      }
      
      // Unknown fields kept by mergeFrom are written last, after all known fields.
      super.writeTo(out);
    }
    
    @Override
    protected final int computeSerializedSize() {
      // Starts from the base size of stored unknown fields; each branch below must match a write
      // in writeTo, because the cached result becomes the length prefix when this message is
      // nested in another.
      int size = super.computeSerializedSize();
      if (version != null) {
        size += CodedOutputByteBufferNano.b(1, version);
      }
      
      if (value != null) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, value);
      }
      
      if (flag != null) {
        // tag size plus one byte for the bool value
        size += CodedOutputByteBufferNano.b(3) + 1;
      }
      
      return size;
    }
  }
  /**
   * Request with an optional flag (field 1), repeated Chunk entries (field 2), a hash (field 3)
   * and a verified flag (field 4); entries starts as a shared empty array rather than null.
   */
  public static final class Request2 extends ExtendableMessageNano<Request2> {
    public Boolean enabled = null;
    public Chunk[] entries = Chunk.emptyArray();
    public byte[] hash = null;
    public Boolean verified = null;

    public Request2() {
      unknownFieldData = null;
      cachedSize = -1;
    }
    
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
      while (true) {
        int tag = in.readTag();
        switch (tag) {
        case 0:
          return this;
        default:
          if (!storeUnknownField(in, tag)) {
            return this;
          }
          break;
        case 8:
          enabled = in.readBool();
          break;
        case 18:
          // Counts how many field-2 tags follow back to back from the current position, this one
          // included, so the array grows once per run instead of once per element.
          int len = WireFormatNano.getRepeatedFieldArrayLength(in, 18);
          int offset = 0;
          Chunk[] tmpArray;
          if (entries == null) {
            offset = 0;
          } else {
            offset = entries.length;
          }

          // New entries are appended after the ones already held, so merging twice concatenates;
          // for example 2 held entries and a run of 3 on the wire give an array of 5, with the new
          // ones at indexes 2 to 4.
          tmpArray = new Chunk[len + offset];
          if (offset != 0) {
            System.arraycopy(entries, 0, tmpArray, 0, offset);
          }

          // Every element but the last is followed by reading the next tag, which the count above
          // says is another field-2 tag; the last element is read below without that step, so the
          // outer loop's readTag picks up whatever follows the run.
          for (; offset < tmpArray.length - 1; offset++) {
            tmpArray[offset] = new Chunk();
            in.readMessage(tmpArray[offset]);
            in.readTag();
          }

          tmpArray[offset] = new Chunk();
          in.readMessage(tmpArray[offset]);
          entries = tmpArray;
          break;
        case 26:
          hash = in.readBytes();
          break;
        case 32:
          verified = in.readBool();
        } 
      } 
    }
    
    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
      if (enabled != null) {
        out.writeBool(1, enabled);
      }
      
      // Each non-null Chunk is written as its own field-2 entry; null slots are skipped, and
      // computeSerializedSize skips them the same way.
      if (entries != null && entries.length > 0) {
        for (int t = 0; t < entries.length; t++) {
          Chunk entry = entries[t];
          if (entry != null) {
            out.a(2, entry);
          }
        }
      } 
      
      if (hash != null) {
        out.writeBytes(3, hash);
      }
      
      if (verified != null) {
        out.writeBool(4, verified);
      }
      
      super.writeTo(out);
    }
    
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (enabled != null) {
        // tag size plus one byte for the bool value
        size += CodedOutputByteBufferNano.b(1) + 1;
      }

      if (entries != null && entries.length > 0) {
        for (int t = 0, c = entries.length; t < c; t++) {
          Chunk entry = entries[t];
          if (entry != null) {
            size += CodedOutputByteBufferNano.b(2, entry);
          }
        }
      } 
      
      if (hash != null) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, hash);
      }
      
      if (verified != null) {
        size += CodedOutputByteBufferNano.b(4) + 1;
      }
      
      return size;
    }
  }
  /**
   * Response carrying repeated Chunk items (field 1), repeated Pair records (field 2), a checksum
   * (field 3), a count (field 4) and repeated Tag entries (field 5).
   */
  public static final class Response2 extends ExtendableMessageNano<Response2> {
    public Chunk[] items = Chunk.emptyArray();
    public Pair[] records = Pair.emptyArray();
    public byte[] checksum = null;
    public Integer count = null;
    public Tag[] tags = Tag.emptyArray();

    public Response2() {
      unknownFieldData = null;
      cachedSize = -1;
    }
    
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
      while (true) {
        int tag = in.readTag();
        switch (tag) {
        case 0:
          return this;
        default:
          if (!storeUnknownField(in, tag)) {
            return this;
          }
          break;
        case 10:
          // Same run-and-append merge as Request2 entries: 10 is field 1 length-delimited, and
          // items already held stay at the front of the grown array.
          int len = WireFormatNano.getRepeatedFieldArrayLength(in, 10);
          int tmpOffset = 0;
          Chunk[] tmpArray;
          if (items == null) {
            tmpOffset = 0;
          } else {
            tmpOffset = items.length;
          }

          tmpArray = new Chunk[len + tmpOffset];
          if (tmpOffset != 0) {
            System.arraycopy(items, 0, tmpArray, 0, tmpOffset);
          }

          for (; tmpOffset < tmpArray.length - 1; tmpOffset++) {
            tmpArray[tmpOffset] = new Chunk();
            in.readMessage(tmpArray[tmpOffset]);
            in.readTag();
          }

          tmpArray[tmpOffset] = new Chunk();
          in.readMessage(tmpArray[tmpOffset]);
          items = tmpArray;
          break;
        case 18:
          // Records arrive under tag 18, field 2 length-delimited, and are merged by the same
          // count, copy and read pattern.
          int len2 = WireFormatNano.getRepeatedFieldArrayLength(in, 18);
          int k = 0;
          Pair[] tmpRecords;
          if (records == null) {
            k = 0;
          } else {
            k = records.length;
          }

          tmpRecords = new Pair[len2 + k];
          if (k != 0) {
            System.arraycopy(records, 0, tmpRecords, 0, k);
          }

          for (; k < tmpRecords.length - 1; k++) {
            tmpRecords[k] = new Pair();
            in.readMessage(tmpRecords[k]);
            in.readTag();
          }

          tmpRecords[k] = new Pair();
          in.readMessage(tmpRecords[k]);
          records = tmpRecords;
          break;
        case 26:
          checksum = in.readBytes();
          break;
        case 32:
          count = in.f();
          break;
        case 42:
          // Tag entries arrive under 42, field 5 length-delimited; expectedOpsId is only the write
          // position, starting after any tags already held.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(in, 42);
          int expectedOpsId = 0;
          Tag[] tmpOps;
          if (tags == null) {
            expectedOpsId = 0;
          } else {
            expectedOpsId = tags.length;
          }

          tmpOps = new Tag[arrayLength + expectedOpsId];
          if (expectedOpsId != 0) {
            System.arraycopy(tags, 0, tmpOps, 0, expectedOpsId);
          }

          for (; expectedOpsId < tmpOps.length - 1; expectedOpsId++) {
            tmpOps[expectedOpsId] = new Tag();
            in.readMessage(tmpOps[expectedOpsId]);
            in.readTag();
          }

          tmpOps[expectedOpsId] = new Tag();
          in.readMessage(tmpOps[expectedOpsId]);
          tags = tmpOps;
        } 
      } 
    }
    
    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
      // Output order is the repeated fields 1 and 2, then the scalars 3 and 4, then repeated field
      // 5, matching the sum in computeSerializedSize.
      if (items != null && items.length > 0) {
        for (int t = 0; t < items.length; t++) {
          Chunk item = items[t];
          if (item != null) {
            out.a(1, item);
          }
        }
      } 
      
      if (records != null && records.length > 0) {
        for (int n = 0; n < records.length; n++) {
          Pair i = records[n];
          if (i != null) {
            out.a(2, i);
          }
        }
      }
      
      if (checksum != null) {
        out.writeBytes(3, checksum);
      }
      
      if (count != null) {
        out.a(4, count);
      }
      
      if (tags != null && tags.length > 0) {
        for (int i = 0; i < tags.length; i++) {
          Tag tag = tags[i];
          if (tag != null) {
            out.a(5, tag);
          }
        }
      }
      
      super.writeTo(out);
    }
    
    @Override
    protected final int computeSerializedSize() {
      // Each non-null element of the three repeated fields is sized separately; null array slots
      // add nothing, just as writeTo writes nothing for them.
      int size = super.computeSerializedSize();
      if (items != null && items.length > 0) {
        for (int t = 0, c = items.length; t < c; t++) {
          Chunk item = items[t];
          if (item != null) {
            size += CodedOutputByteBufferNano.b(1, item);
          }
        }
      } 
      
      if (records != null && records.length > 0) {
        for (int n = 0, c = records.length; n < c; n++) {
          Pair i = records[n];
          if (i != null) {
            size += CodedOutputByteBufferNano.b(2, i);
          }
        }
      }
      
      if (checksum != null) {
        size += CodedOutputByteBufferNano.computeBytesSize(3, checksum);
      }
      
      if (count != null) {
        size += CodedOutputByteBufferNano.b(4, count);
      }
      
      if (tags != null && tags.length > 0) {
        for (int i = 0, c = tags.length; i < c; i++) {
          Tag tag = tags[i];
          if (tag != null) {
            size += CodedOutputByteBufferNano.b(5, tag);
          }
        }
      }
      
      return size;
    }
    
    /**
     * Pairs an optional Chunk (field 1) with optional Flags (field 2); Response2 records hold
     * these.
     */
    public static final class Pair extends ExtendableMessageNano<Pair> {
      /**
       * Lazily created zero-length array returned by emptyArray; volatile so a thread that sees it
       * non-null also sees the finished array.
       */
      private static volatile Pair[] cache;
      public Chunk item = null;
      public Flags info = null;

      /**
       * Double-checked creation under the library's shared lazy-init lock gives all callers one
       * instance; a zero-length array has no slots, so that one instance can serve as the default
       * for every Response2.
       */
      public static Pair[] emptyArray() {
        if (cache == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (cache == null) {
              cache = new Pair[0];
            }
          } 
        }
        return cache;
      }
      
      public Pair() {
        unknownFieldData = null;
        cachedSize = -1;
      }
      
      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
          int tag = in.readTag();
          switch (tag) {
          case 0:
            return this;
          default:
            if (!storeUnknownField(in, tag)) {
              return this;
            }
            break;
          case 10:
            // A repeated occurrence of field 1 merges into the existing Chunk rather than
            // replacing it, since a new Chunk is created only when none is held.
            if (item == null) {
              item = new Chunk();
            }
            in.readMessage(item);
            break;
          case 18:
            if (info == null) {
              info = new Flags();
            }
            in.readMessage(info);
          } 
        } 
      }
      
      @Override
      public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (item != null) {
          out.a(1, item);
        }
        
        if (info != null) {
          out.a(2, info);
        }
      
        super.writeTo(out);
      }
      
      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (item != null) {
          size += CodedOutputByteBufferNano.b(1, item);
        }
        
        if (info != null) {
          size += CodedOutputByteBufferNano.b(2, info);
        }
        
        return size;
      }
    }
    /**
     * Links a nested Request2 (field 1) with an optional timestamp (field 2); tag 16 is field 2 as
     * a varint.
     */
    public static final class Tag extends ExtendableMessageNano<Tag> {
      private static volatile Tag[] cache;
      public Request2 tag = null;
      public Long timestamp = null;

      public static Tag[] emptyArray() {
        if (cache == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (cache == null) {
              cache = new Tag[0];
            }
          } 
        }
        return cache;
      }
      
      public Tag() {
        unknownFieldData = null;
        cachedSize = -1;
      }
      
      @Override
      public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        while (true) {
          int tag = in.readTag();
          switch (tag) {
          case 0:
            return this;
          default:
            if (!storeUnknownField(in, tag)) {
              return this;
            }
            break;
          case 10:
            // this. is required because the local int named tag, read above, shadows the field of
            // the same name.
            if (this.tag == null) {
              this.tag = new Request2();
            }
            in.readMessage(this.tag);
            break;
          case 16:
            timestamp = in.b();
          } 
        } 
      }
      
      @Override
      public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (tag != null) {
          out.a(1, tag);
        }
        
        if (timestamp != null) {
          out.a(2, timestamp);
        }
      
        super.writeTo(out);
      }
      
      @Override
      protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (tag != null) {
          size += CodedOutputByteBufferNano.b(1, tag);
        }
        
        if (timestamp != null) {
          size += CodedOutputByteBufferNano.b(2, timestamp);
        }
        
        return size;
      }
    }
  }
}
