/*
 * Holds protobuf messages as mutable Java objects that are written field by field and parsed back
 * from tagged input. Each class is nested in the interface, which makes it implicitly public and
 * static. In each class that declares fields, writeTo emits every non-null field in ascending
 * field-number order and then the inherited data, and computeSerializedSize adds up the same
 * fields on top of the inherited size. mergeFrom loops over tags until a 0 tag or a rejected
 * unknown tag. A null field is absent, repeated message fields start as shared zero-length arrays
 * and grow by appending, and nested messages are created lazily when their tag first arrives.
 */
package com.google.c.a.a.a;

import java.io.IOException;

/**
 * Nano protobuf message definitions.
 */
public interface c {
  /**
   * Wraps one optional D under field 1; c_2 and z each hold a p as their field 1.
   */
  public final class p extends com.google.b.a.c<p> {

    /**
     * Stays null until assigned or until tag 10 is parsed, and while null field 1 is neither
     * written nor counted.
     */
    public D a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Starts from the inherited size and adds one term per non-null field, mirroring writeTo
      // term for term.
      int size = super.computeSerializedSize();
      if (this.a != null) {
        // By the protobuf wire format, a nested field costs its tag, a length prefix and the
        // child's own bytes.
        size += com.google.b.a.b.b(1, this.a);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      // Tag 0 is never a legal protobuf tag, so it ends the loop. Each case key is the field
      // number shifted left by three plus the wire type, e.g. 10 = (1 << 3) | 2 for field 1
      // length-delimited.
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // The nested D is created only on first sight and reused afterwards, so a second
            // occurrence of field 1 merges into the same instance instead of replacing it.
            if (this.a == null) {
              this.a = new D();
            }
            input.a(this.a);
            break;
          }
          default: {
            // Any other tag goes to the inherited handler, including field 1 under a wire type
            // other than 2; when the handler returns false the loop stops and the message is
            // returned as filled so far.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * A cachedSize of -1 marks the size as not yet computed, and unknownFieldData starts with
     * nothing stored.
     */
    public p() {
      unknownFieldData = null;
      cachedSize = -1;
    }
  }
  /**
   * Two optional integers under fields 1 and 2, both varint-encoded; p, e and b each hold a D as
   * their field 1.
   */
  public final class D extends com.google.b.a.c<D> {

    public Integer a;

    public Integer b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3.intValue());
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Tag 8 is field 1 as a varint ((1 << 3) | 0); a repeated occurrence overwrites the
            // earlier value, so the last one read wins.
            this.a = input.f();
            break;
          }
          case 16: {
            // Tag 16 = (2 << 3) | 0, field 2 as a varint; a field 2 sent length-delimited (tag 18)
            // would go to the unknown-field handler instead.
            this.b_3 = input.f();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Both fields start null, so a fresh D writes no declared fields and its computed size is just
     * the inherited part.
     */
    public D() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }
  /**
   * Combines an optional D under field 1 with three optional strings under fields 2 to 4; h holds
   * an e as its field 1.
   */
  public final class e extends com.google.b.a.c<e> {

    public D a;

    public String b_3;

    public String c;

