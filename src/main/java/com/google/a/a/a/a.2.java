/*
 * Defines nested message types that each build themselves from a stream of tagged values in
 * mergeFrom, write themselves in writeTo, predict their written length in computeSerializedSize
 * and copy themselves in clone_3. Each field's number shows up in several places that must agree:
 * the case tag in mergeFrom (field number times eight plus a wire type), the first argument in
 * writeTo and computeSerializedSize, and the null reset in the constructor. A null field means
 * absent, so it is neither written nor counted. Enum-like integer fields keep only a fixed set of
 * values while parsing, and a nested message is created the first time its tag appears and reused
 * after that. The outer a_2 and e only declare fields and enclose the classes that hold this
 * logic.
 */
package com.google.a.a.a;

import java.io.IOException;

/**
 * The interface declares no methods of its own; it only encloses a_2, whose static nested message
 * classes carry all the parsing, writing and copying code.
 */
public interface a {
    /**
     * a_2 overrides none of the encoding methods that its nested classes override, and its static
     * nested classes can be created and used without any a_2 instance.
     */
    final class a_2 extends com.google.b.a.c implements Cloneable {
        private a_3 b_3 = null;
        private a_3[] d = a_3.a();
        private n f = null;
        private q j = null;
        private b k = null;
        private u m = null;
        private i p = null;
        private v u = null;

        /**
         * e declares fields but, unlike its nested e_2, j and b, overrides none of the parse,
         * write, size or copy methods.
         */
        public static final class e extends com.google.b.a.c<e> implements Cloneable {
            private t b_3 = null;
            private b d = null;
            private e_2 f = null;
            private i i = null;
            private a_3[] j = a_3.a();

            /**
             * Message with three optional fields: strings at fields 1 and 3 and an integer at
             * field 2; null means the field was never set or seen.
             */
            public static final class e_2 extends com.google.b.a.c<e_2> implements Cloneable {
                private String a;
                private Integer b_3;
                private String c;

                /**
                 * clone_2 and clone both hand off to clone_3, so every copy path yields the same
                 * object and only the declared return type differs.
                 */
                @Override
                public final com.google.b.a.i clone_2() throws CloneNotSupportedException {
                    return clone_3();
                }

                @Override
                public final Object clone() throws CloneNotSupportedException {
                    return clone_3();
                }

                /**
                 * Reads tags in a loop until a tag of 0 or a refused unknown field ends it. Each
                 * known tag overwrites its field, so if field 1 appears twice in the input, the
                 * second string is the one kept.
                 */
                @Override
                public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
                    while (true) {
                        int k = input.a();
                        // Case values are field number times eight plus wire type: 10 = 1*8+2 and
                        // 26 = 3*8+2 are length-delimited fields 1 and 3, while 16 = 2*8+0 is
                        // varint field 2, matching the numbers writeTo uses.
                        switch (k) {
                            // A tag of 0 ends this loop and returns the message with whatever
                            // fields it has read so far.
                            case 0:
                                return this;
                            default:
                                // Any tag not listed is passed to storeUnknownField; a false
                                // result stops parsing at once and returns this message, so later
                                // input is not consumed here.
                                if (!super.storeUnknownField(input, k))
                                    return this;
                                break;
                            case 10:
                                this.a = input.d();
                                break;
                            case 16:
                                // The value is boxed so that null can go on meaning that field 2
                                // was never seen.
                                this.b_3 = Integer.valueOf(input.f());
                                break;
                            case 26:
                                this.c = input.d();
                                break;
                        }
                    }
                }

