/*
 * Nested message classes that map each field to a numbered entry in the protocol buffer wire
 * format, where a tag is the field number times eight plus a wire type. The classes c, g, d, a_3,
 * a_4, i, h and f each pair four methods. writeTo emits present fields in field-number order, and
 * computeSerializedSize adds up the same fields under the same numbers. mergeFrom reads tags until
 * it meets a zero tag or an unknown field the superclass declines to keep, and clone copies the
 * object together with its nested t messages. A null field means absent and is skipped everywhere,
 * repeated fields are arrays that start as a per-class shared empty array, and enum-like integer
 * fields keep only listed values.
 */
package com.google.a.a.a;

import java.io.IOException;

public interface a {

    /**
     * Holds optional fields that stay null until set, plus one repeated field that starts as a
     * shared empty array rather than null.
     */
    public static final class a_2 extends
        com.google.b.a.c implements Cloneable {

      private g a_5 = null;
      private a_3 b_3 = null;
      private Long c_4 = null;
      /**
       * Repeated field that starts as a zero-length array shared by every instance, so reading its
       * length needs no null check until something replaces it.
       */
      private a_3[] d = a_3.a();
      private c e_3 = null;
      private n f = null;
      private String g_3 = null;
      private q j = null;
      private b k = null;
      private f l_3 = null;
      private m t = null;

      /**
       * Message whose fields are counted by computeSerializedSize under numbers 1 to 12; fields
       * c_4 (number 3) and j (number 10) are repeated, and the others are single and optional.
       */
      public static final class e extends
          com.google.b.a.c<e> implements Cloneable {

        private d a_5 = null;
        private t b_3 = null;
        /**
         * Starts as the shared empty array from c.a(), so a new instance contributes nothing for
         * field 3 until the array is replaced.
         */
        private c[] c_4 = c.a();
        private b d = null;
        private j e_3 = null;
        private e_2 f = null;
        private f g_3 = null;
        private h h = null;
        private i i = null;
        private a_3[] j = a_3.a();
        private d k = null;
        private g l_3 = null;

        @Override
        protected final int computeSerializedSize() {
          // Starting from the superclass total keeps whatever the superclass counts in the result;
          // each present field below then adds b.b(fieldNumber, value).
          int size = super.computeSerializedSize();
          if (this.a_5 != null) {
            size += com.google.b.a.b.b(1, this.a_5);
          }
          if (this.b_3 != null) {
            size += com.google.b.a.b.b(2, this.b_3);
          }
          // Each non-null element counts as its own field-3 entry, so an array of three with one
          // null slot adds two entries, and a null or empty array adds nothing.
          if (this.c_4 != null && this.c_4.length > 0) {
            for (int i = 0; i < this.c_4.length; i++) {
              c element = this.c_4[i];
              if (element != null) {
                size += com.google.b.a.b.b(3, element);
              }
            }
          }
          if (this.d != null) {
            size += com.google.b.a.b.b(4, this.d);
          }
          if (this.e_3 != null) {
            size += com.google.b.a.b.b(5, this.e_3);
          }
          if (this.f != null) {
            size += com.google.b.a.b.b(6, this.f);
          }
          if (this.g_3 != null) {
            size += com.google.b.a.b.b(7, this.g_3);
          }
          if (this.h != null) {
            size += com.google.b.a.b.b(8, this.h);
          }
          if (this.i != null) {
            size += com.google.b.a.b.b(9, this.i);
          }
          // Same per-element rule as field 3, but under field number 10; null slots are skipped
          // and not counted.
          if (this.j != null && this.j.length > 0) {
            for (int i = 0; i < this.j.length; i++) {
              a_3 element = this.j[i];
              if (element != null) {
                size += com.google.b.a.b.b(10, element);
              }
            }
          }
          if (this.k != null) {
            size += com.google.b.a.b.b(11, this.k);
          }
          if (this.l_3 != null) {
            size += com.google.b.a.b.b(12, this.l_3);
          }
          return size;
        }

        public static final class c extends
            com.google.b.a.c<c> implements Cloneable {

          /**
           * volatile makes a thread that sees a non-null reference also see the finished array,
           * which the double-checked creation in a() relies on.
           */
          private static volatile c[] a;

          // shared empty array, created once
          public static c[] a() {
            // The first check skips the lock once the array exists, and the second check inside
            // the lock stops two racing threads from each creating an array.
            if (a == null) {
              synchronized (com.google.b.a.g.a) {
                if (a == null) {
                  // A zero-length array has no slots to change, so one instance can serve as the
                  // default repeated value for every holder of this type.
                  a = new c[0];
                }
              }
            }
            return a;
          }

          // constructor: initializes the object and sets default values
          public c() {
            // Starts with no unknown-field data, so a fresh object serializes only the fields that
            // get set.
            this.unknownFieldData = null;
            this.cachedSize = -1; // lazily computed number of bytes required to serialize this object
          }

          /**
           * Set only by mergeFrom to 0, 1 or 2; null means the field is absent and is neither
           * written nor sized.
           */
          private Integer b_3;
          private t c = null;

          @Override
          public final c clone() {
            c cloned;
            try {
              // super.clone copies the references, which is enough for the immutable Integer in
              // b_3; the t message is copied separately below.
              cloned = (c) super.clone();
            } catch (CloneNotSupportedException e) {
              // The class implements Cloneable, so this branch is not expected, and it turns the
              // checked exception into an unchecked error so clone needs no throws clause.
              throw new AssertionError(e);
            }
            // Cloning t keeps the copy and the original from sharing one mutable nested message; a
            // null t stays null in the copy.
            if (this.c != null) {
              cloned.c = this.c.clone();
            }
            return cloned;
          }

          @Override
          public final void writeTo(com.google.b.a.b output) throws IOException {
            // Fields go out in number order, 1 then 2, and each is written only when non-null.
            if (this.b_3 != null) {
              output.a(1, this.b_3);
            }
            if (this.c != null) {
              output.a(2, this.c);
            }
            // Superclass output is written after the known fields, so it follows them in the
            // stream.
            super.writeTo(output);
          }

          @Override
          protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.b_3 != null) {
              size += com.google.b.a.b.b(1, this.b_3);
            }
            if (this.c != null) {
              size += com.google.b.a.b.b(2, this.c);
            }
            return size;
          }

          @Override
          public final com.google.b.a.i mergeFrom(com.google.b.a.a input)
              throws IOException {
            while (true) {
              // Tag 8 is field 1 as a varint (1*8+0), and tag 18 is field 2 length-delimited
              // (2*8+2).
              int tag = input.a();
              switch (tag) {
                // A zero tag ends the loop and returns this object with the fields merged so far.
                case 0:
                  return this;
                case 8: {
                  int value = input.f();
                  // Only 0, 1 and 2 are kept; a value such as 5 is read and dropped, b_3 keeps its
                  // earlier value, and the value is not stored as unknown data either.
                  switch (value) {
                    case 0: 
                    case 1: 
                    case 2: {
                      this.b_3 = Integer.valueOf(value);
                      break;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 18: {
                  // An existing t is reused, so a second field-2 entry merges into the same object
                  // instead of replacing it.
                  if (this.c == null) {
                    this.c = new t();
                  }
                  input.a(this.c);
                  break;
                }
                default: {
                  // When the superclass keeps the unknown field, parsing goes on; when it
                  // declines, the method returns at once and reads no further.
                  if (super.storeUnknownField(input, tag)) {
                    break;
                  }
                  return this;
                }
              }
            }
          }
        }

        /**
         * Message with one enum-like field (1) and three Long fields (2 to 4), all optional and
         * immutable once boxed.
         */
        public static final class g extends
            com.google.b.a.c<g> implements Cloneable {

          // constructor: initializes the object and sets default values
          public g() {
            this.unknownFieldData = null;
            this.cachedSize = -1; // lazily computed number of bytes required to serialize this object
          }

          /**
           * Holds only 0 or 1 after parsing, or null when absent.
           */
          private Integer a;
          private Long b_3 = null;
          private Long c = null;
          private Long d = null;

          @Override
          public final g clone() {
            g cloned;
            try {
              // Every field is an immutable boxed value, so the shallow copy from super.clone is
              // already a full copy.
              cloned = (g) super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
            return cloned;
          }

          @Override
          public final void writeTo(com.google.b.a.b output) throws IOException {
            if (this.a != null) {
              // Fields 1 to 4 are written in order, and only those that are non-null.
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
            super.writeTo(output);
          }

          @Override
          protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the same field numbers as writeTo, so the computed size matches what writeTo
            // emits.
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
          public final com.google.b.a.i mergeFrom(com.google.b.a.a input)
              throws IOException {
            while (true) {
              // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; a repeated tag simply
              // overwrites the earlier value.
              int tag = input.a();
              switch (tag) {
                case 0:
                  return this;
                case 8: {
                  int value = input.f();
                  // Values other than 0 and 1 are read and discarded, leaving field a unchanged.
                  switch (value) {
                    case 0: 
                    case 1: {
                      this.a = Integer.valueOf(value);
                      break;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 16: {
                  // input.b() supplies the value, boxed into a Long; tags 24 and 32 below fill c
                  // and d the same way.
                  this.b_3 = Long.valueOf(input.b());
                  break;
                }
                case 24: {
                  this.c = Long.valueOf(input.b());
                  break;
                }
                case 32: {
                  this.d = Long.valueOf(input.b());
                  break;
                }
                default: {
                  if (super.storeUnknownField(input, tag)) {
                    break;
                  }
                  return this;
                }
              }
            }
          }
        }

        /**
         * Message that wraps a single optional nested t message under field number 1.
         */
        public static final class d extends
            com.google.b.a.c<d> implements Cloneable {

          // constructor: initializes the object and sets default values
          public d() {
            this.unknownFieldData = null;
            this.cachedSize = -1; // lazily computed number of bytes required to serialize this object
          }

          private t a = null;

          @Override
          public final d clone() {
            d cloned;
            try {
              cloned = (d) super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
            // Cloning t gives the copy its own nested message; with a null t the copy's field is
            // also null.
            if (this.a != null) {
              cloned.a = this.a.clone();
            }
            return cloned;
          }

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
          public final com.google.b.a.i mergeFrom(com.google.b.a.a input)
              throws IOException {
            while (true) {
              int tag = input.a();
              switch (tag) {
                case 0:
                  return this;
                // Tag 10 is field 1 length-delimited (1*8+2); an existing t is merged into instead
                // of being replaced.
                case 10: {
                  if (this.a == null) {
                    this.a = new t();
                  }
                  input.a(this.a);
                  break;
                }
                default: {
                  if (super.storeUnknownField(input, tag)) {
                    break;
                  }
                  return this;
                }
              }
            }
          }
        }

        /**
         * Message with an optional t under field 2 and a repeated a_4 list under field 3; no field
         * uses number 1.
         */
        public static final class a_3 extends
            com.google.b.a.c<a_3> implements Cloneable {

          /**
           * Shared empty-array cache for a_3, guarded by the same double-checked pattern as in c.
           */
          private static volatile a_3[] a_5;

          // shared empty array, created once
          public static a_3[] a() {
            if (a_5 == null) {
              synchronized (com.google.b.a.g.a) {
                if (a_5 == null) {
                  a_5 = new a_3[0];
                }
              }
            }
            return a_5;
          }

          // constructor: initializes the object and sets default values
          public a_3() {
            this.unknownFieldData = null;
            this.cachedSize = -1; // lazily computed number of bytes required to serialize this object
          }

          private t b_3 = null;
          /**
           * Starts as the shared empty a_4 array, so field 3 is absent until mergeFrom appends
           * elements.
           */
          private a_4[] c = a_4.a();

          @Override
          public final a_3 clone() {
            a_3 cloned;
            try {
              cloned = (a_3) super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
            if (this.b_3 != null) {
              cloned.b_3 = this.b_3.clone();
            }
            // An empty array is not copied, so the clone keeps the shared zero-length array; a
            // non-empty one gets a new array of the same length with each element cloned.
            if (this.c != null && this.c.length > 0) {
              cloned.c = new a_4[this.c.length];
              for (int i = 0; i < this.c.length; i++) {
                // Null slots stay null in the copy rather than being filled with new objects.
                if (this.c[i] != null) {
                  cloned.c[i] = this.c[i].clone();
                }
              }
            }
            return cloned;
          }

          @Override
          public final void writeTo(com.google.b.a.b output) throws IOException {
            if (this.b_3 != null) {
              // Field 2 is written before the repeated field 3 entries, matching number order.
              output.a(2, this.b_3);
            }
            // Each non-null element is written as its own field-3 entry in array order; null slots
            // are skipped without leaving a gap in the output.
            if (this.c != null && this.c.length > 0) {
              for (int i = 0; i < this.c.length; i++) {
                a_4 element = this.c[i];
                if (element != null) {
                  output.a(3, element);
                }
              }
            }
            super.writeTo(output);
          }

          @Override
          protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.b_3 != null) {
              size += com.google.b.a.b.b(2, this.b_3);
            }
            // Counts exactly the elements writeTo writes: non-null ones under field 3.
            if (this.c != null && this.c.length > 0) {
              for (int i = 0; i < this.c.length; i++) {
                a_4 element = this.c[i];
                if (element != null) {
                  size += com.google.b.a.b.b(3, element);
                }
              }
            }
            return size;
          }

          @Override
          public final com.google.b.a.i mergeFrom(com.google.b.a.a input)
              throws IOException {
            while (true) {
              int tag = input.a();
              switch (tag) {
                case 0:
                  return this;
                // Tag 18 is field 2 length-delimited; repeated occurrences merge into one t.
                case 18: {
                  if (this.b_3 == null) {
                    this.b_3 = new t();
                  }
                  input.a(this.b_3);
                  break;
                }
                // Tag 26 is field 3 length-delimited (3*8+2), one a_4 element per entry.
                case 26: {
                  // append all consecutive entries of this repeated field to a grown array
                  int tmp = com.google.b.a.l.a(input, 26);
                  // Counting starts at the current length, so new elements are appended after
                  // those already held from earlier entries or earlier merges.
                  int i = this.c == null ? 0 : this.c.length;
                  // The new array holds old plus new elements; for example, 2 existing and tmp of
                  // 3 give a length of 5.
                  a_4[] newArray = new a_4[i + tmp];
                  if (i != 0) {
                    System.arraycopy(this.c, 0, newArray, 0, i);
                  }
                  // Each element except the last is parsed and then followed by input.a(), which
                  // reads and discards the next tag; the tags are not checked, so tmp must match
                  // how many field-3 entries follow. With 2 existing and tmp of 3, this fills
                  // indices 2 and 3.
                  for (; i < newArray.length - 1; i++) {
                    newArray[i] = new a_4();
                    input.a(newArray[i]);
                    input.a();
                  }
                  // The last element, index 4 in the example, is read with no tag after it, so the
                  // outer loop reads the next tag itself.
                  newArray[i] = new a_4();
                  input.a(newArray[i]);
                  // The field takes the grown array only after every new element has been parsed.
                  this.c = newArray;
                  break;
                }
                default: {
                  if (super.storeUnknownField(input, tag)) {
                    break;
                  }
                  return this;
                }
              }
            }
          }

          /**
           * Element type of a_3's repeated field: an enum-like Integer under field 1 and a nested
           * t under field 2.
           */
          public static final class a_4 extends
              com.google.b.a.c<a_4> implements Cloneable {

            private static volatile a_4[] a;

            // shared empty array, created once
            public static a_4[] a() {
              if (a == null) {
                synchronized (com.google.b.a.g.a) {
                  if (a == null) {
                    a = new a_4[0];
                  }
                }
              }
              return a;
            }

            // constructor: initializes the object and sets default values
            public a_4() {
              this.unknownFieldData = null;
              this.cachedSize = -1; // lazily computed number of bytes required to serialize this object
            }

            /**
             * Holds only 0, 1 or 2 after parsing, or null when absent.
             */
            private Integer b_3;
            private t c = null;

            @Override
            public final a_4 clone() {
              a_4 cloned;
              try {
                cloned = (a_4) super.clone();
              } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
              }
              // Clones the nested t so the copy does not share it; the boxed Integer can be shared
              // because it cannot change.
              if (this.c != null) {
                cloned.c = this.c.clone();
              }
              return cloned;
            }

            @Override
            public final void writeTo(com.google.b.a.b output) throws IOException {
              if (this.b_3 != null) {
                output.a(1, this.b_3);
              }
              if (this.c != null) {
                output.a(2, this.c);
              }
              super.writeTo(output);
            }

            @Override
            protected final int computeSerializedSize() {
              int size = super.computeSerializedSize();
              if (this.b_3 != null) {
                size += com.google.b.a.b.b(1, this.b_3);
              }
              if (this.c != null) {
                size += com.google.b.a.b.b(2, this.c);
              }
              return size;
            }

            @Override
            public final com.google.b.a.i mergeFrom(com.google.b.a.a input)
                throws IOException {
              while (true) {
                int tag = input.a();
                switch (tag) {
                  case 0:
                    return this;
                  case 8: {
                    int value = input.f();
                    // Out-of-range values are dropped without being stored as unknown data, and
                    // b_3 keeps its previous value.
                    switch (value) {
                      case 0: 
                      case 1: 
                      case 2: {
                        this.b_3 = Integer.valueOf(value);
                        break;
                      }
                      default: {
                        break;
                      }
                    }
                    break;
                  }
                  case 18: {
                    // An existing t is reused, so repeated field-2 entries merge into one message.
                    if (this.c == null) {
                      this.c = new t();
                    }
                    input.a(this.c);
                    break;
                  }
                  default: {
                    if (super.storeUnknownField(input, tag)) {
                      break;
                    }
                    return this;
                  }
                }
              }
            }
          }
        }

        /**
         * Message with an Integer under field 1 and a String under field 2.
         */
        public static final class i extends
            com.google.b.a.c<i> implements Cloneable {

          // constructor: initializes the object and sets default values
          public i() {
            this.unknownFieldData = null;
            this.cachedSize = -1; // lazily computed number of bytes required to serialize this object
          }

          /**
           * Unlike the enum-like fields elsewhere, this Integer accepts any value read from input.
           */
          private Integer a = null;
          private String b_3 = null;

          @Override
          public final i clone() {
            i cloned;
            try {
              cloned = (i) super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
            // Integer and String are immutable, so the shallow copy is complete.
            return cloned;
          }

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
          public final com.google.b.a.i mergeFrom(com.google.b.a.a input)
              throws IOException {
            while (true) {
              int tag = input.a();
              switch (tag) {
                case 0:
                  return this;
                case 8: {
                  // Stores whatever input.f() returns, with no range check.
                  this.a = Integer.valueOf(input.f());
                  break;
                }
                case 18: {
                  // Tag 18 is field 2 length-delimited; input.d() supplies the String, and a later
                  // entry replaces an earlier one.
                  this.b_3 = input.d();
                  break;
                }
                default: {
                  if (super.storeUnknownField(input, tag)) {
                    break;
                  }
                  return this;
                }
              }
            }
          }
        }

        /**
         * Message with a String under field 1 and a Long under field 2.
         */
        public static final class h extends
            com.google.b.a.c<h> implements Cloneable {

          // constructor: initializes the object and sets default values
          public h() {
            this.unknownFieldData = null;
            this.cachedSize = -1; // lazily computed number of bytes required to serialize this object
          }

          private String a = null;
          private Long b_3 = null;

          @Override
          public final h clone() {
            h cloned;
            try {
              cloned = (h) super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
            return cloned;
          }

          @Override
          public final void writeTo(com.google.b.a.b output) throws IOException {
            if (this.a != null) {
              output.a(1, this.a);
            }
            if (this.b_3 != null) {
              // The Long is unboxed first, so the primitive long overload of output.a is the one
              // called.
              output.a(2, this.b_3.longValue());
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
              // Sized through the same long overload that writeTo uses, keeping size and output
              // consistent.
              size += com.google.b.a.b.b(2, this.b_3.longValue());
            }
            return size;
          }

          @Override
          public final com.google.b.a.i mergeFrom(com.google.b.a.a input)
              throws IOException {
            while (true) {
              int tag = input.a();
              switch (tag) {
                case 0:
                  return this;
                // Tag 10 is field 1 length-delimited, read as a String; tag 16 is field 2 as a
                // varint.
                case 10: {
                  this.a = input.d();
                  break;
                }
                case 16: {
                  this.b_3 = Long.valueOf(input.b());
                  break;
                }
                default: {
                  if (super.storeUnknownField(input, tag)) {
                    break;
                  }
                  return this;
                }
              }
            }
          }
        }

        /**
         * Message with five enum-like Integer fields, numbered 1 to 5, each limited to 0, 1 or 2.
         */
        public static final class f extends
            com.google.b.a.c<f> implements Cloneable {

          // constructor: initializes the object and sets default values
          public f() {
            this.unknownFieldData = null;
            this.cachedSize = -1; // lazily computed number of bytes required to serialize this object
          }

          private Integer a;
          private Integer b_3;
          private Integer c;
          private Integer d;
          private Integer e;

          @Override
          public final f clone() {
            f cloned;
            try {
              cloned = (f) super.clone();
            } catch (CloneNotSupportedException e) {
              throw new AssertionError(e);
            }
            // All five fields are immutable boxed Integers, so super.clone alone yields an
            // independent copy.
            return cloned;
          }

          @Override
          public final void writeTo(com.google.b.a.b output) throws IOException {
            // Fields are written in order 1 to 5, skipping any that are null.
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
            return size;
          }

          @Override
          public final com.google.b.a.i mergeFrom(com.google.b.a.a input)
              throws IOException {
            while (true) {
              int tag = input.a();
              // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints; for example, 40 = 5*8+0
              // selects field e.
              switch (tag) {
                case 0:
                  return this;
                case 8: {
                  // Any value outside 0 to 2 is consumed and ignored, so a field keeps its earlier
                  // value; the same rule holds for each of the five fields.
                  int value = input.f();
                  switch (value) {
                    case 0: 
                    case 1: 
                    case 2: {
                      this.a = Integer.valueOf(value);
                      break;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 16: {
                  int value = input.f();
                  switch (value) {
                    case 0: 
                    case 1: 
                    case 2: {
                      this.b_3 = Integer.valueOf(value);
                      break;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 24: {
                  int value = input.f();
                  switch (value) {
                    case 0: 
                    case 1: 
                    case 2: {
                      this.c = Integer.valueOf(value);
                      break;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 32: {
                  int value = input.f();
                  switch (value) {
                    case 0: 
                    case 1: 
                    case 2: {
                      this.d = Integer.valueOf(value);
                      break;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                case 40: {
                  int value = input.f();
                  switch (value) {
                    case 0: 
                    case 1: 
                    case 2: {
                      this.e = Integer.valueOf(value);
                      break;
                    }
                    default: {
                      break;
                    }
                  }
                  break;
                }
                default: {
                  // Unknown tags go to the superclass; if it does not keep one, parsing stops here
                  // and returns this.
                  if (super.storeUnknownField(input, tag)) {
                    break;
                  }
                  return this;
                }
              }
            }
          }
        }
      }
    }
}