    public String d;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      if (this.c != null) {
        output.a(3, this.c);
      }
      if (this.d != null) {
        // Only null is skipped, so an empty string is still written as a present field with zero
        // length.
        output.a(4, this.d);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      if (this.c != null) {
        size += com.google.b.a.b.b(3, this.c);
      }
      if (this.d != null) {
        size += com.google.b.a.b.b(4, this.d);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new D();
            }
            input.a(this.a);
            break;
          }
          case 18: {
            // Tags 18, 26 and 34 are fields 2, 3 and 4 in the length-delimited form used for
            // strings; each later occurrence replaces the earlier string.
            this.b_3 = input.d();
            break;
          }
          case 26: {
            this.c = input.d();
            break;
          }
          case 34: {
            this.d = input.d();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public e() {
      this.a = null;
      this.b_3 = null;
      this.c = null;
      this.d = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }
  /**
   * Pairs an integer that parsing restricts to 1, 2 or 3 (field 1) with a string (field 2); t
   * holds a B as its field 2.
   */
  public final class B extends com.google.b.a.c<B> {

    public Integer a;

    public String b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Values outside 1 to 3 are read and discarded, leaving a as it was: with a prior
            // value of 2, an incoming 7 keeps 2. writeTo applies no such check, so a value
            // assigned directly is written whatever it is.
            int value = input.f();
            switch (value) {
              case 1:
              case 2:
              case 3:
                this.a = value;
                break;
            }
            break;
          }
          case 18: {
            this.b_3 = input.d();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public B() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }
  /**
   * An integer under field 1 and a byte array under field 2; c_2 and z each hold a w as their
   * field 3.
   */
  public final class w extends com.google.b.a.c<w> {

    public Integer a;

    public byte[] b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      // An empty byte array still counts because only null is skipped; it costs one tag byte plus
      // a zero length byte, 2 bytes in all.
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.a = input.f();
            break;
          }
          case 18: {
            // Tag 18 is field 2 length-delimited; the bytes replace any earlier array rather than
            // being appended.
            this.b_3 = input.e();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public w() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Seven optional fields: a nested p (1), bytes (2), a nested w (3), two longs (4, 5), a string
   * (6) and an integer (7); d holds a c_2 as field 1. Fields 1 to 4 match z in number and type,
   * but field 5 is a varint long here and a string in z.
   */
  public final class c_2 extends com.google.b.a.c<c_2> {

    public p a;

    public byte[] b_3;

    public w c;

    /**
     * Fields 4 and 5 are varint longs on the wire, parsed from tags 32 and 40.
     */
    public Long d;

    public Long e;

    public String f;

    public Integer g;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      if (this.c != null) {
        output.a(3, this.c);
      }
      if (this.d != null) {
        output.a(4, this.d.longValue());
      }
      if (this.e != null) {
        output.a(5, this.e.longValue());
      }
      if (this.f != null) {
        output.a(6, this.f);
      }
      if (this.g != null) {
        output.a(7, this.g.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Terms are summed in the same order writeTo emits them, field 1 through field 7.
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      if (this.c != null) {
        size += com.google.b.a.b.b(3, this.c);
      }
      if (this.d != null) {
        size += com.google.b.a.b.b(4, this.d.longValue());
      }
      if (this.e != null) {
        size += com.google.b.a.b.b(5, this.e.longValue());
      }
      if (this.f != null) {
        size += com.google.b.a.b.b(6, this.f);
      }
      if (this.g != null) {
        size += com.google.b.a.b.b(7, this.g.intValue());
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // The nested p and w are created on first sight and merged into on later occurrences,
            // while scalar fields such as d and f are simply overwritten.
            if (this.a == null) {
              this.a = new p();
            }
            input.a(this.a);
            break;
          }
          case 18: {
            this.b_3 = input.e();
            break;
          }
          case 26: {
            if (this.c == null) {
              this.c = new w();
            }
            input.a(this.c);
            break;
          }
          // Tags 32 and 40 are fields 4 and 5 as varints; a field 4 arriving length-delimited (tag
          // 34) falls through to the unknown-field handler.
          case 32: {
            this.d = input.b();
            break;
          }
          case 40: {
            this.e = input.b();
            break;
          }
          case 50: {
            this.f = input.d();
            break;
          }
          case 56: {
            this.g = input.f();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * All seven fields start null, so an unparsed c_2 writes none of its own fields.
     */
    public c_2() {
      this.a = null;
      this.b_3 = null;
      this.c = null;
      this.d = null;
      this.e = null;
      this.f = null;
      this.g = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * An integer, bytes, a nested a and a restricted integer under fields 1 to 4; d holds a j as its
   * field 2.
   */
  public final class j extends com.google.b.a.c<j> {

    public Integer a;
    public byte[] b_3;
    public a c;
    /**
     * Parsing accepts only 1 or 2 for this field; other values never reach it from input.
     */
    public Integer d;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      if (this.c != null) {
        output.a(3, this.c);
      }
      if (this.d != null) {
        output.a(4, this.d.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      if (this.c != null) {
        size += com.google.b.a.b.b(3, this.c);
      }
      if (this.d != null) {
        size += com.google.b.a.b.b(4, this.d.intValue());
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.a = input.f();
            break;
          }
          case 18: {
            this.b_3 = input.e();
            break;
          }
          case 26: {
            if (this.c == null) {
              this.c = new a();
            }
            input.a(this.c);
            break;
          }
          case 32: {
            // Values other than 1 and 2 are consumed and dropped, so d keeps what it held before,
            // e.g. a stored 1 stays 1 when 5 arrives.
            int value = input.f();
            switch (value) {
              case 1:
              case 2:
                this.d = value;
                break;
            }
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public j() {
      this.a = null;
      this.b_3 = null;
      this.c = null;
      this.d = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Groups six optional nested messages under fields 1 to 6: c_2, j, r, x, k and h; each is
   * written only when non-null.
   */
  public final class d extends com.google.b.a.c<d> {

    public c_2 a;
    public j b_3;
    public r c;
    public x d;
    public k e;
    public h f;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      if (this.c != null) {
        output.a(3, this.c);
      }
      if (this.d != null) {
        output.a(4, this.d);
      }
      if (this.e != null) {
        output.a(5, this.e);
      }
      if (this.f != null) {
        output.a(6, this.f);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      if (this.c != null) {
        size += com.google.b.a.b.b(3, this.c);
      }
      if (this.d != null) {
        size += com.google.b.a.b.b(4, this.d);
      }
      if (this.e != null) {
        size += com.google.b.a.b.b(5, this.e);
      }
      if (this.f != null) {
        size += com.google.b.a.b.b(6, this.f);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      // The case keys step by 8 from 10 to 50 because field n with wire type 2 has tag 8n + 2,
      // e.g. 50 is field 6, which fills h.
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new c_2();
            }
            input.a(this.a);
            break;
          }
          case 18: {
            if (this.b_3 == null) {
              this.b_3 = new j();
            }
            input.a(this.b_3);
            break;
          }
          case 26: {
            if (this.c == null) {
              this.c = new r();
            }
            input.a(this.c);
            break;
          }
          case 34: {
            if (this.d == null) {
              this.d = new x();
            }
            input.a(this.d);
            break;
          }
          case 42: {
            if (this.e == null) {
              this.e = new k();
            }
            input.a(this.e);
            break;
          }
          case 50: {
            if (this.f == null) {
              this.f = new h();
            }
            input.a(this.f);
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public d() {
      this.a = null;
      this.b_3 = null;
      this.c = null;
      this.d = null;
      this.e = null;
      this.f = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Carries a nested e, two repeated lists of n under fields 2 and 3, a boolean under field 4 and
   * a nested b under field 5; d holds an h as its field 6.
   */
  public final class h extends com.google.b.a.c<h> {

    public e a;
    /**
     * Both n arrays start as the shared empty array from n.a(); writeTo and computeSerializedSize
     * also tolerate null if code assigns it later.
     */
    public n[] b_3;
    public n[] c_4;
    public Boolean d;
    public b e;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      // Each non-null element becomes its own field-2 entry in array order and null slots are
      // skipped, so [x, null, y] is written as two entries and parses back with length 2.
      if (this.b_3 != null && this.b_3.length > 0) {
        for (int i = 0; i < this.b_3.length; ++i) {
          n element = this.b_3[i];
          if (element != null) {
            output.a(2, element);
          }
        }
      }
      if (this.c_4 != null && this.c_4.length > 0) {
        for (int i = 0; i < this.c_4.length; ++i) {
          n element = this.c_4[i];
          if (element != null) {
            output.a(3, element);
          }
        }
      }
      if (this.d != null) {
        output.a(4, this.d.booleanValue());
      }
      if (this.e != null) {
        output.a(5, this.e);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      // Repeated entries are counted one by one with the same null check as writeTo, so size and
      // output stay aligned even for arrays with gaps.
      if (this.b_3 != null && this.b_3.length > 0) {
        for (int i = 0; i < this.b_3.length; ++i) {
          n element = this.b_3[i];
          if (element != null) {
            size += com.google.b.a.b.b(2, element);
          }
        }
      }
      if (this.c_4 != null && this.c_4.length > 0) {
        for (int i = 0; i < this.c_4.length; ++i) {
          n element = this.c_4[i];
          if (element != null) {
            size += com.google.b.a.b.b(3, element);
          }
        }
      }
      if (this.d != null) {
        // A boolean takes one value byte, hence the + 1 on top of what is returned for field 4's
        // tag alone.
        size += com.google.b.a.b.b(4) + 1;
      }
      if (this.e != null) {
        size += com.google.b.a.b.b(5, this.e);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new e();
            }
            input.a(this.a);
            break;
          }
          case 18: {
            // Appends to what b_3 already holds: with 2 existing elements and a returned count of
            // 3, newArray has 5 slots, slots 0 and 1 are copied, and slots 2 to 4 are parsed
            // fresh.
            int arrayLength = com.google.b.a.l.a(input, 18);
            int i = this.b_3 == null ? 0 : this.b_3.length;
            n[] newArray = new n[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.b_3, 0, newArray, 0, i);
            }
            // Each slot but the last is parsed and then followed by input.a(), the same call the
            // outer loop uses to get a tag, which consumes the tag of the next entry in the run.
            for ( ; i < newArray.length - 1; ++i) {
              newArray[i] = new n();
              input.a(newArray[i]);
              input.a();
            }
            // The last element is parsed without reading a further tag, leaving the tag that
            // follows the run to the outer loop.
            newArray[i] = new n();
            input.a(newArray[i]);
            // A new array is always built and assigned, so the shared empty array or a previous
            // array is never written into.
            this.b_3 = newArray;
            break;
          }
          case 26: {
            // Same append pattern for field 3 into c_4, independent of b_3, so entries of the two
            // lists may arrive interleaved and each list keeps its own order.
            int arrayLength = com.google.b.a.l.a(input, 26);
            int i = this.c_4 == null ? 0 : this.c_4.length;
            n[] newArray = new n[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.c_4, 0, newArray, 0, i);
            }
            for ( ; i < newArray.length - 1; ++i) {
              newArray[i] = new n();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new n();
            input.a(newArray[i]);
            this.c_4 = newArray;
            break;
          }
          case 32: {
            // Tag 32 is field 4 as a varint; a later boolean replaces an earlier one.
            this.d = input.c();
            break;
          }
          case 42: {
            if (this.e == null) {
              this.e = new b();
            }
            input.a(this.e);
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public h() {
      this.a = null;
      // Shared zero-length arrays instead of null, so both lists read as empty until something is
      // parsed or assigned.
      this.b_3 = n.a();
      this.c_4 = n.a();
      this.d = null;
      this.e = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A string under field 1 and an integer under field 2; h keeps two separate repeated lists of
   * these.
   */
  public final class n extends com.google.b.a.c<n> {

    /**
     * Created on first use and shared by all callers of a(); being volatile, a thread that sees it
     * non-null outside the lock also sees the finished array.
     */
    private static volatile n[] c;

    /**
     * Double-checked creation: the unlocked test skips the lock once the array exists, and the
     * test inside the lock keeps two racing threads from each creating one. The lock object
     * com.google.b.a.g.a is the same one the other array holders below use.
     */
    public static n[] a() {
      if (c == null) {
        synchronized (com.google.b.a.g.a) {
          if (c == null) {
            c = new n[0];
          }
        }
      }
      return c;
    }

    public String a;
    public Integer b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3.intValue());
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.a = input.d();
            break;
          }
          case 16: {
            this.b_3 = input.f();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public n() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Thirteen optional fields: a nested D (1), eight integers (2 to 7, 9 and 12), three booleans
   * (8, 11 and 13) and a nested o (10); h holds a b as its field 5.
   */
  public final class b extends com.google.b.a.c<b> {

    public D a;
    public Integer b_3;
    public Integer c;
    public Integer d;
    public Integer e;
    public Integer f;
    public Integer g;
    public Boolean h;
    public Integer i;
    public o j;
    public Boolean k;
    public Integer l;
    public Boolean m;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3.intValue());
      }
      if (this.c != null) {
        output.a(3, this.c.intValue());
      }
      if (this.d != null) {
        output.a(4, this.d.intValue());
      }
      if (this.e != null) {
        output.a(5, this.e.intValue());
      }
      if (this.f != null) {
        output.a(6, this.f.intValue());
      }
      if (this.g != null) {
        output.a(7, this.g.intValue());
      }
      if (this.h != null) {
        output.a(8, this.h.booleanValue());
      }
      if (this.i != null) {
        output.a(9, this.i.intValue());
      }
      if (this.j != null) {
        output.a(10, this.j);
      }
      if (this.k != null) {
        output.a(11, this.k.booleanValue());
      }
      if (this.l != null) {
        output.a(12, this.l.intValue());
      }
      if (this.m != null) {
        output.a(13, this.m.booleanValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3.intValue());
      }
      if (this.c != null) {
        size += com.google.b.a.b.b(3, this.c.intValue());
      }
      if (this.d != null) {
        size += com.google.b.a.b.b(4, this.d.intValue());
      }
      if (this.e != null) {
        size += com.google.b.a.b.b(5, this.e.intValue());
      }
      if (this.f != null) {
        size += com.google.b.a.b.b(6, this.f.intValue());
      }
      if (this.g != null) {
        size += com.google.b.a.b.b(7, this.g.intValue());
      }
      if (this.h != null) {
        // Each of the three booleans costs the size returned for its tag plus one value byte.
        size += com.google.b.a.b.b(8) + 1;
      }
      if (this.i != null) {
        size += com.google.b.a.b.b(9, this.i.intValue());
      }
      if (this.j != null) {
        size += com.google.b.a.b.b(10, this.j);
      }
      if (this.k != null) {
        size += com.google.b.a.b.b(11) + 1;
      }
      if (this.l != null) {
        size += com.google.b.a.b.b(12, this.l.intValue());
      }
      if (this.m != null) {
        size += com.google.b.a.b.b(13) + 1;
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      // Integer fields 2 to 7 use varint tags 16 to 56 in steps of 8, field 9 uses 72 and field 12
      // uses 96.
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new D();
            }
            input.a(this.a);
            break;
          }
          case 16: {
            this.b_3 = input.f();
            break;
          }
          case 24: {
            this.c = input.f();
            break;
          }
          case 32: {
            this.d = input.f();
            break;
          }
          case 40: {
            this.e = input.f();
            break;
          }
          case 48: {
            this.f = input.f();
            break;
          }
          case 56: {
            this.g = input.f();
            break;
          }
          // Tags 64, 88 and 104 are fields 8, 11 and 13 as varints, filling the three Boolean
          // fields h, k and m.
          case 64: {
            this.h = input.c();
            break;
          }
          case 72: {
            this.i = input.f();
            break;
          }
          // Tag 82 = (10 << 3) | 2, the nested o under field 10; like D at field 1, it is created
          // once and merged into afterwards.
          case 82: {
            if (this.j == null) {
              this.j = new o();
            }
            input.a(this.j);
            break;
          }
          case 88: {
            this.k = input.c();
            break;
          }
          case 96: {
            this.l = input.f();
            break;
          }
          case 104: {
            this.m = input.c();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public b() {
      this.a = null;
      this.b_3 = null;
      this.c = null;
      this.d = null;
      this.e = null;
      this.f = null;
      this.g = null;
      this.h = null;
      this.i = null;
      this.j = null;
      this.k = null;
      this.l = null;
      this.m = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * An integer under field 1 and bytes under field 2; j holds an a as its field 3.
   */
  public final class a extends com.google.b.a.c<a> {

    public Integer a;
    public byte[] b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.a = input.f();
            break;
          }
          case 18: {
            this.b_3 = input.e();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public a() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A nested m, two booleans, a long and bytes; k keeps a repeated list of these.
   */
  public final class l extends com.google.b.a.c<l> {

    private static volatile l[] f;

    public static l[] a() {
      if (f == null) {
        synchronized (com.google.b.a.g.a) {
          if (f == null) {
            f = new l[0];
          }
        }
      }
      return f;
    }

    public m a;
    public Boolean b_3;
    public Long c;
    /**
     * d is field 6 and e is field 4 on the wire, so declaration order differs from field order,
     * and a field-5 tag goes to the unknown-field handler.
     */
    public Boolean d;
    public byte[] e;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3.booleanValue());
      }
      if (this.c != null) {
        output.a(3, this.c.longValue());
      }
      // e (field 4) is written before d (field 6) to keep output in ascending field-number order;
      // computeSerializedSize sums in the same order.
      if (this.e != null) {
        output.a(4, this.e);
      }
      if (this.d != null) {
        output.a(6, this.d.booleanValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        // Fields 2 and 6 are booleans, each costing its tag size plus one byte.
        size += com.google.b.a.b.b(2) + 1;
      }
      if (this.c != null) {
        size += com.google.b.a.b.b(3, this.c.longValue());
      }
      if (this.e != null) {
        size += com.google.b.a.b.b(4, this.e);
      }
      if (this.d != null) {
        size += com.google.b.a.b.b(6) + 1;
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new m();
            }
            input.a(this.a);
            break;
          }
          case 16: {
            this.b_3 = input.c();
            break;
          }
          case 24: {
            // Tag 24 is field 3 as a varint, read into the Long c.
            this.c = input.b();
            break;
          }
          // Tag 34 is field 4 length-delimited into e, and 48 is field 6 as a varint into d.
          case 34: {
            this.e = input.e();
            break;
          }
          case 48: {
            this.d = input.c();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public l() {
      this.a = null;
      this.b_3 = null;
      this.c = null;
      this.d = null;
      this.e = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A nested m under field 1 plus an integer under field 2 that parsing limits to 1 or 2; r keeps
   * a list of these and t holds one as its field 1.
   */
  public final class s extends com.google.b.a.c<s> {

    private static volatile s[] c;

    public static s[] a() {
      if (c == null) {
        synchronized (com.google.b.a.g.a) {
          if (c == null) {
            c = new s[0];
          }
        }
      }
      return c;
    }

    public m a;

    public Integer b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3.intValue());
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new m();
            }
            input.a(this.a);
            break;
          }
          case 16: {

            // An out-of-range value such as 3 is dropped, and b_3 keeps its earlier value or stays
            // null.
            int value = input.f();
            switch (value) {
              case 1:
              case 2:
                this.b_3 = value;
                break;
            }
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public s() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * An integer plus bytes, laid out like a and w; l and s nest one, and v keeps a repeated list of
   * them, which is why m provides a shared empty array.
   */
  public final class m extends com.google.b.a.c<m> {

    private static volatile m[] c;

    /**
     * Same double-checked creation as n.a(), returning one zero-length m array reused as the
     * starting value of every new v.
     */
    public static m[] a() {
      if (c == null) {
        synchronized (com.google.b.a.g.a) {
          if (c == null) {
            c = new m[0];
          }
        }
      }
      return c;
    }

    public Integer a;
    public byte[] b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.a = input.f();
            break;
          }
          case 18: {
            this.b_3 = input.e();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public m() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * An integer restricted to 1 or 10000 under field 1 and a string under field 2; A holds a g as
   * its field 8.
   */
  public final class g extends com.google.b.a.c<g> {

    public Integer a;
    public String b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Only 1 and 10000 pass, so e.g. 2 is read and discarded. As a varint, 10000 takes two
            // bytes on the wire because it is below 16384.
            int value = input.f();
            switch (value) {
              case 1:
              case 10000:
                this.a = value;
                break;
            }
            break;
          }
          case 18: {
            this.b_3 = input.d();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public g() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Groups eight optional nested messages under fields 1 to 8: z, C, k, u, y, f, i and g. k also
   * appears in d, as field 5 there.
   */
  public final class A extends com.google.b.a.c<A> {

    public z a;
    public C b_3;
    public k c;
    public u d;
    public y e;
    public f f;
    public i g;
    public g h;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      if (this.c != null) {
        output.a(3, this.c);
      }
      if (this.d != null) {
        output.a(4, this.d);
      }
      if (this.e != null) {
        output.a(5, this.e);
      }
      if (this.f != null) {
        output.a(6, this.f);
      }
      if (this.g != null) {
        output.a(7, this.g);
      }
      if (this.h != null) {
        output.a(8, this.h);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      if (this.c != null) {
        size += com.google.b.a.b.b(3, this.c);
      }
      if (this.d != null) {
        size += com.google.b.a.b.b(4, this.d);
      }
      if (this.e != null) {
        size += com.google.b.a.b.b(5, this.e);
      }
      if (this.f != null) {
        size += com.google.b.a.b.b(6, this.f);
      }
      if (this.g != null) {
        size += com.google.b.a.b.b(7, this.g);
      }
      if (this.h != null) {
        size += com.google.b.a.b.b(8, this.h);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      // Tags 10 to 66 step by 8 because field n length-delimited is 8n + 2, so 66 is field 8,
      // which fills h.
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new z();
            }
            input.a(this.a);
            break;
          }
          case 18: {
            if (this.b_3 == null) {
              this.b_3 = new C();
            }
            input.a(this.b_3);
            break;
          }
          case 26: {
            if (this.c == null) {
              this.c = new k();
            }
            input.a(this.c);
            break;
          }
          case 34: {
            if (this.d == null) {
              this.d = new u();
            }
            input.a(this.d);
            break;
          }
          case 42: {
            if (this.e == null) {
              this.e = new y();
            }
            input.a(this.e);
            break;
          }
          case 50: {
            if (this.f == null) {
              this.f = new f();
            }
            input.a(this.f);
            break;
          }
          case 58: {
            if (this.g == null) {
              this.g = new i();
            }
            input.a(this.g);
            break;
          }
          case 66: {
            if (this.h == null) {
              this.h = new g();
            }
            input.a(this.h);
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public A() {
      this.a = null;
      this.b_3 = null;
      this.c = null;
      this.d = null;
      this.e = null;
      this.f = null;
      this.g = null;
      this.h = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Pairs a nested s (field 1) with a nested B (field 2); u keeps a repeated list of these.
   */
  public final class t extends com.google.b.a.c<t> {

    private static volatile t[] c;

    /**
     * Returns the shared empty t array that each new u starts from.
     */
    public static t[] a() {
      if (c == null) {
        synchronized (com.google.b.a.g.a) {
          if (c == null) {
            c = new t[0];
          }
        }
      }
      return c;
    }

    public s a;
    public B b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new s();
            }
            input.a(this.a);
            break;
          }
          case 18: {
            if (this.b_3 == null) {
              this.b_3 = new B();
            }
            input.a(this.b_3);
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public t() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A single repeated list of t under field 1; A holds a u as its field 4.
   */
  public final class u extends com.google.b.a.c<u> {

    public t[] a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          t element = this.a[i];
          if (element != null) {
            output.a(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          t element = this.a[i];
          if (element != null) {
            size += com.google.b.a.b.b(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int arrayLength = com.google.b.a.l.a(input, 10);
            int i = this.a == null ? 0 : this.a.length;
            t[] newArray = new t[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.a, 0, newArray, 0, i);
            }
            // Parsed entries go after the existing ones, so merging two inputs yields the
            // concatenation of their lists.
            for ( ; i < newArray.length - 1; ++i) {
              newArray[i] = new t();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new t();
            input.a(newArray[i]);
            this.a = newArray;
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public u() {
      // Starts as the shared empty array, so a.length on a fresh u is 0 rather than a null access.
      this.a = t.a();
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Declares no fields, so every nonzero tag goes to the inherited unknown-field handler. With no
   * writeTo or computeSerializedSize override, its output and size come from the inherited
   * versions.
   */
  public final class y extends com.google.b.a.c<y> {

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public y() {
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A repeated list of l under field 1; A holds a k as its field 3 and d as its field 5.
   */
  public final class k extends com.google.b.a.c<k> {

    public l[] a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          l element = this.a[i];
          if (element != null) {
            output.a(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          l element = this.a[i];
          if (element != null) {
            size += com.google.b.a.b.b(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Each l entry is parsed in full, including its nested m, before the next tag of the
            // run is consumed.
            int arrayLength = com.google.b.a.l.a(input, 10);
            int i = this.a == null ? 0 : this.a.length;
            l[] newArray = new l[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.a, 0, newArray, 0, i);
            }
            for ( ; i < newArray.length - 1; ++i) {
              newArray[i] = new l();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new l();
            input.a(newArray[i]);
            this.a = newArray;
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public k() {
      this.a = l.a();
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A repeated list of m under field 1; x keeps repeated lists of v, hence v's own shared empty
   * array.
   */
  public final class v extends com.google.b.a.c<v> {

    private static volatile v[] b_3;

    public static v[] a() {
      if (b_3 == null) {
        synchronized (com.google.b.a.g.a) {
          if (b_3 == null) {
            b_3 = new v[0];
          }
        }
      }
      return b_3;
    }

    public m[] a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          m element = this.a[i];
          if (element != null) {
            output.a(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          m element = this.a[i];
          if (element != null) {
            size += com.google.b.a.b.b(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int arrayLength = com.google.b.a.l.a(input, 10);
            int i = this.a == null ? 0 : this.a.length;
            m[] newArray = new m[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.a, 0, newArray, 0, i);
            }
            for ( ; i < newArray.length - 1; ++i) {
              newArray[i] = new m();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new m();
            input.a(newArray[i]);
            this.a = newArray;
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public v() {
      // Each new v starts from the same shared empty m array; parsing swaps in a fresh array
      // instead of writing into it.
      this.a = m.a();
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A repeated list of v, so an x holds a two-level list of m; d holds an x as its field 4.
   */
  public final class x extends com.google.b.a.c<x> {

    public v[] a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          v element = this.a[i];
          if (element != null) {
            output.a(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          v element = this.a[i];
          if (element != null) {
            size += com.google.b.a.b.b(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Each v entry is itself a list, so parsing a single x entry may pull in many m
            // messages.
            int arrayLength = com.google.b.a.l.a(input, 10);
            int i = this.a == null ? 0 : this.a.length;
            v[] newArray = new v[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.a, 0, newArray, 0, i);
            }
            for ( ; i < newArray.length - 1; ++i) {
              newArray[i] = new v();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new v();
            input.a(newArray[i]);
            this.a = newArray;
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public x() {
      this.a = v.a();
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A repeated list of s under field 1; d holds an r as its field 3.
   */
  public final class r extends com.google.b.a.c<r> {

    public s[] a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          s element = this.a[i];
          if (element != null) {
            output.a(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          s element = this.a[i];
          if (element != null) {
            size += com.google.b.a.b.b(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int arrayLength = com.google.b.a.l.a(input, 10);
            int i = this.a == null ? 0 : this.a.length;
            s[] newArray = new s[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.a, 0, newArray, 0, i);
            }
            for ( ; i < newArray.length - 1; ++i) {
              newArray[i] = new s();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new s();
            input.a(newArray[i]);
            this.a = newArray;
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public r() {
      this.a = s.a();
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A single byte array under field 1; A holds a C as its field 2.
   */
  public final class C extends com.google.b.a.c<C> {

    public byte[] a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Tag 10 is field 1 length-delimited; a later occurrence replaces the bytes rather
            // than appending to them.
            this.a = input.e();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public C() {
      this.a = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Shares fields 1 to 4 with c_2 but has a string as field 5 (tag 42) where c_2 has a varint
   * long; A holds a z as its field 1.
   */
  public final class z extends com.google.b.a.c<z> {

    public p a;

    public byte[] b_3;

    public w c;

    public Long d;

    public String e;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a);
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3);
      }
      if (this.c != null) {
        output.a(3, this.c);
      }
      if (this.d != null) {
        output.a(4, this.d.longValue());
      }
      if (this.e != null) {
        output.a(5, this.e);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a);
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3);
      }
      if (this.c != null) {
        size += com.google.b.a.b.b(3, this.c);
      }
      if (this.d != null) {
        size += com.google.b.a.b.b(4, this.d.longValue());
      }
      if (this.e != null) {
        size += com.google.b.a.b.b(5, this.e);
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.a == null) {
              this.a = new p();
            }
            input.a(this.a);
            break;
          }
          case 18: {
            this.b_3 = input.e();
            break;
          }
          case 26: {
            if (this.c == null) {
              this.c = new w();
            }
            input.a(this.c);
            break;
          }
          case 32: {
            this.d = input.b();
            break;
          }
          // Tag 42 is field 5 length-delimited; a varint field 5 (tag 40, as c_2 reads it) would
          // go to the unknown-field handler here.
          case 42: {
            this.e = input.d();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public z() {
      this.a = null;
      this.b_3 = null;
      this.c = null;
      this.d = null;
      this.e = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * A repeated integer list under field 1. Its parser keeps only the value 1 and accepts both one
   * tag per value and the packed form.
   */
  public final class i extends com.google.b.a.c<i> {

    public int[] a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null && this.a.length > 0) {
        for (int i = 0; i < this.a.length; ++i) {
          int element = this.a[i];
          // Each value is written as its own field-1 entry, never packed, even though mergeFrom
          // also reads packed input.
          output.a(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null && this.a.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.a.length; ++i) {
          int element = this.a[i];
          dataSize += com.google.b.a.b.a(element);
        }
        size += dataSize;
        // Tag 8 for field 1 fits in one byte, so each element adds one tag byte to its value size:
        // three elements of value 1 give 3 + 3 = 6 bytes.
        size += 1 * this.a.length;
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // The returned count fixes how many values this run reads; the tag before each value
            // after the first is consumed at the top of its iteration.
            int arrayLength = com.google.b.a.l.a(input, 8);
            int[] newArray = new int[arrayLength];
            int old = 0;
            int j = 0;
            for ( ; j < arrayLength; ++j) {
              if (j != 0) {
                input.a();
              }
              int element = input.f();
              // Only elements equal to 1 are stored and old counts how many passed, so newArray
              // may end with unused zero slots.
              switch (element) {
                case 1:
                  newArray[old++] = element;
                  break;
              }
            }
            // If no value passed, the field is left exactly as before.
            if (old != 0) {
              int pos = this.a == null ? 0 : this.a.length;
              // When nothing existed and every value passed, newArray is adopted without copying;
              // otherwise a trimmed combined array is built. For example, existing [1] plus
              // incoming 1, 5, 1 gives newArray [1, 1, 0] with old = 2 and a result of [1, 1, 1].
              if (pos == 0 && old == newArray.length) {
                this.a = newArray;
                break;
              }
              int[] combined = new int[pos + old];
              if (pos != 0) {
                System.arraycopy(this.a, 0, combined, 0, pos);
              }
              System.arraycopy(newArray, 0, combined, pos, old);
              this.a = combined;
            }
            break;
          }
          case 10: {
            // packed encoding: count the valid values first, then rewind and read them
            int length = input.c(input.f());
            int arrayLength = 0;
            // startPos marks where the packed values begin so the second pass can reread the same
            // bytes; values other than 1 are skipped in both passes, so both see the same count.
            int startPos = input.j();
            for ( ; input.i() > 0; ) {
              int element = input.f();
              switch (element) {
                case 1:
                  ++arrayLength;
                  break;
              }
            }
            // With no accepted value no array is allocated, but the closing call with length runs
            // either way.
            if (arrayLength != 0) {
              input.e(startPos);
              int pos = this.a == null ? 0 : this.a.length;
              int[] newArray = new int[pos + arrayLength];
              if (pos != 0) {
                System.arraycopy(
                    this.a, 0, newArray, 0, pos);
              }
              for ( ; input.i() > 0; ) {
                int element = input.f();
                switch (element) {
                  case 1:
                    // pos starts at the old length, so accepted values are appended: [1] plus a
                    // packed run 1, 3, 1 becomes [1, 1, 1].
                    newArray[pos++] = element;
                    break;
                }
              }
              this.a = newArray;
            }
            input.d(length);
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public i() {
      // Starts from com.google.b.a.l.a instead of null; writeTo and computeSerializedSize treat
      // null and empty alike.
      this.a = com.google.b.a.l.a;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * One optional long under field 1, read from varint tag 8; A holds an f as its field 6.
   */
  public final class f extends com.google.b.a.c<f> {

    public Long a;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.longValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.longValue());
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // A repeated tag 8 keeps only the last long read.
            this.a = input.b();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public f() {
      this.a = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * An integer under field 1 plus a repeated list of q under field 2; b holds an o as its field
   * 10.
   */
  public final class o extends com.google.b.a.c<o> {

    public Integer a;
    public q[] b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null && this.b_3.length > 0) {
        for (int i = 0; i < this.b_3.length; ++i) {
          q element = this.b_3[i];
          if (element != null) {
            output.a(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      if (this.b_3 != null && this.b_3.length > 0) {
        for (int i = 0; i < this.b_3.length; ++i) {
          q element = this.b_3[i];
          if (element != null) {
            size += com.google.b.a.b.b(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.a = input.f();
            break;
          }
          case 18: {
            // Tag 18 appends q entries after any already held, using the same growth pattern as
            // the other message lists.
            int arrayLength = com.google.b.a.l.a(input, 18);
            int i = this.b_3 == null ? 0 : this.b_3.length;
            q[] newArray = new q[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.b_3, 0, newArray, 0, i);
            }
            for ( ; i < newArray.length - 1; ++i) {
              newArray[i] = new q();
              input.a(newArray[i]);
              input.a();
            }
            newArray[i] = new q();
            input.a(newArray[i]);
            this.b_3 = newArray;
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public o() {
      this.a = null;
      // b_3 starts as q's shared empty array, so a fresh o writes no field-2 entries.
      this.b_3 = q.a();
      unknownFieldData = null;
      cachedSize = -1;
    }
  }

  /**
   * Two integers under fields 1 and 2 with no value filtering; o keeps a repeated list of these.
   */
  public final class q extends com.google.b.a.c<q> {

    private static volatile q[] c;

    public static q[] a() {
      if (c == null) {
        synchronized (com.google.b.a.g.a) {
          if (c == null) {
            c = new q[0];
          }
        }
      }
      return c;
    }

    public Integer a;
    public Integer b_3;

    @Override
    public final void writeTo(com.google.b.a.b output) throws IOException {
      if (this.a != null) {
        output.a(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        output.a(2, this.b_3.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.a != null) {
        size += com.google.b.a.b.b(1, this.a.intValue());
      }
      if (this.b_3 != null) {
        size += com.google.b.a.b.b(2, this.b_3.intValue());
      }
      return size;
    }

    @Override
    public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
      for ( ; ; ) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Both fields take any integer, and for each tag the last occurrence wins.
            this.a = input.f();
            break;
          }
          case 16: {
            this.b_3 = input.f();
            break;
          }
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public q() {
      this.a = null;
      this.b_3 = null;
      unknownFieldData = null;
      cachedSize = -1;
    }
  }
}