                /**
                 * Every field starts null, so a new instance holds no known fields and writeTo
                 * emits none of its own; the base-class fields unknownFieldData and cachedSize are
                 * reset in the same way in each constructor here.
                 */
                public e_2() {
                    this.a = null;
                    this.b_3 = null;
                    this.c = null;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * The fields are Strings and an Integer, both immutable, so nothing beyond the
                 * base copy is done per field.
                 */
                @Override
                public final e_2 clone_3() {
                    try {
                        e_2 copy = (e_2) super.clone_3();
                        return copy;
                    } catch (CloneNotSupportedException e) {
                        // clone_3 declares no checked exception, so a CloneNotSupportedException
                        // from the base call is rethrown as an unchecked AssertionError.
                        throw new AssertionError(e);
                    }
                }

                /**
                 * Writes each present field in ascending field-number order, then lets the base
                 * class write what it holds, so its output follows the known fields.
                 */
                @Override
                public final void writeTo(com.google.b.a.b output) throws IOException {
                    if (this.a != null)
                        output.a(1, this.a);
                    if (this.b_3 != null)
                        output.a(2, this.b_3.intValue());
                    if (this.c != null)
                        output.a(3, this.c);
                    super.writeTo(output);
                }

                /**
                 * The sum must cover exactly the fields writeTo writes, with the same numbers and
                 * values, or the predicted length will not match the bytes written.
                 */
                @Override
                protected final int computeSerializedSize() {
                    // Starts from the base class's size so its share is counted before the known
                    // fields are added.
                    int i = super.computeSerializedSize();
                    if (this.a != null)
                        i += com.google.b.a.b.b(1, this.a);
                    if (this.b_3 != null)
                        i += com.google.b.a.b.b(2, this.b_3.intValue());
                    if (this.c != null)
                        i += com.google.b.a.b.b(3, this.c);
                    return i;
                }
            }

            /**
             * Message with an enum-like integer at field 1, a nested a_2.d message at field 2 and
             * a long at field 3.
             */
            public static final class j extends com.google.b.a.c<j> implements Cloneable {
                private Integer a;
                private a_2.d b_3;
                private Long c;

                @Override
                public final com.google.b.a.i clone_2() throws CloneNotSupportedException {
                    return clone_3();
                }

                @Override
                public final Object clone() throws CloneNotSupportedException {
                    return clone_3();
                }

                @Override
                public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
                    while (true) {
                        int k = input.a();
                        switch (k) {
                            case 0:
                                return this;
                            default:
                                if (!super.storeUnknownField(input, k))
                                    return this;
                                break;
                            // Tag 8 is field 1 as a varint (1*8+0).
                            case 8:
                                // Only known enum values are kept; others are skipped.
                                k = input.f();
                                // Accepted values are 0 through 3; for example, 5 is read and
                                // dropped, so this.a keeps its earlier value, which may still be
                                // null.
                                switch (k) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        this.a = Integer.valueOf(k);
                                        break;
                                }
                                break;
                            // Tag 18 is field 2, length-delimited (2*8+2).
                            case 18:
                                // The nested message is created only when absent; if field 2
                                // appears again, the same object is passed to input.a instead of a
                                // fresh one.
                                if (this.b_3 == null)
                                    this.b_3 = new a_2.d();
                                input.a(this.b_3);
                                break;
                            // Tag 24 is field 3 as a varint (3*8+0), boxed into a Long.
                            case 24:
                                this.c = Long.valueOf(input.b());
                                break;
                        }
                    }
                }

