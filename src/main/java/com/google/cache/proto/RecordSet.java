/*
 * Defines two protobuf nano messages: Record, with four strings and a nested Point at field
 * numbers 2 to 6, and Blob, a name plus a byte payload. Each one parses by looping over tags until
 * readTag returns 0, writes its non-null fields in field-number order followed by retained unknown
 * fields, and computes a size that mirrors what it writes.
 */
package com.google.cache.proto;

import com.google.cache.proto.common.ChunkMessages.Point;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface RecordSet {
  /**
   * Field numbering starts at 2; a field-1 entry on the wire is not read into any member and goes
   * to storeUnknownField, so it is still written back out with the unknown fields.
   */
  public static final class Record extends ExtendableMessageNano<Record> {
    public String name = null;
    public String owner = null;
    public String kind = null;
    public Point detail = null;
    public String label = null;
    
    public Record() {
      unknownFieldData = null;
      cachedSize = -1;
    }
    
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
      while (true) {
        int tag = in.readTag();
        // Tags 18, 26, 34 and 50 are fields 2, 3, 4 and 6, length-delimited and read as strings;
        // 42 is field 5, the nested Point.
        switch (tag) {
        case 0:
          return this;
        default:
          if (!storeUnknownField(in, tag)) {
            return this;
          }
          break;
        case 18:
          name = in.readString();
          break;
        case 26:
          owner = in.readString();
          break;
        case 34:
          kind = in.readString();
          break;
        case 42:
          // Repeated field-5 entries merge into one Point instead of replacing it, because a Point
          // is created only when none is held.
          if (detail == null) {
            detail = new Point();
          }
          in.readMessage(detail);
          break;
        case 50:
          label = in.readString();
        } 
      } 
    }
    
    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
      if (name != null) {
        out.writeString(2, name);
      }
      
      if (owner != null) {
        out.writeString(3, owner);
      }
      
      if (kind != null) {
        out.writeString(4, kind);
      }
      
      if (detail != null) {
        out.a(5, detail);
      }
      
      if (label != null) {
        out.writeString(6, label);
      }
      
      super.writeTo(out);
    }
    
    @Override
    protected final int computeSerializedSize() {
      // Each string branch matches a writeString call in writeTo, which keeps the computed size
      // equal to the bytes actually written.
      int size = super.computeSerializedSize();
      if (name != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, name);
      }
      
      if (owner != null) {
        size += CodedOutputByteBufferNano.computeStringSize(3, owner);
      }
      
      if (kind != null) {
        size += CodedOutputByteBufferNano.computeStringSize(4, kind);
      }
      
      if (detail != null) {
        size += CodedOutputByteBufferNano.b(5, detail);
      }
      
      if (label != null) {
        size += CodedOutputByteBufferNano.computeStringSize(6, label);
      }
      
      return size;
    }
  }
  /**
   * Names a byte payload: tag 10 carries the name (field 1) and tag 18 the payload (field 2); both
   * stay null when absent and are then skipped on write.
   */
  public static final class Blob extends ExtendableMessageNano<Blob> {
    public String name = null;
    public byte[] payload = null;
    
    public Blob() {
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
          name = in.readString();
          break;
        case 18:
          payload = in.readBytes();
        } 
      } 
    }
    
    @Override
    public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
      if (name != null) {
        out.writeString(1, name);
      }
      
      if (payload != null) {
        out.writeBytes(2, payload);
      }
    
      // Retained unknown fields are appended after name and payload.
      super.writeTo(out);
    }
    
    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (name != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, name);
      }
      
      if (payload != null) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
      }
      
      return size;
    }
  }
}