                public j() {
                    this.a = null;
                    this.b_3 = null;
                    this.c = null;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * Builds on the base copy, then swaps in a separate copy of the nested message so
                 * the two objects do not hold the same b_3 reference.
                 */
                @Override
                public final j clone_3() {
                    j obj;
                    try {
                        obj = (j) super.clone_3();
                        // A null b_3 is left null in the copy; otherwise the copy gets the result
                        // of b_3.clone_3() instead of this object's reference.
                        if (this.b_3 != null)
                            obj.b_3 = this.b_3.clone_3();
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                    return obj;
                }

                /**
                 * Field 2 is written from the nested message object itself, matching the
                 * length-delimited tag 18 that mergeFrom reads.
                 */
                @Override
                public final void writeTo(com.google.b.a.b output) throws IOException {
                    if (this.a != null)
                        output.a(1, this.a.intValue());
                    if (this.b_3 != null)
                        output.a(2, this.b_3);
                    if (this.c != null)
                        output.a(3, this.c.longValue());
                    super.writeTo(output);
                }

                /**
                 * For field 2, the nested message object is passed in so its own size goes into
                 * the total.
                 */
                @Override
                protected final int computeSerializedSize() {
                    int i = super.computeSerializedSize();
                    if (this.a != null)
                        i += com.google.b.a.b.b(1, this.a.intValue());
                    if (this.b_3 != null)
                        i += com.google.b.a.b.b(2, this.b_3);
                    if (this.c != null)
                        i += com.google.b.a.b.b(3, this.c.longValue());
                    return i;
                }
            }

            /**
             * Message holding one optional long at field 1, read from tag 8 (1*8+0).
             */
            public static final class b extends com.google.b.a.c<b> implements Cloneable {
                private Long a;

                @Override
                public final com.google.b.a.i clone_2() throws CloneNotSupportedException {
                    return clone_3();
                }

                @Override
                public final Object clone() throws CloneNotSupportedException {
                    return clone_3();
                }

                /**
                 * Same loop as the other mergeFrom methods, with tag 8 as the only known tag; if
                 * field 1 repeats, its last value is kept.
                 */
                @Override
                public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
                    while (true) {
                        int k = input.a();
                        switch (k) {
                            case 0:
                                return this;
                            default:
                                if (!super.storeUnknownField(input, k))
                                    return this;
                                break;
                            case 8:
                                this.a = Long.valueOf(input.b());
                                break;
                        }
                    }
                }

                public b() {
                    this.a = null;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * A Long is immutable, so the base copy needs no further work.
                 */
                @Override
                public final b clone_3() {
                    try {
                        b copy = (b) super.clone_3();
                        return copy;
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                @Override
                public final void writeTo(com.google.b.a.b output) throws IOException {
                    if (this.a != null)
                        output.a(1, this.a.longValue());
                    super.writeTo(output);
                }

                /**
                 * Counts field 1 only when present, in step with writeTo.
                 */
                @Override
                protected final int computeSerializedSize() {
                    int i = super.computeSerializedSize();
                    if (this.a != null)
                        i += com.google.b.a.b.b(1, this.a.longValue());
                    return i;
                }
            }
        }

        /**
         * Message with enum-like integers at fields 1 and 2, an integer at field 4, a_2.a_3
         * messages at fields 3 and 5, and a u.a_3 message at field 6.
         */
        public static final class u extends com.google.b.a.c<u> implements Cloneable {
            private Integer a;
            private Integer b_3;
            private a_2.a_3 c;
            private Integer d;
            private a_2.a_3 e;
            /**
             * Inside u, the simple name a_3 means the nested u.a_3, not the outer a_2.a_3 that
             * fields c and e spell out in full.
             */
            private a_3 f;

            /**
             * Message with thirteen optional fields: strings at 1–5 and 7, integers at 6 and 8–11,
             * and enum-like integers at 12 (0–2) and 13 (0–3).
             */
            public static final class a_3 extends com.google.b.a.c<a_3> implements Cloneable {
                private String a;
                private String b_3;
                private String c;
                private String d;
                private String e;
                private Integer f;
                private String g;
                private Integer h;
                private Integer i;
                private Integer j;
                private Integer k;
                private Integer l;
                private Integer m;

                @Override
                public final com.google.b.a.i clone_2() throws CloneNotSupportedException {
                    return clone_3();
                }

                @Override
                public final Object clone() throws CloneNotSupportedException {
                    return clone_3();
                }

                /**
                 * Tags 10, 18, 26, 34, 42 and 58 are length-delimited fields 1–5 and 7 (n*8+2);
                 * tags 48, 64, 72, 80, 88, 96 and 104 are varint fields 6 and 8–13 (n*8).
                 */
                @Override
                public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
                    while (true) {
                        // i holds the tag first; in cases 96 and 104 it is reused for the decoded
                        // value before the loop reads the next tag.
                        int i = input.a();
                        switch (i) {
                            case 0:
                                return this;
                            default:
                                if (!super.storeUnknownField(input, i))
                                    return this;
                                break;
                            case 10:
                                this.a = input.d();
                                break;
                            case 18:
                                this.b_3 = input.d();
                                break;
                            case 26:
                                this.c = input.d();
                                break;
                            case 34:
                                this.d = input.d();
                                break;
                            case 42:
                                this.e = input.d();
                                break;
                            case 48:
                                this.f = Integer.valueOf(input.f());
                                break;
                            case 58:
                                this.g = input.d();
                                break;
                            case 64:
                                this.h = Integer.valueOf(input.f());
                                break;
                            case 72:
                                this.i = Integer.valueOf(input.f());
                                break;
                            case 80:
                                this.j = Integer.valueOf(input.f());
                                break;
                            case 88:
                                this.k = Integer.valueOf(input.f());
                                break;
                            // Tag 96 is field 12 (12*8); only 0, 1 and 2 are stored, and any other
                            // value leaves l as it was.
                            case 96:
                                i = input.f();
                                switch (i) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        this.l = Integer.valueOf(i);
                                        // continue jumps to the next pass of the while loop,
                                        // because continue ignores the enclosing switch statements
                                        // and targets the nearest loop; here it acts like break
                                        // plus the outer break.
                                        continue;
                                    default:
                                        continue;
                                }
                            // Tag 104 is field 13 (13*8); values 0 through 3 are kept, others
                            // dropped, so a value of 4 leaves m unchanged.
                            case 104:
                                i = input.f();
                                switch (i) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                        this.m = Integer.valueOf(i);
                                        continue;
                                    default:
                                        continue;
                                }
                        }
                    }
                }

                /**
                 * All thirteen fields start null, so a new instance writes none of them.
                 */
                public a_3() {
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
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * Every field is a String or an Integer, both immutable, so the base copy needs no
                 * further work.
                 */
                @Override
                public final a_3 clone_3() {
                    try {
                        a_3 obj  = (a_3) super.clone_3();
                        return obj;
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                /**
                 * Writes fields 1 to 13 in ascending order, each only when non-null, then the base
                 * class's data.
                 */
                @Override
                public final void writeTo(com.google.b.a.b output) throws IOException {
                    if (this.a != null)
                        output.a(1, this.a);
                    if (this.b_3 != null)
                        output.a(2, this.b_3);
                    if (this.c != null)
                        output.a(3, this.c);
                    if (this.d != null)
                        output.a(4, this.d);
                    if (this.e != null)
                        output.a(5, this.e);
                    if (this.f != null)
                        output.a(6, this.f.intValue());
                    if (this.g != null)
                        output.a(7, this.g);
                    if (this.h != null)
                        output.a(8, this.h.intValue());
                    if (this.i != null)
                        output.a(9, this.i.intValue());
                    if (this.j != null)
                        output.a(10, this.j.intValue());
                    if (this.k != null)
                        output.a(11, this.k.intValue());
                    if (this.l != null)
                        output.a(12, this.l.intValue());
                    if (this.m != null)
                        output.a(13, this.m.intValue());
                    super.writeTo(output);
                }

                /**
                 * Must stay field-for-field in step with writeTo above.
                 */
                @Override
                protected final int computeSerializedSize() {
                    int i = super.computeSerializedSize();
                    if (this.a != null)
                        i += com.google.b.a.b.b(1, this.a);
                    if (this.b_3 != null)
                        i += com.google.b.a.b.b(2, this.b_3);
                    if (this.c != null)
                        i += com.google.b.a.b.b(3, this.c);
                    if (this.d != null)
                        i += com.google.b.a.b.b(4, this.d);
                    if (this.e != null)
                        i += com.google.b.a.b.b(5, this.e);
                    if (this.f != null)
                        i += com.google.b.a.b.b(6, this.f.intValue());
                    if (this.g != null)
                        i += com.google.b.a.b.b(7, this.g);
                    if (this.h != null)
                        i += com.google.b.a.b.b(8, this.h.intValue());
                    if (this.i != null)
                        i += com.google.b.a.b.b(9, this.i.intValue());
                    if (this.j != null)
                        i += com.google.b.a.b.b(10, this.j.intValue());
                    if (this.k != null)
                        i += com.google.b.a.b.b(11, this.k.intValue());
                    if (this.l != null)
                        i += com.google.b.a.b.b(12, this.l.intValue());
                    // Returning early for the last field gives the same result as adding its size
                    // to i and then returning i.
                    if (this.m != null)
                        return i + com.google.b.a.b.b(13, this.m.intValue());
                    return i;
                }
            }

            @Override
            public final com.google.b.a.i clone_2() throws CloneNotSupportedException {
                return clone_3();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return clone_3();
            }

            /**
             * Field 1 (tag 8) keeps only 54 listed values: 0–1, 101–127, 151–153, 176–191,
             * 201–203, 301 and 401–402. Field 2 (tag 16) keeps 0 through 8. A value outside its
             * list is read and dropped, and the field stays as before.
             */
            @Override
            public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
                while (true) {
                    int i = input.a();
                    switch (i) {
                        case 0:
                            return this;
                        default:
                            if (!super.storeUnknownField(input, i))
                                return this;
                            break;
                        // For example, 150 falls between 127 and 151 and matches no case, so a is
                        // unchanged; 176 matches and is stored as Integer 176.
                        case 8:
                            i = input.f();
                            switch (i) {
                                case 0:
                                case 1:
                                case 101:
                                case 102:
                                case 103:
                                case 104:
                                case 105:
                                case 106:
                                case 107:
                                case 108:
                                case 109:
                                case 110:
                                case 111:
                                case 112:
                                case 113:
                                case 114:
                                case 115:
                                case 116:
                                case 117:
                                case 118:
                                case 119:
                                case 120:
                                case 121:
                                case 122:
                                case 123:
                                case 124:
                                case 125:
                                case 126:
                                case 127:
                                case 151:
                                case 152:
                                case 153:
                                case 176:
                                case 177:
                                case 178:
                                case 179:
                                case 180:
                                case 181:
                                case 182:
                                case 183:
                                case 184:
                                case 185:
                                case 186:
                                case 187:
                                case 188:
                                case 189:
                                case 190:
                                case 191:
                                case 201:
                                case 202:
                                case 203:
                                case 301:
                                case 401:
                                case 402:
                                    this.a = Integer.valueOf(i);
                                    break;
                            }
                            break;
                        // Tag 16 is field 2 as a varint (2*8+0); a value of 9 or more, or a
                        // negative value, is dropped.
                        case 16:
                            i = input.f();
                            switch (i) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    this.b_3 = Integer.valueOf(i);
                                    break;
                            }
                            break;
                        // Tags 26, 42 and 50 are fields 3, 5 and 6, each length-delimited (n*8+2);
                        // each nested message is created the first time its tag appears and reused
                        // when it appears again.
                        case 26:
                            if (this.c == null)
                                this.c = new a_2.a_3();
                            input.a(this.c);
                            break;
                        // Tag 32 is field 4 as a varint (4*8+0); unlike fields 1 and 2, any value
                        // is kept.
                        case 32:
                            this.d = Integer.valueOf(input.f());
                            break;
                        case 42:
                            if (this.e == null)
                                this.e = new a_2.a_3();
                            input.a(this.e);
                            break;
                        case 50:
                            // This a_3 is u.a_3, the thirteen-field class above, whereas fields 3
                            // and 5 hold a_2.a_3.
                            if (this.f == null)
                                this.f = new a_3();
                            input.a(this.f);
                            break;
                    }
                }
            }

            public u() {
                this.a = null;
                this.b_3 = null;
                this.c = null;
                this.d = null;
                this.e = null;
                this.f = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            /**
             * Each of the three nested messages is replaced in the copy by its own clone_3 result;
             * the Integer fields are immutable and stay shared.
             */
            @Override
            public final u clone_3() {
                u copy;
                try {
                    copy = (u) super.clone_3();
                    if (this.c != null)
                        copy.c = this.c.clone_3();
                    if (this.e != null)
                        copy.e = this.e.clone_3();
                    if (this.f != null)
                        copy.f = this.f.clone_3();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
                return copy;
            }

            /**
             * Writes fields 1 to 6 in order, with the nested messages passed whole for fields 3, 5
             * and 6.
             */
            @Override
            public final void writeTo(com.google.b.a.b output) throws IOException {
                if (this.a != null)
                    output.a(1, this.a.intValue());
                if (this.b_3 != null)
                    output.a(2, this.b_3.intValue());
                if (this.c != null)
                    output.a(3,this.c);
                if (this.d != null)
                    output.a(4, this.d.intValue());
                if (this.e != null)
                    output.a(5,this.e);
                if (this.f != null)
                    output.a(6, this.f);
                super.writeTo(output);
            }

            /**
             * Adds each present field's size in the same order and with the same numbers writeTo
             * uses.
             */
            @Override
            protected final int computeSerializedSize() {
                int i = super.computeSerializedSize();
                if (this.a != null)
                    i += com.google.b.a.b.b(1, this.a.intValue());
                if (this.b_3 != null)
                    i += com.google.b.a.b.b(2, this.b_3.intValue());
                if (this.c != null)
                    i += com.google.b.a.b.b(3, this.c);
                if (this.d != null)
                    i += com.google.b.a.b.b(4, this.d.intValue());
                if (this.e != null)
                    i += com.google.b.a.b.b(5, this.e);
                if (this.f != null)
                    return i + com.google.b.a.b.b(6, this.f);
                return i;
            }
        }

        /**
         * Message with seven optional Booleans at fields 1–5 and 8, an enum-like integer e at
         * field 6 (values 0–3) and a nested p.a_3 at field 7. Most fields are public so callers
         * can read and set them directly, but h at field 1 is private.
         */
        public static final class p extends com.google.b.a.c<p> implements Cloneable {
            public Integer e;
            /**
             * h is the only private field; it maps to field 1, read from tag 8.
             */
            private Boolean h;
            public Boolean a;
            public Boolean b_3;
            public Boolean c;
            public Boolean d;
            public a_3 f;
            public Boolean g;

            /**
             * Message with two optional longs at fields 1 and 2, read from tags 8 and 16.
             */
            public static final class a_3 extends com.google.b.a.c<a_3> implements Cloneable {
                private Long a;
                private Long b_3;

                @Override
                public final com.google.b.a.i clone_2() throws CloneNotSupportedException {
                    return clone_3();
                }

                @Override
                public final Object clone() throws CloneNotSupportedException {
                    return clone_3();
                }

                /**
                 * Tag 8 is field 1 and tag 16 is field 2, both varints; a repeated tag overwrites
                 * the earlier value.
                 */
                @Override
                public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
                    while (true) {
                        int i = input.a();
                        switch (i) {
                            case 0:
                                return this;
                            default:
                                if (!super.storeUnknownField(input, i))
                                    return this;
                                break;
                            case 8:
                                this.a = Long.valueOf(input.b());
                                break;
                            case 16:
                                this.b_3 = Long.valueOf(input.b());
                                break;
                        }
                    }
                }

                public a_3() {
                    this.a = null;
                    this.b_3 = null;
                    this.unknownFieldData = null;
                    this.cachedSize = -1;
                }

                /**
                 * Both fields are Longs, so the base copy needs no further work.
                 */
                @Override
                public final a_3 clone_3() {
                    try {
                        a_3 copy = (a_3) super.clone_3();
                        return copy;
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                @Override
                public final void writeTo(com.google.b.a.b output) throws IOException {
                    if (this.a != null)
                        output.a(1, this.a.longValue());
                    if (this.b_3 != null)
                        output.a(2, this.b_3.longValue());
                    super.writeTo(output);
                }

                /**
                 * Counts fields 1 and 2 only when present, in step with writeTo.
                 */
                @Override
                protected final int computeSerializedSize() {
                    int i = super.computeSerializedSize();
                    if (this.a != null)
                        i += com.google.b.a.b.b(1, this.a.longValue());
                    if (this.b_3 != null)
                        return i + com.google.b.a.b.b(2, this.b_3.longValue());
                    return i;
                }
            }

            @Override
            public final com.google.b.a.i clone_2() throws CloneNotSupportedException {
                return clone_3();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return clone_3();
            }

            /**
             * Tags 8, 16, 24, 32, 40 and 64 are varint fields 1–5 and 8, each stored as a Boolean
             * from input.c(); tag 58 is field 7, length-delimited (7*8+2).
             */
            @Override
            public final com.google.b.a.i mergeFrom(com.google.b.a.a input) throws IOException {
                while (true) {
                    int i = input.a();
                    switch (i) {
                        case 0:
                            return this;
                        default:
                            if (!super.storeUnknownField(input, i))
                                return this;
                            break;
                        case 8:
                            this.h = input.c();
                            break;
                        case 16:
                            this.a = input.c();
                            break;
                        case 24:
                            this.b_3 = input.c();
                            break;
                        case 32:
                            this.c = input.c();
                            break;
                        case 40:
                            this.d = input.c();
                            break;
                        // Field 6 (tag 48) keeps only 0 through 3; for instance, 4 is read and
                        // dropped, so e keeps its earlier value.
                        case 48:
                            i = input.f();
                            switch (i) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    this.e = Integer.valueOf(i);
                                    break;
                            }
                            break;
                        // The nested p.a_3 is created only when absent and reused on later
                        // occurrences of tag 58.
                        case 58:
                            if (this.f == null)
                                this.f = new a_3();
                            input.a(this.f);
                            break;
                        case 64:
                            this.g = input.c();
                            break;
                    }
                }
            }

            /**
             * All fields start null, so a new instance writes nothing of its own.
             */
            public p() {
                this.h = null;
                this.a = null;
                this.b_3 = null;
                this.c = null;
                this.d = null;
                this.f = null;
                this.g = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
            }

            /**
             * Only the nested f needs its own clone_3; the Boolean and Integer fields are
             * immutable and stay shared.
             */
            @Override
            public final p clone_3() {
                p copy;
                try {
                    copy = (p) super.clone_3();
                    if (this.f != null)
                        copy.f = this.f.clone_3();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
                return copy;
            }

            /**
             * Booleans are written with their primitive value, and field 7 with the nested message
             * object, in ascending field order before the base data.
             */
            @Override
            public final void writeTo(com.google.b.a.b output) throws IOException {
                if (this.h != null)
                    output.a(1, this.h.booleanValue());
                if (this.a != null)
                    output.a(2, this.a.booleanValue());
                if (this.b_3 != null)
                    output.a(3, this.b_3.booleanValue());
                if (this.c != null)
                    output.a(4, this.c.booleanValue());
                if (this.d != null)
                    output.a(5, this.d.booleanValue());
                if (this.e != null)
                    output.a(6, this.e.intValue());
                if (this.f != null)
                    output.a(7, this.f);
                if (this.g != null)
                    output.a(8, this.g.booleanValue());
                super.writeTo(output);
            }

            /**
             * Each present Boolean adds com.google.b.a.b.b(n) plus one byte for the value, since
             * true or false takes one varint byte. With only h and g set, for example, the result
             * is the base size plus b(1)+1 plus b(8)+1.
             */
            @Override
            protected final int computeSerializedSize() {
                int i = super.computeSerializedSize();
                if (this.h != null) {
                    this.h.booleanValue();
                    i += com.google.b.a.b.b(1) + 1;
                }
                if (this.a != null) {
                    this.a.booleanValue();
                    i += com.google.b.a.b.b(2) + 1;
                }
                if (this.b_3 != null) {
                    this.b_3.booleanValue();
                    i += com.google.b.a.b.b(3) + 1;
                }
                if (this.c != null) {
                    this.c.booleanValue();
                    i += com.google.b.a.b.b(4) + 1;
                }
                if (this.d != null) {
                    this.d.booleanValue();
                    i += com.google.b.a.b.b(5) + 1;
                }
                // Field 6 is sized from its int value, and field 7 from the nested message object.
                if (this.e != null)
                    i += com.google.b.a.b.b(6, this.e.intValue());
                if (this.f != null)
                    i += com.google.b.a.b.b(7, this.f);
                // When g is absent, the sum so far is the answer; otherwise g's share is added
                // last.
                if (this.g == null)
                    return i;
                this.g.booleanValue();
                return i + (com.google.b.a.b.b(8) + 1);
            }
        }
    }

}
